/*
 * Holds one prize entry with start and end times; text defaults to empty while novelId starts
 * null.
 */
package com.prirenix.app000005.active.promotion;

public class PrizeRecord {
   public int type;
   public long endTime;
   public long startTime;
   public String text = "";
   public int chapterOrder;
   public String novelId;
}
