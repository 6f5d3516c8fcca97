/*
 * Describes one page of a paged record list: next_page, the records and a sort block holding
 * options and the chosen option. Every nested class is Serializable so the whole page can be
 * serialized. NovelPageBean reuses FilterBean and FilterOption from here.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class PageBean implements Serializable {
    /**
     * 0 when the key is absent.
     */
    @JSONField(name = "next_page")
    public int nextPage;

    /**
     * No default, so it stays null when the response has no list.
     */
    @JSONField(name = "list")
    public ArrayList<PageItem> list;

    @JSONField(name = "sort_list")
    public FilterBean sortList = new FilterBean();

    /**
     * One record; money, egold and time are longs and 0 when absent, the rest strings that start
     * empty.
     */
    public static class PageItem implements Serializable {
        @JSONField(name = "id")
        public long id;

        @JSONField(name = "title")
        public String title = "";

        @JSONField(name = "text")
        public String text = "";

        @JSONField(name = "money")
        public long money;

        @JSONField(name = "egold")
        public long egold;

        @JSONField(name = "text_num")
        public String textNum = "";

        @JSONField(name = "text_char")
        public String textChar = "";

        @JSONField(name = "expire_info")
        public String expireInfo = "";

        @JSONField(name = "will_expire")
        public String willExpire = "";

        @JSONField(name = "schema")
        public String schema = "";

        @JSONField(name = "time")
        public long time;
    }

    /**
     * select starts as an empty option, so select.value reads as an empty string when nothing was
     * sent.
     */
    public static class FilterBean implements Serializable{
        @JSONField(name = "list")
        public ArrayList<FilterOption> list = new ArrayList<>();

        @JSONField(name = "select")
        public FilterOption select = new FilterOption();
    }

    /**
     * Both fields are strings, so a numeric option value must be parsed by the reader.
     */
    public static class FilterOption implements Serializable{
        @JSONField(name = "name")
        public String name = "";

        @JSONField(name = "value")
        public String value = "";
    }
}
