/*
 * Fastjson binds the coupon, egold and add_coupon keys to int fields, and each is 0 when its key
 * is absent.
 */
package com.prirenix.app000005.active.promotion;

import com.alibaba.fastjson.annotation.JSONField;

public class CouponReward {

   @JSONField(name = "coupon")
   public int coupon;

   @JSONField(name = "egold")
   public int egold;

   @JSONField(name = "add_coupon")
   public int addCoupon;
}
