/*
 * Supplies the type and the last-time cursor, exposes the backing list for in-place changes, and
 * controls the refresh and load-more indicators.
 */
package com.prirenix.app000005.personalcenter.viewinterface;

import com.prirenix.app000005.personalcenter.bean.InviteListBean;

import java.util.ArrayList;

/**
 * The invite records list (ShareInviteActivity), as ShareInvitePresenter drives it.
 */
public interface ShareInviteView {
    String getType();

    String getLastTime();

    ArrayList<InviteListBean.InviteItem> getDataList();

    void notifityDataChanged();

    void stopRefresh();

    void stopLoadMore();

    void noLoadMore();

    void haveLoadMore();
}
