/*
 * Maps a list of novels together with its s_time and e_time values, which stay 0 when the keys are
 * absent.
 */
package com.prirenix.app000005.find.bean;

import com.alibaba.fastjson.annotation.JSONField;

import com.prirenix.app000005.novel.NovelInfo;

import java.util.ArrayList;

public class TimeRangeBooks {
    @JSONField(name = "s_time")
    public long startTime = 0;
    @JSONField(name = "e_time")
    public long endTime = 0;
    @JSONField(name = "list")
    public ArrayList<NovelInfo> books = new ArrayList<>();
}
