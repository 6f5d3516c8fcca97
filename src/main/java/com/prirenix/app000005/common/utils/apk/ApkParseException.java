/*
 * Checked exception for failures while reading an APK's signing block, carrying a message and
 * optional cause.
 */
package com.prirenix.app000005.common.utils.apk;

/**
 * Apk打包器读取异常
 */
public class ApkParseException extends Exception {
    private static final long serialVersionUID = 1L;

    public ApkParseException(String message) {
        super(message);
    }

    public ApkParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
