/*
 * Shares the image at the link's "imgurl" through ShareHelper when the context is an Activity.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.prirenix.app000005.common.share.ShareHelper;
import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;

public class ShareImageAction extends BaseAction {

    @Override
    public boolean execute(Context context, UrlParser schema, Bundle bundle) {
        super.execute(context, schema, bundle);
        String imgUrl =  schema.getQueryParameter("imgurl");
        // With a non-Activity context, sharing is skipped without notice while true is still
        // returned.
        if(context instanceof Activity){
            ShareHelper.getInstance().shareImage((Activity)context, imgUrl);
        }
        return true;
    }
}
