/*
 * Holds the current word count together with share details mapped from JSON keys through JSONField
 * names; both classes are Serializable, so instances can go through Java serialization.
 */
package com.prirenix.app000005.writer.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WordCountShare implements Serializable{

    @JSONField(name = "words_num")
    public int wordsNum; //(integer) - 当前写作量
    @JSONField(name = "share")
    public ShareContent share; // 分享内容

    public static class ShareContent implements Serializable {
        @JSONField(name = "icon")
        public String icon = ""; //(string) - 分享图标
        @JSONField(name = "title")
        public String title = ""; //(string) - 分享标题
        @JSONField(name = "desc")
        public String desc = ""; //(string) - 分享简介
        @JSONField(name = "url")
        public String url = ""; //(string) - 分享地址的URL

    }
}
