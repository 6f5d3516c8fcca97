/*
 * One feed entry that fastjson parses from keys such as id, type, title and pics, with nested
 * share data and an Author. The constructor gives every string field an empty string and every
 * object field a new instance, so a key missing from the JSON leaves a non-null default instead of
 * null. isPrised is not set there and keeps the int default 0.
 */
package com.prirenix.app000005.recommend.bean;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.novel.ShareBean;

import java.util.ArrayList;

public class RecommendItem {
    @JSONField(name = "pics")
    @NonNull
    public ArrayList<Pictures> pics;
    @JSONField(name = "id")
    @NonNull
    public String itemId;


    @JSONField(name = "type")
    @NonNull
    public int itemType;
    @JSONField(name = "type_name")
    @NonNull
    public String typeName;
    @JSONField(name = "novel_name")
    @NonNull
    public String novelName;

    public RecommendItem() {

        itemId = "";
        typeName = "";
        novelName = "";
        itemType = 0;
        title = "";
        createTime = "";
        priseNum = "";
        shareNum = "";
        commentNum = "";
        schema = "";
        share = new ShareBean();
        user = new Author();
        pics = new ArrayList();
        icon = "";


    }


    @JSONField(name = "is_prised")
    public int isPrised;//用户是否喜欢了 0 未选中点赞，1 选中点赞
    @JSONField(name = "title")
    @NonNull
    public String title;//标题
    @JSONField(name = "ctime")
    @NonNull
    public String createTime;//创建时间
    /**
     * Like/share/comment counts are held as strings, so any arithmetic on them needs parsing
     * first.
     */
    @JSONField(name = "prise_num")
    public String priseNum;//点赞
    @JSONField(name = "share_num")
    public String shareNum;//分享
    @JSONField(name = "comment_num")
    public String commentNum;//评论
    @JSONField(name = "schema")
    @NonNull
    public String schema;//链接跳转Url
    @JSONField(name = "share")
    @NonNull
    public ShareBean share;
    @JSONField(name = "user")
    @NonNull
    public Author user;
    @JSONField(name = "icon")
    @NonNull
    public String icon;//头像相关

    /**
     * Poster data read from user_name and headimgurl; both start empty, so a missing key leaves an
     * empty string.
     */
    public static class Author {
        public Author() {
            userName = "";
            headImgUrl = "";
        }

        @JSONField(name = "user_name")
        @NonNull
        public String userName;
        @JSONField(name = "headimgurl")
        @NonNull
        public String headImgUrl;
    }


}
