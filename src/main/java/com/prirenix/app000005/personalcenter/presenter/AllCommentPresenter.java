package com.prirenix.app000005.personalcenter.presenter;

import com.prirenix.app000005.personalcenter.bean.CommentListBean;
import com.prirenix.app000005.personalcenter.callback.ProfileCallback;
import com.prirenix.app000005.personalcenter.comment.CommentModel;
import com.prirenix.app000005.personalcenter.viewinterface.AllCommentView;

/**
 * Pages a user's comments or rewards through CommentModel: "new" starts from "0" and replaces the
 * list, "next" continues from the view's last cursor and appends.
 */
public final class AllCommentPresenter implements ProfileCallback {
    private AllCommentView view;
    private final CommentModel model = new CommentModel();

    public final void attachView(AllCommentView view) {
        this.view = view;
    }

    public final void loadData() {
        String last = "new".equals(view.getRefreshType()) ? "0" : view.getLastLoadParameter();
        model.getAllCommentOrReward(view.getType(), view.getPersonalId(), last, this);
    }

    @Override
    public void onSuccess(CommentListBean bean) {
        if ("new".equals(view.getRefreshType())) {
            view.getList().clear();
        }
        if (bean != null && bean.list.size() != 0) {
            view.getList().addAll(bean.list);
            view.haveLoadMore();
        } else {
            view.noLoadMore();
        }
        view.notifityDataChanged();
    }

    /**
     * CommentModel calls this at the end of every request, so it ends the pull in progress.
     */
    @Override
    public void onFailure() {
        if ("new".equals(view.getRefreshType())) {
            view.stopRefresh();
        } else {
            view.stopLoadMore();
        }
    }
}
