package com.prirenix.app000005.common.utils;

import android.content.Context;

/** Sizes of book covers laid out three to a row. */
public class ScreenUtil {
    /** Height to width of a book cover. */
    private static final float COVER_RATIO = 4f / 3f;

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static float getImageRatio() {
        return COVER_RATIO;
    }

    /** A third of the screen less a 15 dp margin at each side and 10 dp between the covers. */
    public static int getHotImageWidth(Context context) {
        return (getScreenWidth(context) - DensityUtils.dp2px(context, 50)) / 3;
    }

    public static int getCoverWidth(Context context) {
        return getHotImageWidth(context);
    }

    public static float getCoverHeightRatio() {
        return getImageRatio();
    }
}
