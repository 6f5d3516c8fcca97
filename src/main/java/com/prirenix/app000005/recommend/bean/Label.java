/*
 * Holds one text string that starts empty rather than null.
 */
package com.prirenix.app000005.recommend.bean;

public class Label {
    public Label() {
        text = "";
    }

    public String text;
}
