/*
 * Opens EssenceBookListActivity and adds the link's "author_id" as "userid" and its "show_type" as
 * "type", each only when it is non-empty. Both extras are optional, so a link with neither key
 * opens the list with no extras.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.essence.channel.EssenceBookListActivity;

import org.jetbrains.annotations.NotNull;

public final class BookListAction extends BaseAction {
    @Override
    public boolean execute(@NotNull Context context, @NotNull UrlParser schema, @NotNull Bundle bundle) {
        super.execute(context, schema, bundle);
        String authorId = schema.getQueryParameter("author_id");
        Intent intent = new Intent(context, EssenceBookListActivity.class);
        // TextUtils.isEmpty is true for both null and "", so a link with "author_id=" leaves the
        // extra unset instead of passing an empty string.
        if (!TextUtils.isEmpty(authorId)) {
            intent.putExtra("userid", authorId);
        }
        String tag = schema.getQueryParameter("show_type");
        if (!TextUtils.isEmpty(tag)) {
            // The type stays a String here, unlike the int type that AllCommentRewardAction
            // passes.
            intent.putExtra("type", tag);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}
