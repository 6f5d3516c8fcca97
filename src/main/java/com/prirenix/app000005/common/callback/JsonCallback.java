package com.prirenix.app000005.common.callback;

import platform.http.callback.ResponseCallback;
import platform.http.response.ApiResponse;
import platform.http.response.ErrorResponse;

/**
 * Request callback whose reply data is parsed into T. onSuccess hands on to success; a request
 * that did not succeed ends in onFail, which calls onError() and failure() and then shows the
 * message (unless handled).
 */
public class JsonCallback<T> extends ResponseCallback<T> {

    @Override
    public void onSuccess(T data) {
        success(data);
    }

    public void success(T data) {
    }

    @Override
    protected void onFailure(ApiResponse error) {
        onFail((ErrorResponse) error);
    }

    public void onFail(ErrorResponse error) {
        onError();
        failure();
        showError(error);
    }

    public void onError() {
    }

    public void failure() {
    }
}
