/*
 * Holds a message list and the unlogin_text string; both have defaults, so neither is null after
 * parsing.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class MessageListBean {
    @JSONField(name = "list")
    public ArrayList<MessageItem> list = new ArrayList<>();

    @JSONField(name = "unlogin_text")
    public String unloginText = "";
}
