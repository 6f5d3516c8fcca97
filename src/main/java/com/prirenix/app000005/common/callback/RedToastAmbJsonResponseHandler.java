package com.prirenix.app000005.common.callback;

import android.content.Context;

import com.prirenix.app000005.common.utils.ToastUtils;

import platform.http.callback.ResponseCallback;
import platform.http.result.FailedResult;

/**
 * Request callback whose reply data is parsed into T; the server's message is shown as a red banner
 * when the request does not succeed (unless handled). onSuccess hands on to success, failures
 * pass through failed, and the end of every request reaches onEnd and end.
 */
public class RedToastAmbJsonResponseHandler<T> extends ResponseCallback<T> {

    @Override
    public void onSuccess(T data) {
        success(data);
    }

    public void success(T data) {
    }

    @Override
    protected void onFailure(FailedResult error) {
        failed(error);
    }

    protected void failed(FailedResult error) {
        super.onFailure(error);
    }

    @Override
    public void onComplete() {
        onEnd();
    }

    public void onEnd() {
        end();
    }

    public void end() {
    }

    /** The server's message comes as a red banner. */
    @Override
    protected void showMessage(Context context, String message) {
        ToastUtils.showErrorBanner(message);
    }
}
