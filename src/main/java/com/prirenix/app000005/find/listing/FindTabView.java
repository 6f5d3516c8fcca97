/*
 * Contract for a tab view: clear, load, refresh or show tabs, show loading, and expose its name,
 * menu items, id and URL.
 */
package com.prirenix.app000005.find.listing;

import com.prirenix.app000005.personalcenter.bean.NovelPageBean;

import java.util.ArrayList;

public interface FindTabView {

    String getTabName();

    void clearTabs();

    void loadTabs();

    void refreshTabs();

    void showTabs();

    void showTabLoading();

    ArrayList<NovelPageBean.NovelPageItem>getMenuItems();

    String getTabId();

    String getTabUrl();


}
