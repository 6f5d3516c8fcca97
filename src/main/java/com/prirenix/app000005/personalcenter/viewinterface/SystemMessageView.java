/*
 * Exposes the mode, the last-id cursor and the backing list, which the presenter reads and changes
 * in place, plus the indicator stops and the login prompt.
 */
package com.prirenix.app000005.personalcenter.viewinterface;

import com.prirenix.app000005.personalcenter.bean.MessageItem;

import java.util.ArrayList;

/**
 * A message list (SystemMessageActFragment, SystemMessageMessageFragment), as SystemMessagePresenter drives it.
 */
public interface SystemMessageView {
    void onUnlogin(String unLoginText);

    void stopRefresh();

    void stopLoadMore();

    String getRefreshOrLoad();

    ArrayList<MessageItem> getAdapterList();

    void notifyDataChange();

    String getLastId();
}
