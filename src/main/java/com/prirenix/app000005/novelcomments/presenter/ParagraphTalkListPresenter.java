/*
 * Loads a novel paragraph's comments and shows them. getParagraphTalkList reads the novel id,
 * order number, sort type and last id from the attached view and asks ParagraphModel for a page,
 * passing this presenter as the listener. The model then calls onSuccess with the page or with
 * null, and calls onEnd. onSuccess fills or extends the list the view returns from getTalkList,
 * then tells the view which state to show. The view is the only state the callbacks share with the
 * request, so it must be set before a load starts.
 */
package com.prirenix.app000005.novelcomments.presenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.prirenix.app000005.novel.Comment;
import com.prirenix.app000005.novel.CommentList;
import com.prirenix.app000005.novelcomments.callbacklistener.ParagraphListListener;
import com.prirenix.app000005.novelcomments.model.ParagraphModel;
import com.prirenix.app000005.novelcomments.viewinterface.ParagraphTalkView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ParagraphTalkListPresenter implements ParagraphListListener {
    /**
     * Null until setParagraphView is called. The callbacks check it for null, but
     * getParagraphTalkList throws a NullPointerException when it is null.
     */
    @Nullable
    private ParagraphTalkView paragraphView;
    @NotNull
    private ParagraphModel model = new ParagraphModel();

    public final void setParagraphView(@Nullable ParagraphTalkView view) {
        this.paragraphView = view;
    }

    @Nullable
    public final ParagraphTalkView getParagraphView() {
        return this.paragraphView;
    }

    public final void setModel(@NotNull ParagraphModel model) {
        Intrinsics.checkParameterIsNotNull(model, "<set-?>");
        this.model = model;
    }

    @NotNull
    public final ParagraphModel getModel() {
        return this.model;
    }

    /**
     * A sort type of "new" (case-sensitive) asks for the first page by passing 0 as the last id.
     * Any other sort type pages on from view.getLastId(). A null view fails the "new" test,
     * reaches the throwNpe check in the second branch and throws.
     */
    public final void getParagraphTalkList() {
        ParagraphTalkView view = this.paragraphView;
        if (StringsKt.equals(view != null ? view.getSortType() : null, "new", false)) {
            ParagraphModel paragraphModel = this.model;
            if (view == null) {
                Intrinsics.throwNpe();
            }
            String novelId = view.getNovelId();
            Intrinsics.checkExpressionValueIsNotNull(novelId, "paragraphView!!.novelId");
            String orderNum = view.getOrderNum();
            Intrinsics.checkExpressionValueIsNotNull(orderNum, "paragraphView!!.orderNum");
            paragraphModel.getParagraphTalkList(novelId, orderNum, 0, this);
            return;
        }
        ParagraphModel paragraphModel = this.model;
        if (view == null) {
            Intrinsics.throwNpe();
        }
        String novelId = view.getNovelId();
        Intrinsics.checkExpressionValueIsNotNull(novelId, "paragraphView!!.novelId");
        String orderNum = view.getOrderNum();
        Intrinsics.checkExpressionValueIsNotNull(orderNum, "paragraphView!!.orderNum");
        if (view == null) {
            Intrinsics.throwNpe();
        }
        paragraphModel.getParagraphTalkList(novelId, orderNum, view.getLastId(), this);
    }

    /**
     * A non-null page updates the view's list. A null page leaves the list as it is and may only
     * switch the view to its empty state.
     */
    @Override
    public void onSuccess(@Nullable CommentList list) {
        ParagraphTalkView view;
        ArrayList<Comment> comments;
        ArrayList<Comment> comments2;
        Integer talkCount;
        if (list != null) {
            ParagraphTalkView view2 = this.paragraphView;
            // With "new", the page replaces the list: the header is set, the list is cleared, then
            // the page is either added with showContent or, when empty, answered with
            // showNoMoreData.
            if (StringsKt.equals(view2 != null ? view2.getSortType() : null, "new", false)) {
                if (view2 != null) {
                    if (list == null) {
                        Intrinsics.throwNpe();
                    }
                    view2.setHeaderInfo(list.novelInfo);
                }
                if (!(view2 == null || (comments2 = view2.getTalkList()) == null)) {
                    comments2.clear();
                }
                if (list.list == null || list.list.size() == 0) {
                    if (view2 != null) {
                        view2.showNoMoreData();
                    }
                } else {
                    if (!(view2 == null || (comments = view2.getTalkList()) == null)) {
                        comments.addAll(list.list);
                    }
                    if (view2 != null) {
                        view2.showContent();
                    }
                }
            } else if (list.list == null || list.list.size() == 0) {
                if (view2 != null) {
                    view2.showNoMoreData();
                }
            } else {
                if (!(view2 == null || (comments = view2.getTalkList()) == null)) {
                    comments.addAll(list.list);
                }
            }
            // This runs after either branch. Example: a "new" load that returns an empty page
            // calls showNoMoreData and then showEmpty, because the list was just cleared to size
            // 0. notifyDataChanged comes last so the view redraws after every list change.
            ParagraphTalkView view3 = this.paragraphView;
            ArrayList<Comment> talkList = view3 != null ? view3.getTalkList() : null;
            if (Intrinsics.areEqual(talkList != null ? Integer.valueOf(talkList.size()) : null, Integer.valueOf(0)) && view3 != null) {
                view3.showEmpty();
            }
            if (view3 != null) {
                view3.setPageCount(list.totalNum);
            }
            if (view3 != null) {
                view3.notifyDataChanged();
                return;
            }
            return;
        }
        // A null talk list gives a null count, which never equals 0, so the empty state is not
        // shown.
        ParagraphTalkView view4 = this.paragraphView;
        if (view4 != null) {
            ArrayList<Comment> talkList = view4.getTalkList();
            if (talkList != null) {
                talkCount = Integer.valueOf(talkList.size());
            } else {
                talkCount = null;
            }
            if (Intrinsics.areEqual(talkCount, Integer.valueOf(0)) && (view = this.paragraphView) != null && StringsKt.equals(view.getSortType(), "new", false) && view != null) {
                view.showEmpty();
            }
        }
    }

    @Override
    public void onEnd() {
        ParagraphTalkView view = this.paragraphView;
        if (StringsKt.equals(view != null ? view.getSortType() : null, "new", false)) {
            if (view != null) {
                view.showRefreshing();
            }
        } else if (view != null) {
            view.showLoadingMore();
        }
    }
}
