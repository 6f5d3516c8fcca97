package com.prirenix.app000005.common.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prirenix.app000005.Application;

/** The app's settings, kept in its default shared preferences. */
public class PreferenceUtils {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(Application.getInstance());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
