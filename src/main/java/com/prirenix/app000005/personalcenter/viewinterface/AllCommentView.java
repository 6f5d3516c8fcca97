package com.prirenix.app000005.personalcenter.viewinterface;

import com.prirenix.app000005.personalcenter.bean.CommentPageBean;

import java.util.ArrayList;

/**
 * The list of all comments or rewards of one user (AllCommentActivity), as AllCommentPresenter drives it.
 */
public interface AllCommentView {
    ArrayList<CommentPageBean.CommentItem> getList();

    String getRefreshType();

    void stopRefresh();

    void stopLoadMore();

    void noLoadMore();

    void haveLoadMore();

    void notifityDataChanged();

    String getLastLoadParameter();

    String getType();

    String getPersonalId();
}
