/*
 * Maps a typed JSON category with its list of items, where each item carries a red-dot time, icon,
 * texts, schema, id and a picture with its size. All types are Serializable, so they can travel in
 * a Bundle or an Intent.
 */
package com.prirenix.app000005.find.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class FindCategories implements Serializable {
    @JSONField(name = "type")
    public String type = "";
    @JSONField(name = "list")
    public ArrayList<FindItem> items = new ArrayList<>();

    public static class FindItem implements Serializable {
        /**
         * Stays 0 when the JSON has no reddot_time key.
         */
        @JSONField(name = "reddot_time")
        public long reddotTime;
        @JSONField(name = "icon")
        public String icon = "";
        @JSONField(name = "title")
        public String title = "";
        @JSONField(name = "schema")
        public String schema = "";
        @JSONField(name = "desc")
        public String desc = "";
        /**
         * The JSON key is id, but the field name is itemId.
         */
        @JSONField(name = "id")
        public String itemId = "";
        @JSONField(name = "pic")
        public ImageInfo pic = new ImageInfo();
    }

    public static class ImageInfo implements Serializable {
        /**
         * The w and h values are floats, and they default to 0 when absent.
         */
        @JSONField(name = "w")
        public float width;
        @JSONField(name = "h")
        public float height;
        @JSONField(name = "url")
        public String url = "";
    }
}
