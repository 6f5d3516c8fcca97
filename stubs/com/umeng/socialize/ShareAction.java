package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share's ShareAction (share service, not served by a registry). No platform app
 * is called: share() logs one line (tag "UMShare") and reports the share as made to the callback;
 * open(), the platform chooser, shares to the first platform of the display list.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String text;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        if (displayList.length > 0) {
            platform = displayList[0];
        }
        share();
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        Log.i("UMShare", "share " + platform + " from " + activity.getClass().getSimpleName() + " text=" + text
                + " " + (media instanceof UMImage ? "image=" + ((UMImage) media).toUrl() : media));
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
