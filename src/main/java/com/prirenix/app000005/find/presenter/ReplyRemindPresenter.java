package com.prirenix.app000005.find.presenter;

import kotlin.jvm.internal.Intrinsics;

import com.prirenix.app000005.find.bean.FindSectionItem;
import com.prirenix.app000005.find.bean.ReplyRemindListObject;
import com.prirenix.app000005.find.callbacklistener.GetReplyRemindListener;
import com.prirenix.app000005.find.model.CommentSquareModel;
import com.prirenix.app000005.find.viewinterface.ReplyRemindView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

/**
 * Presenter for the reply-remind list. A "new" refresh loads from the start and replaces
 * its items. Any other type appends the next page, requested with the view's last load parameter.
 * Every method needs replyRemindView set first, or it throws NullPointerException.
 */
public final class ReplyRemindPresenter implements GetReplyRemindListener {
    @Nullable
    private ReplyRemindView replyRemindView;
    @NotNull
    private CommentSquareModel model = new CommentSquareModel();

    public final void setReplyRemindView(@Nullable ReplyRemindView view) {
        this.replyRemindView = view;
    }

    @Nullable
    public final ReplyRemindView getReplyRemindView() {
        return replyRemindView;
    }

    public final void setModel(@NotNull CommentSquareModel commentSquareModel) {
        Intrinsics.checkParameterIsNotNull(commentSquareModel, "<set-?>");
        this.model = commentSquareModel;
    }

    @NotNull
    public final CommentSquareModel getModel() {
        return model;
    }

    public final void getReplyRemind() {
        ReplyRemindView view = replyRemindView;
        if (view == null) {
            Intrinsics.throwNpe();
        }
        // "new" loads from the start, otherwise the request continues from the last load parameter
        if (view.getRefreshType().equals("new")) {
            model.getReplyRemind("", this);
        } else {
            CommentSquareModel commentSquareModel = model;
            String lastLoadParameter = view.getLastLoadParameter();
            Intrinsics.checkExpressionValueIsNotNull(lastLoadParameter, "replyRemindView!!.lastLoadParameter");
            commentSquareModel.getReplyRemind(lastLoadParameter, this);
        }
    }

    @Override
    public void onSuccess(@Nullable ReplyRemindListObject replyRemindListObject) {
        ReplyRemindView view = replyRemindView;
        if (view == null) {
            Intrinsics.throwNpe();
        }
        // On "new" the old items are cleared before the result is checked. A null or empty
        // response therefore leaves the list empty, with load-more turned off.
        if (view.getRefreshType().equals("new")) {
            view.getSectionItems().clear();
            if (replyRemindListObject == null || replyRemindListObject.items == null) {
                view.disableLoadMore();
                view.refreshList();
                return;
            }
            if (replyRemindListObject == null) {
                Intrinsics.throwNpe();
            }
            ArrayList<FindSectionItem> list = replyRemindListObject.items;
            if (list == null) {
                Intrinsics.throwNpe();
            }
            if (list.size() == 0) {
                view.disableLoadMore();
                view.refreshList();
                return;
            }
            ArrayList<FindSectionItem> addItems = view.getSectionItems();
            addItems.addAll(list);
            // Only the first-page path turns load-more back on. Appended pages leave it as it
            // was.
            view.enableLoadMore();
            view.refreshList();
            return;
        }
        // For appended pages the existing items are kept. A missing or empty page only turns
        // load-more off and removes nothing.
        if (replyRemindListObject == null || replyRemindListObject.items == null) {
            view.disableLoadMore();
            view.refreshList();
            return;
        }
        if (replyRemindListObject == null) {
            Intrinsics.throwNpe();
        }
        ArrayList<FindSectionItem> list = replyRemindListObject.items;
        if (list == null) {
            Intrinsics.throwNpe();
        }
        if (list.size() == 0) {
            view.disableLoadMore();
            view.refreshList();
            return;
        }
        ArrayList<FindSectionItem> addItems = view.getSectionItems();
        addItems.addAll(list);
        view.refreshList();
    }

    /**
     * Ends the refresh for "new" and the load-more for any other type, whatever the response held.
     */
    @Override
    public void onEnd() {
        ReplyRemindView view = replyRemindView;
        if (view == null) {
            Intrinsics.throwNpe();
        }
        if (view.getRefreshType().equals("new")) {
            view.refreshComplete();
        } else {
            view.loadMoreComplete();
        }
    }
}
