/*
 * Holds share data used by ChapterInfo, NovelInfo and OrderState: a picture, title, description
 * and URL, each defaulting to empty.
 */
package com.prirenix.app000005.novel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShareBean implements Serializable {
    @JSONField(name = "pic")
    public String pic = "";

    @JSONField(name = "title")
    public String title = "";

    @JSONField(name = "desc")
    public String description = "";

    @JSONField(name = "url")
    public String url = "";
}
