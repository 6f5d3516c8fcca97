/*
 * Adapts a FindData JSON response into calls on an OnGetCommentSquareListListener. The parsed data
 * is forwarded on success, and the listener is signalled after the base handler's own end
 * processing.
 */
package com.prirenix.app000005.find.model;

import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler;
import com.prirenix.app000005.find.bean.FindData;
import com.prirenix.app000005.find.callbacklistener.OnGetCommentSquareListListener;

/**
 * 获取评论广场实体的HttpHandler
 */
final class CommentSquareHandler extends RedToastAmbJsonResponseHandler<FindData> {
    private final OnGetCommentSquareListListener listener;

    CommentSquareHandler(OnGetCommentSquareListListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(FindData data) {
        listener.onSuccess(data);

    }

    @Override
    public void end() {
        // Base end logic runs before the listener is told.
        super.end();
        listener.onEnd();
    }
}
