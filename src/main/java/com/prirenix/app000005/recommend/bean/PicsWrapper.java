/*
 * Fastjson wrapper mapping a JSON object's pics key to Pictures.
 */
package com.prirenix.app000005.recommend.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class PicsWrapper {
    @JSONField(name = "pics")
    public Pictures pics;
}
