/*
 * Holds a titled section of book items with a switch, a location and a template code, bound from
 * JSON by fastjson.
 */
package com.prirenix.app000005.novel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class BookSection implements Serializable {
   /**
    * SectionItem is an inner class, not a static one, so each instance holds a reference to an
    * enclosing BookSection.
    */
   public class SectionItem implements Serializable {
      @JSONField(name = "name")
      public String name = "";

      @JSONField(name = "cover")
      public String cover = "";

      @JSONField(name = "author")
      public String author = "";

      @JSONField(name = "link")
      public String link = "";

      @JSONField(name = "tag_name")
      public String tagName = "";

      @JSONField(name = "abs")
      public String summary = "";

      /**
       * is_done arrives as an int, while the section's switch_on is a boolean.
       */
      @JSONField(name = "is_done")
      public int isDone;

      @JSONField(name = "reason")
      public String reason = "";

   }

   @JSONField(name = "title")
   public String title = "";

   @JSONField(name = "switch_on")
   public boolean switchOn;

   @JSONField(name = "loc")
   public int loc;

   @JSONField(name = "template")
   public int template;

   @JSONField(name = "items")
   public ArrayList<SectionItem> items = new ArrayList<>();

   public int version = 1;
}
