/*
 * Records one money event with a long time and two strings; money is text, not a number, so
 * arithmetic on it needs parsing first.
 */
package com.prirenix.app000005.personalcenter.bean;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

public class MoneyEventBean {
    @JSONField(name = "ctime")
    public long ctime;

    @NonNull
    @JSONField(name = "money")
    public String money = "";

    @NonNull
    @JSONField(name = "event")
    public String event = "";
}
