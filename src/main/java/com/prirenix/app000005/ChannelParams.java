/*
 * Supplies the common request parameters for the HTTP layer through
 * CommonParamsProvider.fillParams: screen size, OS and device model, app version, the saved sex
 * preference, device id, channel, a timestamp, the account's user id and token, and the last known
 * location. The version name is read once in the static initializer. The channel is read lazily
 * from the APK by loadChannel the first time getChannel or getFullChannel needs it, and is then
 * cached in static fields. If that read fails, the channel falls back to "00" with an empty
 * detail.
 */
package com.prirenix.app000005;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.location.LocationHelper;
import com.prirenix.app000005.common.utils.DensityUtils;
import com.prirenix.app000005.common.utils.PreferenceUtils;
import com.prirenix.app000005.common.utils.apk.ChannelReader;
import com.tencent.bugly.beta.tinker.TinkerManager;

import java.io.IOException;
import java.util.Map;

import platform.device.identity.CuidProvider;
import platform.http.CommonParamsProvider;

public class ChannelParams implements CommonParamsProvider {
    /**
     * Stays null until loadChannel runs; getFullChannel relies on that null to decide whether a
     * load is still needed.
     */
    static String channelDetail;
    static String channel;

    /**
     * Left null if the package lookup in the static block throws, in which case "sv" is filled
     * with null.
     */
    private static String versionName;

    static {
        Application application = Application.getInstance();
        PackageManager manager = application.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(application.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starting from "" makes the first getChannel call see an empty value and trigger
        // loadChannel.
        channel = "";
    }

    @Override
    public void fillParams(@NonNull Map<String, String> params) {
        // Screen sizes are turned into strings by concatenating with "", because the map holds
        // only strings.
        params.put("height", "" + DensityUtils.getScreenHeight(Application.getInstance()));
        params.put("width", "" + DensityUtils.getScreenWidth(Application.getInstance()));
        params.put("tinkerId", TinkerManager.getNewTinkerId());
        params.put("os", "android");
        params.put("ov", Integer.toString(android.os.Build.VERSION.SDK_INT));
        params.put("mb", Build.MANUFACTURER + "-" + Build.MODEL);
        params.put("sv", versionName);
        params.put("net", "");
        params.put("sex", PreferenceUtils.getString("choose_sex", "1"));
        params.put("cuid", CuidProvider.getCuid(Application.getInstance()));
        params.put("channel", getChannel());
        params.put("timestamp", "" + System.currentTimeMillis());
        params.put("userid", AccountManager.getInstance().getUserId());
        Location location = LocationHelper.getLastLocation();
        // Without a last location the three keys are still written, as empty strings, so every
        // request carries the same key set.
        if (location != null) {
            params.put("latitude", "" + location.getLatitude());
            params.put("longitude", "" + location.getLongitude());
            params.put("loc_type", location.getProvider());
        } else {
            params.put("latitude", "");
            params.put("longitude", "");
            params.put("loc_type", "");
        }
        params.put("token", AccountManager.getInstance().getToken());
    }

    public static String getChannel() {
        // loadChannel always leaves a non-empty channel, either parsed or "00", so from here it
        // runs at most once.
        if (TextUtils.isEmpty(channel)) {
            loadChannel();
        }
        return channel;
    }

    public static String getBrandName() {
        return "wandu";
    }

    public static String getFullChannel() {
        if (channelDetail == null) {
            loadChannel();
        }
        // With detail "abc" this returns "wanduabc"; after a failed read the detail is "", giving
        // plain "wandu".
        return getBrandName() + channelDetail;
    }


    // channel info has the form "<channel>/<detail>"
    private static void loadChannel() {
        try {
            // The channel string must contain a slash. For example, "12/xyz" yields channel "12"
            // and detail "xyz"; "/xyz" gives an empty channel and fails the check below.
            String channelInfo = ChannelReader.readChannel(Application.getInstance(), "99/");
            int delimiterIndex = channelInfo.indexOf('/');
            if (delimiterIndex == -1) {
                throw new IOException("channel info error : " + channelInfo);
            }
            channel = channelInfo.substring(0, delimiterIndex);
            channelDetail = channelInfo.substring(delimiterIndex + 1);
            if (TextUtils.isEmpty(channel)) {
                throw new IOException("channel info error : " + channelInfo);
            }
        } catch (IOException e) {
            // Both fields are reset together because the "/xyz" case has already set the detail to
            // "xyz" before its channel is rejected.
            channel = "00";
            channelDetail = "";
        }
    }
}
