/*
 * Passes a parsed ReplyRemindListObject to a GetReplyRemindListener on success. It notifies the
 * listener at the end of the request, after the base handler's end method.
 */
package com.prirenix.app000005.find.model;

import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler;
import com.prirenix.app000005.find.bean.ReplyRemindListObject;
import com.prirenix.app000005.find.callbacklistener.GetReplyRemindListener;

/**
 * 获取消息提醒实体的HttpHandler
 */
final class ReplyRemindHandler extends RedToastAmbJsonResponseHandler<ReplyRemindListObject> {
    private final GetReplyRemindListener listener;

    ReplyRemindHandler(GetReplyRemindListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(ReplyRemindListObject data) {
        listener.onSuccess(data);

    }

    @Override
    public void end() {
        // Keeps the base end behaviour, then adds the listener call.
        super.end();
        listener.onEnd();
    }
}
