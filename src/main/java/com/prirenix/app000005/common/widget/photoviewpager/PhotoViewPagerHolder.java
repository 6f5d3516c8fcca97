package com.prirenix.app000005.common.widget.photoviewpager;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the pictures to PhotoViewPagerActivity: drawables[i] is shown at once (the thumbnail already
 * on screen) and urls[i], the full-size picture, replaces it when loaded.
 */
public class PhotoViewPagerHolder {
    private static final PhotoViewPagerHolder INSTANCE = new PhotoViewPagerHolder();
    private final List<Drawable> drawables = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();

    public static PhotoViewPagerHolder getInstance() {
        return INSTANCE;
    }

    public List<Drawable> getDrawables() {
        return drawables;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void reset() {
        drawables.clear();
        urls.clear();
    }
}
