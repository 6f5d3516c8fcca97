/*
 * Carries a chapter's neighbouring order numbers and their update times, a cache-clear flag, a
 * consumption reminder and the server time. It also holds the same pay-icon, red-packet and share
 * types that ChapterInfo uses.
 */
package com.prirenix.app000005.novel;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderState {
   @JSONField(name = "before_order_num")
   public int beforeOrderNum;

   @JSONField(name = "next_order_num")
   public int nextOrderNum;

   @JSONField(name = "clear_cache")
   public int clearCache;

   @JSONField(name = "order_num_utime")
   public long orderNumUtime;

   @JSONField(name = "before_order_num_utime")
   public long beforeOrderNumUtime;

   @JSONField(name = "next_order_num_utime")
   public long nextOrderNumUtime;

   @JSONField(name = "consumption_remind")
   public int consumptionRemind;

   @JSONField(name = "server_time")
   public long serverTime;

   /**
    * These nested objects start as empty instances, so an absent key leaves an empty object rather
    * than null.
    */
   @JSONField(name = "show_icon")
   public ChapterInfo.PayIcon showIcon = new ChapterInfo.PayIcon();

   @JSONField(name = "redpacket")
   public ChapterInfo.RedPacket redpacket = new ChapterInfo.RedPacket();

   @JSONField(name = "share")
   public ShareBean share = new ShareBean();
}
