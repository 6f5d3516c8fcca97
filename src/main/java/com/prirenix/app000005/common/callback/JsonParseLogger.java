package com.prirenix.app000005.common.callback;

import platform.http.callback.ResponseCallback;

/**
 * Request callback whose reply data is parsed into T. Hooks: onStart, onSuccess(T), the error and
 * failure hooks of the platform callback (a toast unless handled), onFinish/onComplete.
 */
public class JsonParseLogger<T> extends ResponseCallback<T> {
}
