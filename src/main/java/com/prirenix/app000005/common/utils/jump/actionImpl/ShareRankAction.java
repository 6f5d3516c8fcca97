/*
 * Opens ShareRankActivity with a "pos" extra derived from the link's "type" query value.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.personalcenter.ShareRankActivity;

import org.jetbrains.annotations.NotNull;

public final class ShareRankAction extends BaseAction {

    @Override
    public boolean execute(@NotNull Context context, @NotNull UrlParser schema, @NotNull Bundle bundle) {
        super.execute(context, schema, bundle);
        Intent intent = new Intent(context, ShareRankActivity.class);
        String tag = schema.getQueryParameter("type");
        // Only the exact string "1" gives pos 0. Any other value gives pos 1, including a missing
        // type, so "type=2" and no type both yield 1.
        if("1".equals(tag)){
            intent.putExtra("pos" , 0);
        }else{
            intent.putExtra("pos" , 1);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}
