/*
 * Holds the draft chapter list with draft and publish counts as strings and a new_schema string.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DraftListBean {
    @JSONField(name = "new_schema")
    public String newSchema = "";

    /**
     * Has no default, so it is null rather than empty when the response omits list; check before
     * iterating.
     */
    @JSONField(name = "list")
    public List<DraftItemBean> list;

    @JSONField(name = "draft_num")
    public String draftNum = "";

    @JSONField(name = "publish_num")
    public String publishNum = "";


}
