/*
 * Represents one message entry with its id, content, schema, picture, creation time, novel name
 * and a user home schema, strings all starting empty.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MessageItem {
    @JSONField(name = "message_id")
    public String messageId = "";

    @JSONField(name = "content")
    public String content = "";

    @JSONField(name = "schema")
    public String schema = "";

    @JSONField(name = "pic")
    public String pic = "";

    /**
     * A long, not a string, so values beyond the int range fit; 0 when the key is absent.
     */
    @JSONField(name = "ctime")
    public long ctime;

    @JSONField(name = "novel_name")
    public String novelName = "";

    @JSONField(name = "user_home_schema")
    public String userHomeSchema = "";
}
