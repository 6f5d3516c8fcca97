/*
 * One shared instance wraps Umeng's ShareAction: webShare builds a UMWeb card with title,
 * description and optional thumbnail, and the share overloads either open Umeng's chooser limited
 * to PLATFORMS or send straight to one platform. shareImage does the same with a single image from
 * a URL. callback adapts Umeng's UMShareListener to the three-method ShareListener and ignores a
 * null listener. The static checks ask the package manager whether WeChat's or Alipay's package is
 * installed.
 */
package com.prirenix.app000005.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.prirenix.app000005.Application;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page or an image through Umeng share: to one platform, or through the platform
 * chooser; the listener hears when the share is made, fails or is cancelled.
 */
public class ShareHelper {
    private static final ShareHelper INSTANCE = new ShareHelper();
    /**
     * The chooser offers only these four targets, in this order: WeChat chat, WeChat Moments, QQ
     * and Qzone.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    public interface ShareListener {
        void onSuccess();

        void onError();

        void onCancel();
    }

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        // Only fetches the share API for the application context; the returned instance is not
        // kept.
        UMShareAPI.get(Application.getInstance());
    }

    public void share(Activity activity, String title, String content, String url, String icon) {
        // The cast is needed because a bare null would match both this overload and the
        // SHARE_MEDIA one.
        share(activity, title, content, url, icon, (ShareListener) null);
    }

    public void share(Activity activity, String title, String content, String url, String icon, ShareListener listener) {
        webShare(activity, title, content, url, icon, listener).setDisplayList(PLATFORMS).open();
    }

    public void share(Activity activity, String title, String content, String url, String icon, SHARE_MEDIA platform) {
        // Setting a platform skips the chooser; the listener is null, so the outcome is not
        // reported to the caller.
        webShare(activity, title, content, url, icon, null).setPlatform(platform).share();
    }

    public void shareImage(Activity activity, String imageUrl) {
        shareImage(activity, imageUrl, null);
    }

    public void shareImage(Activity activity, String imageUrl, ShareListener listener) {
        new ShareAction(activity).withMedia(new UMImage(activity, imageUrl))
                .setCallback(callback(listener)).setDisplayList(PLATFORMS).open();
    }

    public static boolean isWechatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isAlipayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, so
            // reaching the return means it was found.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private ShareAction webShare(Activity activity, String title, String content, String url, String icon,
                                 ShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        // A null or empty icon leaves the card without a thumbnail.
        if (!TextUtils.isEmpty(icon)) {
            web.setThumb(new UMImage(activity, icon));
        }
        // The description goes out twice: as the card's description and as the share text.
        return new ShareAction(activity).withText(content).withMedia(web).setCallback(callback(listener));
    }

    private UMShareListener callback(final ShareListener listener) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            // Nothing is reported when a share starts; only the success, error and cancel outcomes
            // reach the listener.
            @Override
            public void onResult(SHARE_MEDIA platform) {
                if (listener != null) listener.onSuccess();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (listener != null) listener.onError();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (listener != null) listener.onCancel();
            }
        };
    }
}
