/*
 * Fastjson-mapped recommendation payload made of the rec array of book sections and a p_talk
 * chapter list; SearchActivity reads only the first rec section.
 */
package com.prirenix.app000005.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.novel.BookSection;
import com.prirenix.app000005.reader.catalog.ChapterList;

import java.util.ArrayList;

public class ChapterParagraphTalks {
    @JSONField(name = "rec")
    public ArrayList<BookSection> recItems = new ArrayList<>();

    @JSONField(name = "p_talk")
    public ChapterList pTalk = new ChapterList();
}
