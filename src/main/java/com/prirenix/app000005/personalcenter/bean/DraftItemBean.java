/*
 * Describes one draft chapter from JSON; every field, counts and times included, is kept as a
 * string and starts empty.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class DraftItemBean {
    @JSONField(name = "title")
    public String title = "";

    /**
     * A string here, unlike the int order_num in the chapter bean, so compare numerically only
     * after parsing.
     */
    @JSONField(name = "order_num")
    public String orderNum = "";

    @JSONField(name = "paragraph_id")
    public String paragraphId = "";

    @JSONField(name = "word_num")
    public String wordNum = "";

    @JSONField(name = "edit_schema")
    public String editSchema = "";

    @JSONField(name = "add_time")
    public String addTime = "";

    @JSONField(name = "update_time")
    public String updateTime = "";
}
