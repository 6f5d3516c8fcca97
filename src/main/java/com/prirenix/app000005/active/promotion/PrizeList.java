/*
 * Holds a page of PrizeRecord entries with a long total; the list starts empty rather than null.
 */
package com.prirenix.app000005.active.promotion;

import java.util.ArrayList;

public class PrizeList {
   public ArrayList<PrizeRecord> list = new ArrayList<>();
   public long total;
}
