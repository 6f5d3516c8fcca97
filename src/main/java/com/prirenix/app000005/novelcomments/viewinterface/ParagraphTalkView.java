/*
 * Contract the paragraph comment presenter drives: it reads the novel id, order number, last id
 * and sort type to build requests, fills the mutable list from getTalkList, and switches display
 * states.
 */
package com.prirenix.app000005.novelcomments.viewinterface;

import android.support.annotation.NonNull;

import com.prirenix.app000005.novel.Comment;
import com.prirenix.app000005.personalcenter.bean.NovelInfoBean;

import java.util.ArrayList;

public interface ParagraphTalkView {
    void showEmpty();

    void showContent();

    void showNoMoreData();

    void setPageCount(int count);

    void setHeaderInfo(@NonNull NovelInfoBean info);

    ArrayList<Comment> getTalkList();

    String getNovelId();

    String getOrderNum();

    long getLastId();

    void notifyDataChanged();

    void showRefreshing();

    void showLoadingMore();

    String getSortType();
}
