package com.prirenix.app000005.library;

/**
 * One filter entry: a library status or sort choice (id, name), or a ranking category (title, name).
 */
public class FilterItem {
    public String id;
    public String name;
    public String title;
}
