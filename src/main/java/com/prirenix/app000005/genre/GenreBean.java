package com.prirenix.app000005.genre;

/**
 * One genre of a group from /classification/tags: its name, the url a tap opens, and the
 * "group∙name" label that GenreListViewHolder writes into fullName.
 */
public class GenreBean {
    public String id;
    public String name;
    public String fullName;
    public String url;
}
