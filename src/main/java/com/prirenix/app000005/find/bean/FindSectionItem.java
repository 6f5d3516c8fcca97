package com.prirenix.app000005.find.bean;

/** One reply reminder: who replied to the user's comment, what and when (addTime pages the list). */
public class FindSectionItem {
    public String avatar;
    public String userName;
    public String content;
    public String time;
    public String addTime;
}
