/*
 * Opens the personal center for the user ID taken from the jump URL's personal_id parameter.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.personalcenter.PersonalActivity;
import org.jetbrains.annotations.NotNull;

/**
 * 个人中心
 */
public final class PersonalAction extends BaseAction {

    @Override
    public boolean execute(@NotNull Context context, @NotNull UrlParser schema, @NotNull Bundle bundle) {
        super.execute(context, schema, bundle);
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra("personal_id", schema.getQueryParameter("personal_id"));
        // NEW_TASK is set whatever the context type; CLEAR_TOP closes activities above an existing
        // PersonalActivity in the task instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}
