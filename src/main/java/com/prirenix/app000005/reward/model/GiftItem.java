/*
 * Fastjson-mapped gift entry with avatar, gift name and gift URL; of these, only giftUrl starts
 * out null.
 */
package com.prirenix.app000005.reward.model;

import com.alibaba.fastjson.annotation.JSONField;

public class GiftItem {
    @JSONField(name = "avatar")
    public String avatar = "";
    @JSONField(name = "gift_name")
    public String giftName = "";
    @JSONField(name = "gift_url")
    public String giftUrl;
}
