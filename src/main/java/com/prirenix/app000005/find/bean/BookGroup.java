/*
 * Maps one JSON group to a name, display name, picture and its novels; the defaults leave every
 * field non-null when a key is missing.
 */
package com.prirenix.app000005.find.bean;

import com.alibaba.fastjson.annotation.JSONField;

import com.prirenix.app000005.novel.NovelInfo;

import java.util.ArrayList;

public class BookGroup {
    @JSONField(name = "name")
    public String name = "";
    @JSONField(name = "novels")
    public ArrayList<NovelInfo> novels = new ArrayList<>();
    @JSONField(name = "pic")
    public String pic = "";
    @JSONField(name = "show_name")
    public String showName = "";
}
