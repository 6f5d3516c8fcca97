/*
 * Pairs a list of novels with a create schema; neither field has a default, so both stay null when
 * absent.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.novel.NovelInfo;

import java.util.List;

public class DraftsBean {
    @JSONField(name = "list")
    public List<NovelInfo> list;

    @JSONField(name = "create_schema")
    public String createSchema;

}
