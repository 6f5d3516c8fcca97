/*
 * Every overload ends in one of two calls on the given activity: startActivity, reached through
 * start(activity, cls, bundle), or startActivityForResult, reached through
 * startForResult(activity, intent, requestCode). The class-based variants build an explicit intent
 * for the target class and add the bundle as extras only when it is non-null. A change made in
 * those two methods therefore reaches every alias.
 */
package com.prirenix.app000005.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the app's screens: start() and startForResult(). The other names are the same two calls
 * under the names some screens use.
 */
public class ActivityLauncher {
    public static void start(Activity activity, Class<?> cls) {
        start(activity, cls, null);
    }

    /** The bundle, when given, becomes the started screen's extras. */
    public static void start(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * The intent is passed on as given, so any extras must already be on it. The result comes back
     * to the activity's onActivityResult with this requestCode.
     */
    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, Class<?> cls, int requestCode) {
        launchForResult(activity, cls, null, requestCode);
    }

    /**
     * Builds the intent the same way start does, then goes through startForResult so the request
     * code reaches the activity.
     */
    public static void launchForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startForResult(activity, intent, requestCode);
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        start(activity, cls, null);
    }

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        start(activity, cls, bundle);
    }

    public static void launch(Activity activity, Class<?> cls) {
        start(activity, cls, null);
    }

    public static void launch(Activity activity, Class<?> cls, Bundle bundle) {
        start(activity, cls, bundle);
    }

    public static void launch(Activity activity, Intent intent, int requestCode) {
        startForResult(activity, intent, requestCode);
    }
}
