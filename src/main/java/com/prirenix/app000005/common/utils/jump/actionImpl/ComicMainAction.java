/*
 * Opens the comic channel screen and passes on the link's title and channel_id.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.comic.ComicMainActivity;
import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;

/**
 * 漫画频道
 */

public class ComicMainAction extends BaseAction {
    @Override
    public boolean execute(Context context, UrlParser urlParser, Bundle bundle) {
        super.execute(context, urlParser, bundle);
        Intent intent = new Intent(context, ComicMainActivity.class);
        String title = urlParser.getQueryParameter("title");
        // A null title becomes an empty string, so the screen always receives a non-null title.
        // channel_id gets no default and can arrive as null.
        if (title == null) title = "";
        intent.putExtra("title", title);
        intent.putExtra("channel_id", urlParser.getQueryParameter("channel_id"));
        // NEW_TASK allows a start from a non-Activity context. CLEAR_TOP returns to an existing
        // channel screen instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}
