package com.prirenix.app000005.essence;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One picture of a channel's banner row: its image and the schema a tap routes.
 */
public class EssenceBanner {

    @JSONField(name = "image_url")
    public String imageUrl;

    @JSONField(name = "schema")
    public String schema;
}
