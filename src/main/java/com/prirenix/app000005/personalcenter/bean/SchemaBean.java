/*
 * Reads one schema string from JSON, empty when the key is missing.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SchemaBean {
    @JSONField(name = "schema")
    public String schema = "";

}
