/*
 * Lists what CommentSquarePresenter reads from the screen and what it updates. It reads the
 * refresh type, the list and the last cursor. It updates the rows, the load-more state, the reply
 * header, the find id and the share button.
 */
package com.prirenix.app000005.find.viewinterface;

import com.prirenix.app000005.find.bean.CommentSquareBean;
import com.prirenix.app000005.find.bean.FindData;

import java.util.ArrayList;

/** The comment square screen as its presenter drives it. getRefreshType: "new" or "next". */
public interface CommentSquareView {
    void setRightBtn(String title, String content, String imageUrl, String schema);

    ArrayList<CommentSquareBean> getList();

    String getRefreshType();

    void stopRefresh();

    void stopLoadMore();

    void noLoadMore();

    void haveLoadMore();

    void notifityDataChanged();

    /**
     * This is read only for "next" pulls, because a "new" pull sends "0" instead.
     */
    String getLastLoadParameter();

    void setReplyInfo(FindData.ReplyRemindInfo replyInfo);

    void setSetFindId(String id);
}
