package com.prirenix.app000005.find.bean;

import java.util.ArrayList;

/** The reply of /Comment/reply_comment_remind_list: one page of reply reminders. */
public class ReplyRemindListObject {
    public ArrayList<FindSectionItem> items;
}
