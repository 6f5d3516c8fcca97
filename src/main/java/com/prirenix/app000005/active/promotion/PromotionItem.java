/*
 * Holds one promotion entry, with the money amount and its unit as separate strings. Every string
 * defaults to empty, so absent keys leave no nulls.
 */
package com.prirenix.app000005.active.promotion;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PromotionItem implements Serializable {

   @JSONField(name = "text")
   public String text = "";

   @JSONField(name = "money")
   public String money = "";

   @JSONField(name = "unit")
   public String unit = "";

   @JSONField(name = "title")
   public String title = "";

   @JSONField(name = "desc")
   public String description = "";

   @JSONField(name = "time")
   public long time;
}
