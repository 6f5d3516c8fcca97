/*
 * Holds an int start and end; no relation between the two is enforced.
 */
package com.prirenix.app000005.novel;

import java.io.Serializable;

public class PageRange implements Serializable {
   public int start;
   public int end;
}
