package com.prirenix.app000005.common.utils.apk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Reads the channel ("channel/detail") written into the APK signing block of the installed APK.
 */
public final class ChannelReader {
    /** Id of the channel entry in the APK signing block. */
    public static final int CHANNEL_BLOCK_ID = 0x71777777;

    private ChannelReader() {
    }

    public static String readChannel(Context context, String defaultValue) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String channel = sourceDir == null ? null : ApkValueReader.getStringById(new File(sourceDir), CHANNEL_BLOCK_ID);
        return TextUtils.isEmpty(channel) ? defaultValue : channel;
    }
}
