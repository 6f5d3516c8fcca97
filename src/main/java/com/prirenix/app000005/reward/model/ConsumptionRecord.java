/*
 * Fastjson-mapped record that pairs a consumption id with share data; the fields default to an
 * empty string and a new ShareBean.
 */
package com.prirenix.app000005.reward.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.novel.ShareBean;

import java.io.Serializable;

public class ConsumptionRecord implements Serializable {
    @JSONField(name = "consumption_id")
    public String consumptionId = "";

    @JSONField(name = "share")
    public ShareBean share = new ShareBean();
}
