/*
 * Reads this app's version name and code from PackageManager through the Application singleton,
 * and builds a device identifier. Each version lookup logs its result. When the app's own package
 * is not found, the name falls back to an empty string and the code to 0.
 */
package com.prirenix.app000005.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.prirenix.app000005.Application;

public class AppInfo {
    public static String getVersionName() {
        Context context = Application.getInstance();
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            Log.d("Version", "versionName = " + info.versionName);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("Version", "Can't get version name");
            // The empty string stands for a name that could not be read, so callers should not
            // treat it as a real version.
            return "";
        }
    }

    public static int getVersionCode() {
        Context context = Application.getInstance();
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            Log.d("Version", "versionCode = " + info.versionCode);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("Version", "Can't get version code");
            return 0;
        }
    }

    /**
     * Tries three sources in order: the telephony device ID, then the Wi-Fi MAC address, then
     * ANDROID_ID. Each later source is used only when the earlier result is empty or null.
     */
    public static String getDeviceId() {
        Context context = Application.getInstance();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission, and no exception
        // from this call is caught here.
        String device_id = tm.getDeviceId();
        if(TextUtils.isEmpty(device_id)){
            try{
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                String mac = wifi.getConnectionInfo().getMacAddress();
                device_id = mac;
            }catch (Exception e){
                // falls through to the Android ID below
            }
        }
        if(TextUtils.isEmpty(device_id)){
            // This is the last fallback; whatever it returns, null included, is passed back
            // unchanged.
            device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return device_id;
    }
}
