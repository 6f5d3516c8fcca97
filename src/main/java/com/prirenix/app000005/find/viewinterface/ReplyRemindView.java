package com.prirenix.app000005.find.viewinterface;

import com.prirenix.app000005.find.bean.FindSectionItem;

import java.util.ArrayList;

/** The reply reminders as ReplyRemindPresenter drives them. getRefreshType: "new" or "next". */
public interface ReplyRemindView {
    String getRefreshType();

    String getLastLoadParameter();

    ArrayList<FindSectionItem> getSectionItems();

    void disableLoadMore();

    void enableLoadMore();

    void refreshList();

    void refreshComplete();

    void loadMoreComplete();
}
