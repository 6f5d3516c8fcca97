/*
 * Wraps three server calls. Each one builds a string parameter map, sends it through ApiRequest
 * and passes the JsonCallback answer to the caller's callback interface. On failure each first
 * runs JsonCallback's default handling through super.onFailure and then signals the caller with a
 * no-argument method, so the caller learns only that the call failed, not why. The class keeps no
 * state, so calls may overlap, and each answer goes only to the callback passed with it.
 */
package com.prirenix.app000005.personalcenter.comment;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.callback.JsonCallback;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.personalcenter.bean.CommentPageBean;
import com.prirenix.app000005.personalcenter.bean.UrlBean;
import com.prirenix.app000005.personalcenter.callback.OrderCallback;
import com.prirenix.app000005.personalcenter.callback.SettingsCallback;
import com.prirenix.app000005.personalcenter.callback.ViewCallback;

import java.io.File;
import java.util.HashMap;

import platform.http.result.ErrorResult;

/**
 * A user's home page, the profile and the avatar on the server.
 */
public final class PersonalModel {

    /** GET /usercenter/personal_page {personal_id}: the user and the sections of their page. */
    public void getPersonalInfo(String personalId, final SettingsCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("personal_id", personalId);
        new ApiRequest("/usercenter/personal_page").get(params, new JsonCallback<CommentPageBean>() {
            @Override
            public void onSuccess(CommentPageBean data) {
                callback.onSuccess(data);
            }

            @Override
            protected void onFailure(ErrorResult error) {
                super.onFailure(error);
                callback.onFailure();
            }
        });
    }

    /**
     * POST /usercenter/save_user_info with the profile fields. Success calls onStart, failure
     * onFinish (the presenter's "saved" and "not saved").
     */
    public void saveUserInfo(String province, String city, String photoUrl, String userName, int sex, long birthday,
                             String qq, String signature, final ViewCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("province", province);
        params.put("city", city);
        // The server's field names differ from the parameter names: photoUrl is sent as headimgurl
        // and userName as nick_name.
        params.put("headimgurl", photoUrl);
        params.put("nick_name", userName);
        // Numbers are sent as decimal text, so sex 1 becomes "1" and birthday 0 becomes "0".
        params.put("sex", String.valueOf(sex));
        params.put("birthday", String.valueOf(birthday));
        params.put("qq", qq);
        params.put("signature", signature);
        new ApiRequest("/usercenter/save_user_info").post(params, new JsonCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onStart();
            }

            @Override
            protected void onFailure(ErrorResult error) {
                super.onFailure(error);
                callback.onFinish();
            }
        });
    }

    /** Uploads the picked picture as the account's avatar; the answer carries its URL. */
    public void uploadPhoto(File file, final OrderCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The user id and token are read from AccountManager when the upload starts and are sent
        // as form fields beside the file.
        params.put("userid", AccountManager.getInstance().getUserId());
        params.put("token", AccountManager.getInstance().getToken());
        HashMap<String, File> files = new HashMap<>();
        // The picture is sent under the field name headimg.
        files.put("headimg", file);
        new ApiRequest("/upload/uploadAvatar").upload(params, files, new JsonCallback<UrlBean>() {
            @Override
            public void onSuccess(UrlBean data) {
                callback.onSuccess(data);
            }

            @Override
            protected void onFailure(ErrorResult error) {
                super.onFailure(error);
                callback.onFailure();
            }
        });
    }
}
