/*
 * Describes one chapter as bound by fastjson: order numbers for navigation, text content, price
 * and payment flags, share data, a pay icon and a red packet. Alongside these it keeps client-side
 * state with no key names (locked, ranges, paragraphGroups, kind). The no-argument constructor is
 * the one fastjson binds through. The two-argument constructor builds a cover or back-cover entry
 * that has no content.
 */
package com.prirenix.app000005.novel;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.tts.Paragraph;

import java.io.Serializable;
import java.util.ArrayList;

public class ChapterInfo implements Serializable {

   /**
    * PayIcon is static nested, so it can be created on its own, as OrderState does.
    */
   public static class PayIcon implements Serializable {
      @JSONField(name = "show_timestamp")
      public long showTimestamp;

      @JSONField(name = "pic")
      public String pic = "";

      @JSONField(name = "schema")
      public String schema = "";

      @JSONField(name = "enable_cancel")
      public int enableCancel;
   }

   public static class RedPacket implements Serializable {
      @JSONField(name = "redpacket_show")
      public int redpacketShow;

      @JSONField(name = "redpacket_id")
      public String redpacketId;

      @JSONField(name = "redpacket_token")
      public String redpacketToken;
   }

   public ChapterInfo() {}

   // kind 1 is the cover page, kind 9 the back cover
   public ChapterInfo(int kind, int order) {
      this.kind = kind;
      // Only kinds 1 and 9 set a title and use order. For any other kind, for example new
      // ChapterInfo(3, 5), title stays null and orderNum stays 0.
      switch (kind) {
         case 1:
            this.title = "封面";
            this.orderNum = order;
            break;
         case 9:
            this.title = "封底";
            this.orderNum = order;
            break;
      }
   }

   @JSONField(name = "order_num")
   public int orderNum;

   @JSONField(name = "next_order_num")
   public int nextOrderNum;

   @JSONField(name = "before_order_num")
   public int beforeOrderNum;

   @JSONField(name = "title")
   public String title;

   @JSONField(name = "word_num")
   public int wordNum;

   /**
    * content stays null until it is bound, unlike the empty-list defaults elsewhere, so check it
    * before iterating.
    */
   @JSONField(name = "content")
   public ArrayList<String> content;

   @JSONField(name = "update_time")
   public long updateTime;

   @JSONField(name = "share")
   public ShareBean share;

   @JSONField(name = "is_vip")
   public int isVip;

   @JSONField(name = "show_pay")
   public int showPay;

   @JSONField(name = "future_has_audio")
   public int futureHasAudio;

   @JSONField(name = "has_login")
   public int hasLogin;

   @JSONField(name = "nickname")
   public String nickname;

   @JSONField(name = "vip_level")
   public int vipLevel;

   @JSONField(name = "egold")
   public int egold;

   @JSONField(name = "coupon")
   public int coupon;

   @JSONField(name = "paragraph_cost")
   public int paragraphCost;

   @JSONField(name = "paragraph_egold")
   public int paragraphEgold;

   @JSONField(name = "has_discount")
   public int hasDiscount;

   @JSONField(name = "limit_free")
   public int limitFree;

   @JSONField(name = "left_seconds")
   public long leftSeconds;

   @JSONField(name = "can_cache")
   public int canCache;

   @JSONField(name = "consumption_remind")
   public int consumptionRemind;

   @JSONField(name = "show_consumption_remind")
   public int showConsumptionRemind;

   @JSONField(name = "discount")
   public float discount;

   public boolean locked = false;

   /**
    * Defaults to -1, so a response without pay_status can be told apart from an explicit 0.
    */
   @JSONField(name = "pay_status")
   public int payStatus = -1;

   @JSONField(name = "pay_status_text")
   public String payStatusText = "";

   @JSONField(name = "ext_field")
   public String extField = "";

   /**
    * ranges starts null while paragraphGroups starts as an empty list; neither has a key name.
    */
   public ArrayList<PageRange> ranges;
   public ArrayList<ArrayList<Paragraph>> paragraphGroups = new ArrayList<>();

   @JSONField(name = "show_icon")
   public PayIcon showIcon = new PayIcon();

   @JSONField(name = "redpacket")
   public RedPacket redPacket = new RedPacket();

   @JSONField(name = "pay_descr")
   public String payDescription = "";

   /**
    * Set by the two-argument constructor, and 0 for objects built with the no-argument one unless
    * assigned later.
    */
   public int kind;

   @JSONField(name = "server_time")
   public long serverTime;
}
