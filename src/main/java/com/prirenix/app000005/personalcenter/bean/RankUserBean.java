/*
 * One ranked user with avatar url, name, rank, income, a user schema and a self int; rank and
 * income are kept as strings.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RankUserBean implements Serializable {
    @JSONField(name = "headimgurl")
    public String headImgUrl = "";
    @JSONField(name = "user_name")
    public String userName = "";
    @JSONField(name = "rank")
    public String rank = "";
    @JSONField(name = "income")
    public String income = "";
    @JSONField(name = "user_schema")
    public String userSchema = "";
    /**
     * An int read from key self; 0 when absent.
     */
    @JSONField(name = "self")
    public int self;
}
