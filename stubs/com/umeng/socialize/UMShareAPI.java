/*
 * Stands in for Umeng share's UMShareAPI (com.umeng.socialize), which no registry serves: a plain
 * stand-in. No share or social-login flow is started through it, so an activity result has nothing
 * to hand on to.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
