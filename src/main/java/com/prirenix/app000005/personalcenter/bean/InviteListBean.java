/*
 * Lists invitation records read from the JSON key list, each with an id, user name, two text
 * fields and an invite time.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class InviteListBean {

    @JSONField(name = "list")
    public ArrayList<InviteItem> list = new ArrayList<>();

    /**
     * Every field is a string defaulting to empty, text_num and invite_time included, so numbers
     * and times need parsing before use.
     */
    public static class InviteItem {
        @JSONField(name = "id")
        public String id = "";
        @JSONField(name = "user_name")
        public String userName = "";
        @JSONField(name = "text_char")
        public String textChar = "";
        @JSONField(name = "text_num")
        public String textNum = "";
        @JSONField(name = "invite_time")
        public String inviteTime = "";
    }
}
