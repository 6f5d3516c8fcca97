package com.prirenix.app000005.personalcenter.presenter;

import c.g.b.Intrinsics;
import c.Metadata;

import com.prirenix.app000005.personalcenter.bean.IntPairBean;
import com.prirenix.app000005.personalcenter.bean.InviteShareBean;
import com.prirenix.app000005.personalcenter.bean.RankInfoBean;
import com.prirenix.app000005.personalcenter.callback.FeedbackCallback;
import com.prirenix.app000005.personalcenter.comment.ShareInComeModel;
import com.prirenix.app000005.personalcenter.viewinterface.ShareRankView;

import de.greenrobot.event.EventBus;

import org.a.a.NotNull;
import org.a.a.Nullable;

@Metadata(
        a = 1,
        b = {1, 1, 1},
        c = {1, 0, 0},
        d = {"\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u000f\u001a\u00020\u0010J\u0010\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0012\u001a\u00020\u0013H\u0016R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001c\u0010\t\u001a\u0004\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u0014"},
        e = {"Lcom/prirenix/app000005/personalcenter/presenter/ShareRankPresenter;", "Lcom/prirenix/app000005/personalcenter/callbacklistener/OnGetShareRankListener;", "()V", "model", "Lcom/prirenix/app000005/personalcenter/model/ShareInComeModel;", "getModel", "()Lcom/prirenix/app000005/personalcenter/model/ShareInComeModel;", "setModel", "(Lcom/prirenix/app000005/personalcenter/model/ShareInComeModel;)V", "shareRankView", "Lcom/prirenix/app000005/personalcenter/viewinterface/ShareRankViewInterface;", "getShareRankView", "()Lcom/prirenix/app000005/personalcenter/viewinterface/ShareRankViewInterface;", "setShareRankView", "(Lcom/prirenix/app000005/personalcenter/viewinterface/ShareRankViewInterface;)V", "getShareRank", "", "onSuccess", "data", "Lcom/prirenix/app000005/personalcenter/bean/ShareRankList;", "app_baseRelease"}
)
public final class ShareRankPresenter implements FeedbackCallback {
    @Nullable
    private ShareRankView shareRankView;
    @NotNull
    private ShareInComeModel model = new ShareInComeModel();

    @Nullable
    public final ShareRankView getShareRankView() {
        return shareRankView;
    }

    public final void setShareRankView( @Nullable ShareRankView shareRankView) {
        this.shareRankView = shareRankView;
    }

    @NotNull
    public final ShareInComeModel getModel() {
        return model;
    }

    public final void setModel(@NotNull ShareInComeModel value) {
        Intrinsics.f(value, "<set-?>");
        model = value;
    }

    public final void getShareRank() {
        (model).getShareRank(String.valueOf((shareRankView).getRankId()), (FeedbackCallback) this);
    }

    @Override
    public void onSuccess(@NotNull RankInfoBean data) {
        Intrinsics.f(data, "data");
        if(data != null) {
            // Publish the rank's list size, then the share info, to subscribers.
            IntPairBean countEvent = new IntPairBean();
            countEvent.first = (shareRankView).getRankId();
            countEvent.second = data.topList.size();
            EventBus.a().e(countEvent);
            (shareRankView).showRankInfo(data);
            InviteShareBean event = new InviteShareBean();
            event.title = data.instruction;
            event.subtitle = data.title;
            event.share = data.share;
            EventBus.a().e(event);
        }

    }
}
