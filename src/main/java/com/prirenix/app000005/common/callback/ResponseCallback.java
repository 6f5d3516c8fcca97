package com.prirenix.app000005.common.callback;

/**
 * Request callback whose reply data is parsed into T (onSuccess, onError, onFailure, onComplete).
 */
public class ResponseCallback<T> extends platform.http.callback.ResponseCallback<T> {
}
