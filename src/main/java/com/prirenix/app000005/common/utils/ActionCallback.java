/*
 * Callback with no arguments and no result, fired after an action.
 */
package com.prirenix.app000005.common.utils;

/**
 * 无参返回回调接口
 */
public interface ActionCallback {
    void onAction();
}
