package com.prirenix.app000005.find.presenter;

import com.prirenix.app000005.find.bean.FindData;
import com.prirenix.app000005.find.callbacklistener.OnGetCommentSquareListListener;
import com.prirenix.app000005.find.model.CommentSquareModel;
import com.prirenix.app000005.find.viewinterface.CommentSquareView;

/**
 * Pages the comment square through CommentSquareModel: "new" starts from "0" and replaces the
 * list, "next" continues from the view's last cursor and appends. The reply-remind info goes to the
 * view before the find id, which shows the reminder header from it.
 */
public final class CommentSquarePresenter implements OnGetCommentSquareListListener {
    private CommentSquareView view;
    private final CommentSquareModel model = new CommentSquareModel();

    public final void attachView(CommentSquareView view) {
        this.view = view;
    }

    public final void requestData() {
        String last = "new".equals(view.getRefreshType()) ? "0" : view.getLastLoadParameter();
        model.getCommentSquare(last, this);
    }

    @Override
    public void onSuccess(FindData data) {
        if ("new".equals(view.getRefreshType())) {
            view.getList().clear();
        }
        if (data.books.size() != 0) {
            view.getList().addAll(data.books);
            view.haveLoadMore();
        } else {
            view.noLoadMore();
        }
        view.notifityDataChanged();
        view.setReplyInfo(data.replyRemindInfo);
        view.setSetFindId(data.findId);
        if (data.share != null) {
            view.setRightBtn(data.share.title, data.share.description, data.share.pic, data.share.url);
        }
    }

    /** Called at the end of every request: ends the pull in progress. */
    @Override
    public void onEnd() {
        if ("new".equals(view.getRefreshType())) {
            view.stopRefresh();
        } else {
            view.stopLoadMore();
        }
    }
}
