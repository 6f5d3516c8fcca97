package com.prirenix.app000005.common;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open screens, oldest first. BaseActivity pushes each screen when it is created and
 * takes it off when it is destroyed.
 */
public class ActivityStack {
    private static final Stack<Activity> activities = new Stack<>();

    public static void pushActivity(Activity activity) {
        activities.push(activity);
    }

    /** Takes the activity off the stack. */
    public static void finishActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes the other open instances of the activity's class. */
    public static void finishDuplicates(Activity activity) {
        for (Activity other : new Stack<Activity>() {{ addAll(activities); }}) {
            if (other != activity && other.getClass() == activity.getClass()) {
                activities.remove(other);
                other.finish();
            }
        }
    }

    /** The most recently opened screen, or null when none is open. */
    public static Activity currentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    public static Stack<Activity> getActivities() {
        return activities;
    }
}
