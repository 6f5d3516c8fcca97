/*
 * Fetches one page of comment items from the personal_all_comment_list endpoint and hands the
 * parsed CommentListBean to a ProfileCallback. The query joins the account's user id and token
 * with the caller's type, personal id and last add time, and is sent as a GET through ApiRequest.
 * On success the listener gets the data; when the request ends, onEnd calls the listener's
 * onFailure.
 */
package com.prirenix.app000005.personalcenter.comment;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.personalcenter.bean.CommentListBean;
import com.prirenix.app000005.personalcenter.callback.ProfileCallback;

import java.util.HashMap;
import java.util.Map;

public final class CommentModel {

    public void getAllCommentOrReward(String type, String personalId, String lastTime, final ProfileCallback listener) {
        // A raw map accepts any value types; it is cast to Map<String, Object> when passed to get.
        HashMap params = new HashMap();
        // Id and token are read from AccountManager at call time, not cached in this model.
        params.put("userid", AccountManager.getInstance().getUserId());
        params.put("token", AccountManager.getInstance().getToken());
        // The caller's lastTime is sent unchanged as last_add_time; no null check is made here.
        params.put("last_add_time", lastTime);
        params.put("personal_id", personalId);
        params.put("type", type);

        (new ApiRequest("/usercenter/personal_all_comment_list"))
                .get((Map<String, Object>) params, new RedToastAmbJsonResponseHandler<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean data) {
                // Passes the parsed bean straight to the listener without copying or filtering.
                listener.onSuccess(data);
            }

            // Runs once the request has finished, whatever its result.
            @Override
            public void onEnd() {
                // The base handler's end handling runs before the listener is told onFailure.
                super.onEnd();
                listener.onFailure();
            }
        });
    }
}
