/*
 * Holds one chapter record parsed from JSON by fastjson, tying a paragraph id to its novel's id,
 * name, picture, tag name and title; every string starts empty, so a missing key leaves "" instead
 * of null.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ChapterBean {
    @JSONField(name = "id")
    public String id = "";

    @JSONField(name = "paragraph_id")
    public String paragraphId = "";

    @JSONField(name = "novel_id")
    public String novelId = "";

    /**
     * Parsed as an int, unlike the string order_num in the draft item bean; a missing key leaves
     * 0.
     */
    @JSONField(name = "order_num")
    public int orderNum = 0;

    @JSONField(name = "novel_name")
    public String novelName = "";

    @JSONField(name = "pic")
    public String pic = "";

    @JSONField(name = "tag_name")
    public String tagName = "";

    /**
     * Kept as the raw string from the response, not a boolean.
     */
    @JSONField(name = "is_done")
    public String isDone = "";

    @JSONField(name = "title")
    public String title = "";
}
