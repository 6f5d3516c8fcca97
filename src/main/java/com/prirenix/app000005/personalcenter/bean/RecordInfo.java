package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * The share income page: the total and the income records.
 */
public class RecordInfo {
    @JSONField(name = "total")
    public String total = "";

    @JSONField(name = "list")
    public ArrayList<MoneyEventBean> list = new ArrayList<>();
}
