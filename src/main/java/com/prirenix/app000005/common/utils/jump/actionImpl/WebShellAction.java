/*
 * Opens the link's "url" query value in WebshellActivity, using its createIntent to build the
 * intent.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.WebshellActivity;
import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;

public class WebShellAction extends BaseAction {

    @Override
    public boolean execute(Context context, UrlParser schema, Bundle bundle) {
        super.execute(context, schema, bundle);
        String url = schema.getQueryParameter("url");
        Intent intent = WebshellActivity.createIntent(context, url);
        // setFlags replaces any flags createIntent may have set with NEW_TASK alone, which lets a
        // non-Activity context launch the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
