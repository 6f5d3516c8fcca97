/*
 * Holds one channel of the essence page as fastjson parses it through the JSONField names:
 * banners, novels, a tag list, a picture and link schemas. The novels, list, pic, icon and label
 * fields start non-null, so a response without those keys leaves empty values instead of null.
 * Every other field stays null when its key is absent.
 */
package com.prirenix.app000005.essence;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.essence.bean.NovelBean;

import java.util.ArrayList;

public class EssenceChannel {

    @JSONField(name = "id")
    public String id;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "title")
    public String title;

    /**页面模板类型**/
    @JSONField(name = "template")
    public String template;

    @JSONField(name = "banners")
    public ArrayList<EssenceBanner> banners;

    @JSONField(name = "novels")
    public ArrayList<NovelBean> novels=new ArrayList<>();

    /**列表**/
    @JSONField(name = "list")
    public ArrayList<ChannelItem> list =new ArrayList<>();

    @JSONField(name = "pic")
    public PicInfo pic=new PicInfo();

    @JSONField(name = "schema")
    public String schema;

    @JSONField(name = "more_schema")
    public String moreSchema;

    @JSONField(name = "icon")
    public String icon="";

    /**标签**/
    public String label="";

    /**
     * One tagged entry of the channel list. Each field defaults to an empty string.
     */
    public static class ChannelItem{
        @JSONField(name = "schema")
        public String schema="";

        @JSONField(name = "tag_name")
        public String tagName="";

        @JSONField(name = "icon")
        public String icon="";
    }

    /**图片信息**/
    public static class PicInfo{
        /**
         * The width and height default to 0 when the response has no w or h key.
         */
        @JSONField(name = "h")
        public int height=0;

        @JSONField(name = "w")
        public int width=0;

        @JSONField(name = "url")
        public String url="";
    }
}
