package com.umeng.socialize.bean;

/** Stand-in for Umeng share's SHARE_MEDIA (share service, not served by a registry): the platforms the app names. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
