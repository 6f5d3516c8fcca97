/*
 * Summarizes a novel with its schema, picture, author, name, a long read count and a
 * contact_status int; the comment detail bean embeds it.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class NovelInfoBean {
    @JSONField(name = "novel_schema")
    public String novelSchema = "";

    @JSONField(name = "pic")
    public String pic = "";

    @JSONField(name = "author")
    public String author = "";

    @JSONField(name = "novel_name")
    public String novelName = "";

    /**
     * A long, so counts beyond the int range fit; 0 when absent.
     */
    @JSONField(name = "mashow_read_num")
    public long mashowReadNum;

    @JSONField(name = "contact_status")
    public int contactStatus;
}
