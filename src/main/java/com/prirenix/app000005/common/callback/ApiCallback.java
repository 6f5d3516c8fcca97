package com.prirenix.app000005.common.callback;

import platform.http.callback.ResponseCallback;

/**
 * Request callback whose reply data is parsed into T (onSuccess).
 */
public class ApiCallback<T> extends ResponseCallback<T> {
}
