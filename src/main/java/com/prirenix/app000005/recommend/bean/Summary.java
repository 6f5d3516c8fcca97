/*
 * Plain holder of a label, a count and a description, starting empty and zero.
 */
package com.prirenix.app000005.recommend.bean;

public class Summary {
    public Summary() {
        label = "";
        count = 0;
        desc = "";
    }

    public String label;
    public int count;
    public String desc;

}
