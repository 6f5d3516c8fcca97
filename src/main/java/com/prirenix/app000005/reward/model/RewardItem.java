/*
 * Fastjson-mapped reward option with a name, a price and nested icon URLs; icon stays null when
 * the JSON lacks icon_url.
 */
package com.prirenix.app000005.reward.model;

import com.alibaba.fastjson.annotation.JSONField;

public class RewardItem {
    @JSONField(name = "name")
    public String name = "";
    @JSONField(name = "icon_url")
    public IconUrls icon;
    @JSONField(name = "price")
    public int price = 0;

    public static class IconUrls {
        @JSONField(name = "normal")
        public String normal = "";
    }
}
