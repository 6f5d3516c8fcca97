/*
 * Wraps three share requests, each passing the JsonCallback bean unchanged to a typed callback.
 * Only getShareInvite overrides onFailure. getShareIncome and getShareRank override onSuccess
 * alone, so when they fail only JsonCallback's default failure handling runs and their callbacks
 * are not called.
 */
package com.prirenix.app000005.personalcenter.comment;

import com.prirenix.app000005.common.callback.JsonCallback;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.personalcenter.bean.InviteListBean;
import com.prirenix.app000005.personalcenter.bean.RankInfoBean;
import com.prirenix.app000005.personalcenter.bean.RecordInfo;
import com.prirenix.app000005.personalcenter.callback.FeedbackCallback;
import com.prirenix.app000005.personalcenter.callback.PayCallback;
import com.prirenix.app000005.personalcenter.callback.RecordCallback;

import java.util.HashMap;

import platform.http.result.ErrorResult;

/**
 * Share income, invite records and share ranks on the server.
 */
public final class ShareInComeModel {

    /** GET /share/income: the total income and its records. */
    public void getShareIncome(final RecordCallback callback) {
        // The endpoint takes no parameters, so an empty map is sent.
        new ApiRequest("/share/income").get(new HashMap<String, String>(), new JsonCallback<RecordInfo>() {
            @Override
            public void onSuccess(RecordInfo data) {
                callback.onSuccess(data);
            }
        });
    }

    /** GET /share/invite_list {last_time, type}: one page of invite records. */
    public void getShareInvite(String lastTime, String type, final PayCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The caller's paging cursor and type are sent unchanged as strings.
        params.put("last_time", lastTime);
        params.put("type", type);
        new ApiRequest("/share/invite_list").get(params, new JsonCallback<InviteListBean>() {
            @Override
            public void onSuccess(InviteListBean data) {
                callback.onSuccess(data);
            }

            @Override
            protected void onFailure(ErrorResult error) {
                // The caller hears of a failure without its details, after JsonCallback's default
                // handling has run.
                super.onFailure(error);
                callback.onFailure();
            }
        });
    }

    /** GET /share/rank {rank_id}: one rank list. */
    public void getShareRank(String rankId, final FeedbackCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // rank_id selects which rank list the server returns.
        params.put("rank_id", rankId);
        new ApiRequest("/share/rank").get(params, new JsonCallback<RankInfoBean>() {
            @Override
            public void onSuccess(RankInfoBean data) {
                callback.onSuccess(data);
            }
        });
    }
}
