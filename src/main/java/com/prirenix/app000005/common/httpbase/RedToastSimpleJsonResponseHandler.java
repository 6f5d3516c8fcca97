package com.prirenix.app000005.common.httpbase;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.prirenix.app000005.common.utils.ToastUtils;

import platform.http.responsehandler.ResponseCallback2;

/**
 * Request callback for replies whose data is not read: success() on a success reply; the server's
 * message is shown as a red banner when the request does not succeed (unless handled).
 */
public abstract class RedToastSimpleJsonResponseHandler extends ResponseCallback2 {

    @Override
    protected void onData(JSONObject reply, Object data) {
        success();
    }

    public abstract void success();

    /** The server's message comes as a red banner. */
    @Override
    protected void showMessage(Context context, String message) {
        ToastUtils.showErrorBanner(message);
    }
}
