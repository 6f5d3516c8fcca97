/*
 * Opens the reader for the book in the URL's id parameter and, when order_num parses as an
 * integer, passes that chapter as the CHAPTER_ORDER extra.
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

public class ReaderChapterAction extends BaseAction {
    @Override
    public boolean execute(Context context, UrlParser schema, Bundle bundle) {
        super.execute(context, schema, bundle);
        Intent intent = new Intent();
        // The book ID stays an unparsed string, and its extra key differs from the URL key.
        intent.putExtra("novel_id", schema.getQueryParameter("id"));

        // An absent or non-integer order_num adds no extra.
        if (!TextUtils.isEmpty(schema.getQueryParameter("order_num"))) {
            try {
                // E.g. order_num=12 puts int 12, while 3000000000 exceeds int range, fails parsing
                // and is dropped.
                intent.putExtra("CHAPTER_ORDER", Integer.parseInt(schema.getQueryParameter("order_num")));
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
