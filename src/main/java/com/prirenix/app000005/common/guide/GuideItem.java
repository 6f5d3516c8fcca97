package com.prirenix.app000005.common.guide;

/**
 * One guide of a GuideHelper queue: the layout laid over the screen.
 */
public class GuideItem {

    public final int layoutId;

    public GuideItem(int layoutId) {
        this.layoutId = layoutId;
    }
}
