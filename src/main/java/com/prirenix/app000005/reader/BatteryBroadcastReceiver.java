/*
 * Turns each battery broadcast into a fraction and keeps the last usable one in level.
 */
package com.prirenix.app000005.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the battery level (0 to 1) for the reader's footer, from ACTION_BATTERY_CHANGED.
 */
public class BatteryBroadcastReceiver extends BroadcastReceiver {
    public float level = 1f;

    @Override
    public void onReceive(Context context, Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int value = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, scale);
        // Missing extras count as full. For example, level 45 of scale 100 gives 0.45, and a scale
        // of 0 keeps the old value.
        if (scale > 0) {
            level = Math.min(Math.max((float) value / scale, 0f), 1f);
        }
    }
}
