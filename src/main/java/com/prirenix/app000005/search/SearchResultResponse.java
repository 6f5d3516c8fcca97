/*
 * Fastjson-mapped search response with words, a novel list and the cnt total shown in the header;
 * list may stay null.
 */
package com.prirenix.app000005.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.novel.NovelInfo;

import java.util.ArrayList;

public class SearchResultResponse {
    @JSONField(name = "words")
    public String words;

    @JSONField(name = "list")
    public ArrayList<NovelInfo> list;

    @JSONField(name = "cnt")
    public String count = "";
}
