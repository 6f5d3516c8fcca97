/*
 * Both message lists share one request method. It reads the view's mode and cursor, fetches a
 * MessageListBean and routes the answer through this class's own RecordListCallback methods. A
 * non-empty unloginText takes precedence over the list and goes to onUnlogin instead. Every
 * answer, success or failure, ends in finish, which stops the indicator that matches the mode.
 */
package com.prirenix.app000005.personalcenter.presenter;

import android.text.TextUtils;

import com.prirenix.app000005.common.callback.JsonCallback;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.personalcenter.bean.MessageItem;
import com.prirenix.app000005.personalcenter.bean.MessageListBean;
import com.prirenix.app000005.personalcenter.callback.RecordListCallback;
import com.prirenix.app000005.personalcenter.viewinterface.SystemMessageView;

import java.util.ArrayList;
import java.util.HashMap;

import platform.http.result.ErrorResult;

/**
 * Pages the interaction messages (setSystemMessageView + getSystemMessage) or the system messages
 * (attachView + loadData): "new" starts from "0" and replaces the list, "next" continues from the
 * view's last message id.
 */
public final class SystemMessagePresenter implements RecordListCallback {
    private SystemMessageView view;

    /**
     * Both setters store the same view, and whichever runs last wins. One of them must run before
     * any request.
     */
    public final void setSystemMessageView(SystemMessageView view) {
        this.view = view;
    }

    public final void attachView(SystemMessageView view) {
        this.view = view;
    }

    /** Interaction messages (replies, likes, follows). */
    public final void getSystemMessage() {
        request("/message/interaction_list");
    }

    /** System messages. */
    public final void loadData() {
        request("/message/system_list");
    }

    private void request(String path) {
        HashMap<String, String> params = new HashMap<>();
        // The mode itself is sent as type and also decides the cursor: "new" sends last_id "0",
        // and any other mode sends the view's last id.
        params.put("type", view.getRefreshOrLoad());
        params.put("last_id", "new".equals(view.getRefreshOrLoad()) ? "0" : view.getLastId());
        new ApiRequest(path).get(params, new JsonCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean data) {
                if (data != null && !TextUtils.isEmpty(data.unloginText)) {
                    SystemMessagePresenter.this.onError(data.unloginText);
                } else {
                    // A null answer becomes an empty list, so a "new" pull still clears the old
                    // rows.
                    SystemMessagePresenter.this.onSuccess(data != null ? data.list : new ArrayList<MessageItem>());
                }
                finish();
            }

            @Override
            protected void onFailure(ErrorResult error) {
                super.onFailure(error);
                SystemMessagePresenter.this.onFailure();
            }
        });
    }

    @Override
    public void onSuccess(ArrayList<MessageItem> list) {
        // The mode is read again when the answer arrives, not when the request was sent, so a mode
        // change in between decides whether the list is cleared.
        if ("new".equals(view.getRefreshOrLoad())) {
            view.getAdapterList().clear();
        }
        view.getAdapterList().addAll(list);
        view.notifyDataChange();
    }

    @Override
    public void onError(String msg) {
        view.onUnlogin(msg);
    }

    @Override
    public void onFailure() {
        finish();
    }

    /** Stops the pull in progress. */
    private void finish() {
        if ("new".equals(view.getRefreshOrLoad())) {
            view.stopRefresh();
        } else {
            view.stopLoadMore();
        }
    }
}
