/*
 * Models one page of a paged novel item list: the next page number, the items and a filter block.
 * The filterList field uses PageBean's FilterBean and FilterOption, not the nested classes
 * declared here, so parsing fills PageBean types. Every class reachable from the page implements
 * Serializable, so a whole page can go through Java serialization.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class NovelPageBean implements Serializable {

    @JSONField(name = "next_page")
    public int nextPage;

    /**
     * No default, so list is null when absent, while filterList starts as an empty filter.
     */
    @JSONField(name = "list")
    public ArrayList<NovelPageItem> list;

    @JSONField(name = "filter_list")
    public PageBean.FilterBean filterList = new PageBean.FilterBean();

    /**
     * Must stay Serializable, since serializing the page walks into each list item.
     */
    public static class NovelPageItem implements Serializable {
        /**
         * Ids are longs here, unlike the string ids of the chapter bean.
         */
        @JSONField(name = "id")
        public long id;

        @JSONField(name = "novel_id")
        public long novelId;

        @JSONField(name = "novel_name")
        public String novelName;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "paragraph_id")
        public long paragraphId;

        /**
         * A string here, but a long in PageBean's items.
         */
        @JSONField(name = "egold")
        public String egold;

        @JSONField(name = "pic")
        public String pic;

        @JSONField(name = "add_time")
        public long addTime;

        @JSONField(name = "text_num")
        public String textNum = "";

        @JSONField(name = "text_char")
        public String textChar = "";

        @JSONField(name = "text_time")
        public String textTime = "";

        @JSONField(name = "icon")
        public String icon;
    }

    /**
     * Same shape as PageBean.FilterBean but a separate type; one cannot be assigned to the other.
     */
    public static class FilterBean implements Serializable{
        @JSONField(name = "list")
        public ArrayList<PageBean.FilterOption> list = new ArrayList<>();

        @JSONField(name = "select")
        public PageBean.FilterOption select = new PageBean.FilterOption();
    }

    /**
     * Same two string fields as PageBean.FilterOption, again a separate type.
     */
    public static class FilterOption implements Serializable{
        @JSONField(name = "name")
        public String name = "";

        @JSONField(name = "value")
        public String value = "";
    }
}
