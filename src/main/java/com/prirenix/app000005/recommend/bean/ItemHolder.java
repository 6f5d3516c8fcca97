/*
 * Wraps one RecommendItem, stored as given, in a public field.
 */
package com.prirenix.app000005.recommend.bean;

public class ItemHolder {

    public ItemHolder(RecommendItem data) {

        item = data;
    }

    public RecommendItem item;

}
