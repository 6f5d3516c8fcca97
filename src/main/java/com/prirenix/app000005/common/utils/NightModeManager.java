/*
 * Holds the night-mode flag, stored under READER_NIGHT_MODE, and shows it by tinting the maskView
 * of each BaseActivity on the ActivityStack. setNightMode acts only when the value changes: it
 * persists the flag, repaints, then posts a NightModeChangeEvent on the default EventBus.
 */
package com.prirenix.app000005.common.utils;

import android.app.Activity;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.ActivityStack;
import com.prirenix.app000005.common.uibase.BaseActivity;

import java.util.Stack;

import de.greenrobot.event.EventBus;

/**
 * The flag is read from preferences once, when the class loads, so PreferenceUtils must be usable
 * by then.
 */
public class NightModeManager {
    //当前是否夜间模式
    private static boolean nightMode = PreferenceUtils.getBoolean("READER_NIGHT_MODE", false);

    public static boolean isNightMode() {
        return nightMode;
    }

    /**
     * Passing the current value writes nothing, repaints nothing and posts no event.
     */
    public static void setNightMode(boolean enabled) {
        if (nightMode != enabled) {
            nightMode = enabled;
            PreferenceUtils.putBoolean("READER_NIGHT_MODE", nightMode);
            applyNightMode(nightMode);
            EventBus.getDefault().post(new NightModeChangeEvent(nightMode));
        }
    }

    /**
     * Repaints each BaseActivity now on the stack with the mask color for the given state; other
     * activities are skipped.
     */
    public static void applyNightMode(final boolean isNightMode) {
        if (isNightMode) {
            darkenActivityBackgrounds();
        } else {
            resetActivityBackgrounds();
        }
    }
    private static void resetActivityBackgrounds() {
        final Stack<Activity> list = ActivityStack.getActivities();
        for (final Activity activity : list) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).maskView.setBackgroundColor(activity.getResources().getColor(R.color.t_00000000));
            }
        }
    }

    private static void darkenActivityBackgrounds() {
        final Stack<Activity> list = ActivityStack.getActivities();
        for (final Activity activity : list) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).maskView.setBackgroundColor(activity.getResources().getColor(R.color.t_66000000));
            }
        }
    }

    /**
     * Re-applies the stored flag without persisting it or posting an event.
     */
    public static void refreshNightMode() {
        applyNightMode(nightMode);
    }
}
