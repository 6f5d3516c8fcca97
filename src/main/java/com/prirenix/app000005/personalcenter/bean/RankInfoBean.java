/*
 * Holds a ranking with title, instruction text, the top users and share data, all defaulting to
 * empty values; ShareInfo is also reused by the invite share bean.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class RankInfoBean implements Serializable {
    @JSONField(name = "title")
    public String title = "";
    @JSONField(name = "instruction")
    public String instruction = "";
    @JSONField(name = "top_list")
    public ArrayList<RankUserBean> topList = new ArrayList<>();
    /**
     * Starts as an empty ShareInfo, so share.url reads as an empty string when the response has no
     * share block.
     */
    @JSONField(name = "share")
    public ShareInfo share = new ShareInfo();

    /**
     * Serializable because RankInfoBean is, and serializing the outer object walks into it.
     */
    public static class ShareInfo implements Serializable{
        @JSONField(name = "pic")
        public String pic = "";

        @JSONField(name = "url")
        public String url = "";

        @JSONField(name = "title")
        public String title = "";

        @JSONField(name = "desc")
        public String desc = "";
    }
}
