/*
 * showQueue reduces the GuideItems to their layout ids and showLayoutGuide starts at index 0; show
 * inflates that layout into the activity's content view, and its click listener removes it and
 * calls show with the next index, so only one guide is attached at a time.
 */
package com.prirenix.app000005.common.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * First-run guides: each guide layout is laid over the screen in turn, and a tap on one shows the
 * next. Empty lists show nothing.
 */
public class GuideHelper {

    public static void showQueue(Activity activity, GuideItem[] items) {
        int[] layoutIds = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            layoutIds[i] = items[i].layoutId;
        }
        showLayoutGuide(activity, layoutIds);
    }

    public static void showLayoutGuide(Activity activity, int[] layoutIds) {
        show(activity, layoutIds, 0);
    }

    private static void show(final Activity activity, final int[] layoutIds, final int index) {
        // A null activity or an index past the end ends the chain, so the last guide's tap only
        // removes it.
        if (activity == null || index >= layoutIds.length) {
            return;
        }
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final View guide = LayoutInflater.from(activity).inflate(layoutIds[index], content, false);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(guide);
                show(activity, layoutIds, index + 1);
            }
        });
        content.addView(guide);
    }
}
