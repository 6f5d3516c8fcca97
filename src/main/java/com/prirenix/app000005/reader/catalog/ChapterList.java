package com.prirenix.app000005.reader.catalog;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.novel.Comment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The paragraph comments ("talks") of one chapter, key p_talk of /Comment/paragraph_talk.
 */
public class ChapterList implements Serializable {
    @JSONField(name = "total_num")
    public int totalNum;

    @JSONField(name = "list")
    public ArrayList<Comment> list = new ArrayList<>();
}
