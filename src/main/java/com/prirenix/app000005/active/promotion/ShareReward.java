/*
 * Holds a share reward bound by fastjson: a status, money and doubled-money strings, and nested
 * share data. Every field is of a Serializable type, so the whole object can go through Java
 * serialization.
 */
package com.prirenix.app000005.active.promotion;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShareReward implements Serializable{
   public static class ShareInfo implements Serializable {
      @JSONField(name = "url")
      @NonNull
      public String url = "";

      @JSONField(name = "icon")
      @NonNull
      public String icon = "";

      @JSONField(name = "title")
      @NonNull
      public String title = "";

      @JSONField(name = "desc")
      @NonNull
      public String description = "";
   }

   @JSONField(name = "share_status")
   public int shareStatus;

   @JSONField(name = "money")
   public String money = "";

   @JSONField(name = "double_money")
   public String doubleMoney = "";

   /**
    * Starts as an empty ShareInfo, so a caller reading url or title gets empty strings when
    * share_info is absent.
    */
   @JSONField(name = "share_info")
   public ShareInfo shareInfo = new ShareInfo();
}
