/*
 * Opens the reader like the chapter jump, but passes order_num under the LINE_CHAPTER_ORDER extra
 * instead of CHAPTER_ORDER.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.reader.ReaderActivity;

public class ReaderLineAction extends BaseAction {
    @Override
    public boolean execute(Context context, UrlParser schema, Bundle bundle) {
        super.execute(context, schema, bundle);
        Intent intent = new Intent();

        // The book ID is forwarded as a string under novel_id, read from the URL's id key.
        intent.putExtra("novel_id", schema.getQueryParameter("id"));

        // Without order_num, or with a non-numeric one, no chapter extra is set.
        if (!TextUtils.isEmpty(schema.getQueryParameter("order_num"))) {
            try {
                // E.g. "+7" parses to 7, while " 7" with a leading space fails and is dropped.
                intent.putExtra("LINE_CHAPTER_ORDER", Integer.parseInt(schema.getQueryParameter("order_num")));
            } catch (NumberFormatException ignored) {
            }
        }
        intent.setClass(context, ReaderActivity.class);
        // Only non-Activity contexts get NEW_TASK, since they have no task to start into.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
