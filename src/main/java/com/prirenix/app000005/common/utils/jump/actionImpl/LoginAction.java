/*
 * Opens the login screen and launches it differently depending on the kind of context it receives.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.ActivityLauncher;
import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.personalcenter.LoginActivity;

/**
 * 登录
 */

public class LoginAction extends BaseAction {
    @Override
    public boolean execute(Context context, UrlParser urlParser, Bundle bundle) {
        super.execute(context, urlParser, bundle);
        // An Activity context is handed to ActivityLauncher, and no intent flags are set on this
        // path.
        if (context instanceof Activity) {
            ActivityLauncher.startActivity((Activity) context, LoginActivity.class);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            // Any other context needs NEW_TASK to start an activity. CLEAR_TOP drops the screens
            // above an existing login screen in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        return true;
    }
}
