package com.prirenix.app000005.find.viewinterface;

import com.prirenix.app000005.find.bean.FindSectionItem;

import java.util.ArrayList;

/** The reply reminders as ReplyRemindPresenter drives them. getSectionTitle: "new" or "next". */
public interface ReplyRemindView {
    String getSectionTitle();

    String getLastLoadParameter();

    ArrayList<FindSectionItem> getSectionItems();

    void showSectionLoading();

    void hideSectionLoading();

    void reloadSection();

    void showSection();

    void hideSection();
}
