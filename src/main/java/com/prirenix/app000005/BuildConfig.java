package com.prirenix.app000005;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.tangyuan.newapp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "base";
    public static final int VERSION_CODE = 1040002;
    public static final String VERSION_NAME = "1.4.0";
    /**
     * 编译时间
     */
    public static final String BUILD_TIME = "2018-12-04 21:46:29";
public static final boolean LOG_ENABLED = false;
}
