package com.prirenix.app000005.common;

/** Addresses of the app's web pages, and the push client id once the push service gives one. */
public class AppConstants {
    public static final String WEB_HOST = "http://web.novel-site.example";

    /** A pay page in the web view whose address starts with this closes once the pay succeeds. */
    public static final String PAY_URL_PREFIX = WEB_HOST + "/pay";
    public static final String PUBLISH_RULE_URL = WEB_HOST + "/rule/publish";
    public static final String HELP_URL = WEB_HOST + "/help";
    public static final String SHUDOU_HINT_URL = WEB_HOST + "/shudou/hint";
    public static final String VIP_URL = WEB_HOST + "/vip";
    public static final String VIP_LEVEL_URL = WEB_HOST + "/vip/level";

    public static String pushClientId = "";
}
