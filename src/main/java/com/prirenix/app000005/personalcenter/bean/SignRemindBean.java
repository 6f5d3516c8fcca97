/*
 * Carries a sign remind block with a status int and text, plus a list of novel items with id,
 * novel id, name, picture, status and update time.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class SignRemindBean {
    /**
     * No default, so this is null when the response lacks sign_remind_info; list, by contrast,
     * starts empty.
     */
    @JSONField(name = "sign_remind_info")
    public SignRemindInfo signRemindInfo;

    @JSONField(name = "list")
    public ArrayList<SignNovelItem> list = new ArrayList<>();

    public static class SignRemindInfo {
        @JSONField(name = "sign_remind_status")
        public int signRemindStatus = 0;

        @JSONField(name = "text")
        public String text = "";
    }

    /**
     * Item fields have no defaults, so missing string keys leave null and numeric ones 0.
     */
    public static class SignNovelItem {
        @JSONField(name = "id")
        public String id;

        @JSONField(name = "novel_id")
        public String novelId;

        @JSONField(name = "novel_name")
        public String novelName;

        @JSONField(name = "pic")
        public String pic;

        @JSONField(name = "status")
        public int status;

        /**
         * A long, unlike the string update_time in the draft item bean.
         */
        @JSONField(name = "update_time")
        public long updateTime;
    }
}
