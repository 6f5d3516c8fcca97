package com.prirenix.app000005.bookshelf.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One book of the reader's shelf, as /Bookshelf/lists answers it and NovelCacheUtils keeps it.
 */
public class BookshelfItem {
    @JSONField(name = "novel_id")
    public long novelId;

    @JSONField(name = "novel_name")
    public String novelName = "";

    @JSONField(name = "pic")
    public String pic = "";

    /** The link a tap opens. */
    @JSONField(name = "schema")
    public String schema = "";

    /** 1 shows the book's update marker. */
    @JSONField(name = "update")
    public int update;
}
