/*
 * Holds a reply list whose items carry an avatar, id, content, ctime and a reply_uid int.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class ReplyListBean {
    /**
     * No default, so null when the response omits list.
     */
    @JSONField(name = "list")
    public ArrayList<ReplyItem> list;

    public static class ReplyItem {
        @JSONField(name = "avatar")
        public String avatar = "";

        @JSONField(name = "id")
        public String id = "";

        @JSONField(name = "content")
        public String content = "";

        @JSONField(name = "ctime")
        public String ctime = "";

        @JSONField(name = "reply_uid")
        public int replyUid;

        /**
         * Builds the thumbnail address by appending a fixed suffix to avatar; an empty avatar
         * yields only the suffix, and a null one yields the text null followed by it.
         */
        public String getThumbAvatar() {
            return avatar + "@!thumb0";
        }
    }
}
