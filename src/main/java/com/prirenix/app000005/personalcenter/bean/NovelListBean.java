package com.prirenix.app000005.personalcenter.bean;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * Lists novel items together with a create schema and a num count; each item carries a picture,
 * read count, name and schema.
 */
public class NovelListBean {

    @JSONField(name = "list")
    @NonNull
    public ArrayList<NovelItem> list = new ArrayList<>();

    @JSONField(name = "create_schema")
    @NonNull
    public String createSchema = "";

    /**
     * Read from the response, not derived from list.size(), so the two values are independent.
     */
    @JSONField(name = "num")
    public int num;

    /**
     * Every item field is a NonNull string starting empty, read_num included, so readers need no
     * null checks.
     */
    public static class NovelItem {

        @JSONField(name = "pic")
        @NonNull
        public String pic = "";

        @JSONField(name = "read_num")
        @NonNull
        public String readNum = "";

        @JSONField(name = "novel_name")
        @NonNull
        public String novelName = "";

        @JSONField(name = "schema")
        @NonNull
        public String schema = "";
    }
}
