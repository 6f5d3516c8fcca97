/*
 * Opens AllCommentActivity from a parsed link, passing the integer "type" plus the "title" and
 * "personal_id" query values as intent extras. The screen opens only when the type parses as an
 * integer.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.personalcenter.AllCommentActivity;

import org.jetbrains.annotations.NotNull;

public final class AllCommentRewardAction extends BaseAction {

    @Override
    public boolean execute(@NotNull Context context, @NotNull UrlParser schema, @NotNull Bundle bundle) {
        super.execute(context, schema, bundle);
        Intent intent = new Intent(context, AllCommentActivity.class);
        String tag = schema.getQueryParameter("type");
        int type;
        // A missing or non-numeric type such as "abc" throws NumberFormatException, and execute
        // then returns false without starting anything. A value of "2" becomes int 2.
        try {
            type = Integer.parseInt(tag);
        } catch (NumberFormatException e) {
            return false;
        }
        intent.putExtra("type", type);
        intent.putExtra("title" , schema.getQueryParameter("title"));
        intent.putExtra("personal_id" , schema.getQueryParameter("personal_id"));
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TOP clears screens
        // above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}
