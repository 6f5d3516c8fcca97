/*
 * Wraps the login response's data object: user id, token, nickname, avatar url, a role int and a
 * need_bind int.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserLoginBean {

    /**
     * Null when the response has no data key, so check it before reading fields.
     */
    @JSONField(name = "data")
    public UserData data;

    /**
     * Serializable while the wrapper is not; its strings stay null when keys are missing.
     */
    public static class UserData implements Serializable {
        @JSONField(name = "userid")
        public String userId;

        @JSONField(name = "token")
        public String token;

        @JSONField(name = "nickname")
        public String nickname;

        @JSONField(name = "headimgurl")
        public String headImgUrl;

        @JSONField(name = "role")
        public int role;

        @JSONField(name = "need_bind")
        public int needBind;
    }
}
