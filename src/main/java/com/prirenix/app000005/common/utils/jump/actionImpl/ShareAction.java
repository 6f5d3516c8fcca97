/*
 * Starts the ShareHelper share flow with the title, content, target URL and icon URL taken from
 * the link.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.prirenix.app000005.common.share.ShareHelper;
import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;

public class ShareAction extends BaseAction {
    @Override
    public boolean execute(Context context, UrlParser schema, Bundle bundle) {
        super.execute(context, schema, bundle);
        String iconUrl = schema.getQueryParameter("icon");
        String title = schema.getQueryParameter("title");
        String content = schema.getQueryParameter("content");
        String shareurl = schema.getQueryParameter("shareurl");
        // Sharing needs an Activity. With any other context nothing is shared, yet execute still
        // returns true, so the caller sees success.
        if(context instanceof Activity){
            ShareHelper.getInstance().share((Activity)context, title, content, shareurl, iconUrl);
        }
        return true;
    }
}
