/*
 * Contract for a view that shows a message, empty state, reply-reminder details, a two-button
 * prompt, content or error, and exposes a cache key, sections and header text.
 */
package com.prirenix.app000005.find.listing;

import com.prirenix.app000005.find.bean.CommentSquareBean;
import com.prirenix.app000005.find.bean.FindData;

import java.util.ArrayList;

public interface FindView {

    void showMessage(String msg);
    void showEmpty();
    void showDetail(FindData.ReplyRemindInfo replyRemindInfo);
    void showPrompt(String title,String content,String okText,String cancelText);

    String getCacheKey();

    ArrayList<CommentSquareBean>getSections();

    String getHeaderText();

    void refresh();

    void showContent();

    void showError();

    void hideError();

}
