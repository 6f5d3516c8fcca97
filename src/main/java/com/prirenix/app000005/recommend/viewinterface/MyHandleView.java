/*
 * Lets the presenter read the list kind, paging mode and cursor, write back the title, next cursor
 * and posts, and then end the matching refresh or load-more.
 */
package com.prirenix.app000005.recommend.viewinterface;

import com.prirenix.app000005.recommend.bean.RecommendItem;

import java.util.ArrayList;

/**
 * The "my interactions" list (MyHandleActivity), as GetMyHandleListerPresenter drives it.
 */
public interface MyHandleView {
    String getRefreshType();

    String getType();

    String getLastParam();

    void setTitle(String title);

    void setSpecialTime(String time);

    ArrayList<RecommendItem> getItems();

    void refreshComplete();

    void loadMoreComplete();

    void dismissLoading();
}
