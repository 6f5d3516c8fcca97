/*
 * Holds one value from key text; an absent key leaves an empty string.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class TextBean {
    @JSONField(name = "text")
    public String text = "";
}
