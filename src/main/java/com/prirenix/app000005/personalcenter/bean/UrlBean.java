/*
 * Holds one url string from JSON; it stays empty if the response has none.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UrlBean {
    @JSONField(name = "url")
    public String url = "";
}
