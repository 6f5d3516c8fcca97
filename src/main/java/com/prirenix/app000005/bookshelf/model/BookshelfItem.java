package com.prirenix.app000005.bookshelf.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One book of the bookshelf that NovelCacheUtils keeps.
 */
public class BookshelfItem {
    @JSONField(name = "novel_id")
    public long novelId;
}
