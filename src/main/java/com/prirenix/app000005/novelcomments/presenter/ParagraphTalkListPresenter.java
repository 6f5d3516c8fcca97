package com.prirenix.app000005.novelcomments.presenter;

import c.g.b.ag;
import c.q;

import com.prirenix.app000005.novel.Comment;
import com.prirenix.app000005.novel.CommentList;
import com.prirenix.app000005.novelcomments.callbacklistener.GetParagraphListListener;
import com.prirenix.app000005.novelcomments.model.ParagraphModel;
import com.prirenix.app000005.novelcomments.viewinterface.ParagraphTalkView;

import java.util.ArrayList;

import org.a.a.b_2;
import org.a.a.c_2;

@q(a = 1, b = {1, 1, 1}, c = {1, 0, 0}, d = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u000f\u001a\u00020\u0010H\u0016J\u0006\u0010\u0011\u001a\u00020\u0010J\u0012\u0010\u0012\u001a\u00020\u00102\b\u0010\u0013\u001a\u0004\u0018\u00010\u0014H\u0016R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001c\u0010\t\u001a\u0004\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u0015", e = {"Lcom/prirenix/app000005/novelcomments/presenter/ParagraphTalkListPresenter;", "Lcom/prirenix/app000005/novelcomments/callbacklistener/GetParagraphListListener;", "()V", "model", "Lcom/prirenix/app000005/novelcomments/model/ParagraphModel;", "getModel", "()Lcom/prirenix/app000005/novelcomments/model/ParagraphModel;", "setModel", "(Lcom/prirenix/app000005/novelcomments/model/ParagraphModel;)V", "paragraphView", "Lcom/prirenix/app000005/novelcomments/viewinterface/ParagraphTalkView;", "getParagraphView", "()Lcom/prirenix/app000005/novelcomments/viewinterface/ParagraphTalkView;", "setParagraphView", "(Lcom/prirenix/app000005/novelcomments/viewinterface/ParagraphTalkView;)V", "end", "", "getParagraphTalkList", "onSuccess", "list", "Lcom/prirenix/app000005/bean/ParagraphTalkList;", "app_baseRelease"})
public final class ParagraphTalkListPresenter implements GetParagraphListListener {
    @c_2
    private ParagraphTalkView paragraphView;
    @b_2
    private ParagraphModel model = new ParagraphModel();

    public final void setParagraphView(@c_2 ParagraphTalkView view) {
        this.paragraphView = view;
    }

    @c_2
    public final ParagraphTalkView getParagraphView() {
        return this.paragraphView;
    }

    public final void setModel(@b_2 ParagraphModel model) {
        ag.f(model, "<set-?>");
        this.model = model;
    }

    @b_2
    public final ParagraphModel getModel() {
        return this.model;
    }

    public final void getParagraphTalkList() {
        ParagraphTalkView view = this.paragraphView;
        if (c.m.q.a(view != null ? view.getSortType() : null, "new", false, 2, null)) {
            ParagraphModel paragraphModel = this.model;
            if (view == null) {
                ag.a();
            }
            String novelId = view.getNovelId();
            ag.b(novelId, "paragraphView!!.novelId");
            String orderNum = view.getOrderNum();
            ag.b(orderNum, "paragraphView!!.orderNum");
            paragraphModel.getParagraphTalkList(novelId, orderNum, 0, this);
            return;
        }
        ParagraphModel paragraphModel2 = this.model;
        if (view == null) {
            ag.a();
        }
        String novelId2 = view.getNovelId();
        ag.b(novelId2, "paragraphView!!.novelId");
        String orderNum2 = view.getOrderNum();
        ag.b(orderNum2, "paragraphView!!.orderNum");
        if (view == null) {
            ag.a();
        }
        paragraphModel2.getParagraphTalkList(novelId2, orderNum2, view.getLastId(), this);
    }

    @Override
    public void onSuccess(@c_2 CommentList list) {
        ParagraphTalkView view;
        ArrayList<Comment> comments;
        ArrayList<Comment> comments2;
        Integer talkCount;
        if (list != null) {
            ParagraphTalkView view2 = this.paragraphView;
            if (c.m.q.a(view2 != null ? view2.getSortType() : null, "new", false, 2, null)) {
                if (view2 != null) {
                    if (list == null) {
                        ag.a();
                    }
                    view2.setHeaderInfo(list.totalNum);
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
            ParagraphTalkView view3 = this.paragraphView;
            ArrayList<Comment> talkList = view3 != null ? view3.getTalkList() : null;
            if (ag.a(talkList != null ? Integer.valueOf(talkList.size()) : null, Integer.valueOf(0)) && view3 != null) {
                view3.showEmpty();
            }
            if (view3 != null) {
                view3.setPageCount(list.novelInfo);
            }
            if (view3 != null) {
                view3.hideLoading();
                return;
            }
            return;
        }
        ParagraphTalkView view4 = this.paragraphView;
        if (view4 != null) {
            ArrayList<Comment> comments3 = view4.getTalkList();
            if (comments3 != null) {
                talkCount = Integer.valueOf(comments3.size());
            } else {
                talkCount = null;
            }
            if (ag.a(talkCount, Integer.valueOf(0)) && (view = this.paragraphView) != null && c.m.q.a(view.getSortType(), "new", false, 2, null) && view != null) {
                view.showEmpty();
            }
        }
    }

    @Override
    public void onEnd() {
        ParagraphTalkView view = this.paragraphView;
        if (c.m.q.a(view != null ? view.getSortType() : null, "new", false, 2, null)) {
            if (view != null) {
                view.showRefreshing();
            }
        } else if (view != null) {
            view.showLoadingMore();
        }
    }
}
