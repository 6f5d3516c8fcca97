package com.prirenix.app000005.novel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One ad of a book's detail page or of the reader's back cover (/recommend/bottom_adv).
 */
public class NovelAdvItem implements Serializable {
   @JSONField(name = "image")
   public String imageUrl = "";

   @JSONField(name = "width")
   public int width;

   @JSONField(name = "height")
   public int height;

   @JSONField(name = "link")
   public String link = "";
}
