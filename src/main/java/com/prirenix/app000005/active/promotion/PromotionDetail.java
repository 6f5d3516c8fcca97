/*
 * Models a reading-promotion detail bound by fastjson: read-program items, one action button, rule
 * text, a reading figure and recommended books. Every object and list field starts as a non-null
 * instance, so a response missing a key still leaves usable empty defaults. The @NonNull marks are
 * static-analysis hints only and enforce nothing at runtime.
 */
package com.prirenix.app000005.active.promotion;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class PromotionDetail {
   /**
    * The nested classes are static, so fastjson can create them without an enclosing
    * PromotionDetail instance.
    */
   public static class ReadProgramItem {

      @JSONField(name = "kind")
      public int kind;

      @JSONField(name = "status")
      public int status;

      @JSONField(name = "text_num")
      @NonNull
      public String textNum = "";

      @JSONField(name = "text_char")
      @NonNull
      public String textChar = "";

      @JSONField(name = "text_duration")
      @NonNull
      public String textDuration = "";
   }

   public static class ActionButton {
      @JSONField(name = "status")
      public int status;

      @JSONField(name = "text")
      @NonNull
      public String text = "";
   }

   public static class RecommendedBook {
      @JSONField(name = "novel_id")
      public int novelId;

      @JSONField(name = "novel_name")
      @NonNull
      public String novelName = "";

      @JSONField(name = "pic")
      @NonNull
      public String pic = "";

      @JSONField(name = "tag_name")
      @NonNull
      public String tagName = "";

      @JSONField(name = "author_name")
      @NonNull
      public String authorName = "";

      @JSONField(name = "summary")
      @NonNull
      public String summary = "";

      @JSONField(name = "schema")
      @NonNull
      public String schema = "";
   }

   @JSONField(name = "toast")
   public String toast = "";

   @JSONField(name = "read_program")
   @NonNull
   public ArrayList<ReadProgramItem> readPrograms = new ArrayList<>();

   @JSONField(name = "btn")
   @NonNull
   public ActionButton button = new ActionButton();

   @JSONField(name = "regulation")
   @NonNull
   public String regulation = "";

   /**
    * This is a plain int with no initializer, so a missing myreading key leaves it at 0.
    */
   @JSONField(name = "myreading")
   public int myReading;

   @JSONField(name = "rec_book")
   @NonNull
   public ArrayList<RecommendedBook> recBooks = new ArrayList<>();

}
