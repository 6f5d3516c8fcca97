/*
 * Reads a single text string from JSON, left empty when the key is missing.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ContentTextBean {
    @JSONField(name = "text")
    public String text = "";
}
