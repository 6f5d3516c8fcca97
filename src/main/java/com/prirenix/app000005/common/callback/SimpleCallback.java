package com.prirenix.app000005.common.callback;

import com.alibaba.fastjson.JSONObject;

import platform.http.responsehandler.ResponseCallback2;

/**
 * Request callback for replies whose data is not read: onSuccess() on a success reply.
 */
public class SimpleCallback extends ResponseCallback2 {

    @Override
    protected void onData(JSONObject reply, Object data) {
        onSuccess();
    }

    public void onSuccess() {
    }
}
