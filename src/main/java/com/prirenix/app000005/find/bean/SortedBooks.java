/*
 * Maps a list of novels together with the integer sort type they were returned with.
 */
package com.prirenix.app000005.find.bean;

import com.alibaba.fastjson.annotation.JSONField;

import com.prirenix.app000005.novel.NovelInfo;

import java.util.ArrayList;

public class SortedBooks {
    @JSONField(name = "sort_type")
    public int sortType;
    @JSONField(name = "list")
    public ArrayList<NovelInfo> books = new ArrayList<>();
}
