/*
 * Issues authenticated GET requests for two comment lists. Each request sends the current
 * account's user id and token plus a last_add_time cursor. The response goes to a package-private
 * handler that forwards results to the caller's listener.
 */
package com.prirenix.app000005.find.model;

import java.util.HashMap;
import java.util.Map;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.find.callbacklistener.GetReplyRemindListener;
import com.prirenix.app000005.find.callbacklistener.OnGetCommentSquareListListener;

/**
 * 获取评论广场信息的M层
 */
public final class CommentSquareModel {
    public void getCommentSquare(String lastParameter, OnGetCommentSquareListListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", AccountManager.getInstance().getUserId());
        params.put("token", AccountManager.getInstance().getToken());
        // The paging cursor is supplied by the caller and sent as given.
        params.put("last_add_time", lastParameter);

        new ApiRequest("/Comment/comment_square").get(params, new CommentSquareHandler(listener));

    }


    public void getReplyRemind(String lastParameter, GetReplyRemindListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("userid", AccountManager.getInstance().getUserId());
        params.put("token", AccountManager.getInstance().getToken());
        params.put("last_add_time", lastParameter);

        // Same parameters as getCommentSquare, but a different endpoint and a ReplyRemindHandler.
        new ApiRequest("/Comment/reply_comment_remind_list").get(params, new ReplyRemindHandler(listener));

    }
}
