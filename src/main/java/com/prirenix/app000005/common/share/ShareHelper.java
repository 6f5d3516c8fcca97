package com.prirenix.app000005.common.share;

/**
 * Shares through Umeng share. Only what BaseActivity calls so far; the share part extends it.
 */
public class ShareHelper {
    private static final ShareHelper instance = new ShareHelper();

    public static ShareHelper getInstance() {
        return instance;
    }

    /** Nothing to set up until the share platforms are added. */
    public void init() {
    }
}
