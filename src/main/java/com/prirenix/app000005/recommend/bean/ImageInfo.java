/*
 * Serializable fastjson image record: url and type start as empty strings, while width and height
 * map from the JSON keys w and h.
 */
package com.prirenix.app000005.recommend.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    public ImageInfo() {
        this.url = "";
        this.type = "";

    }

    @JSONField(name = "url")
    public String url;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "w")
    public int width;
    @JSONField(name = "h")
    public int height;


}
