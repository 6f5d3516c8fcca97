package com.prirenix.app000005.personalcenter.presenter;

import kotlin.jvm.internal.Intrinsics;

import com.prirenix.app000005.personalcenter.bean.IntPairBean;
import com.prirenix.app000005.personalcenter.bean.InviteShareBean;
import com.prirenix.app000005.personalcenter.bean.RankInfoBean;
import com.prirenix.app000005.personalcenter.callback.FeedbackCallback;
import com.prirenix.app000005.personalcenter.comment.ShareInComeModel;
import com.prirenix.app000005.personalcenter.viewinterface.ShareRankView;

import de.greenrobot.event.EventBus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        model = value;
    }

    public final void getShareRank() {
        (model).getShareRank(String.valueOf((shareRankView).getRankId()), this);
    }

    @Override
    public void onSuccess(@NotNull RankInfoBean data) {
        Intrinsics.checkNotNullParameter(data, "data");
        if(data != null) {
            // Publish the rank's list size, then the share info, to subscribers.
            IntPairBean countEvent = new IntPairBean();
            countEvent.first = (shareRankView).getRankId();
            countEvent.second = data.topList.size();
            EventBus.getDefault().post(countEvent);
            (shareRankView).showRankInfo(data);
            InviteShareBean event = new InviteShareBean();
            event.title = data.instruction;
            event.subtitle = data.title;
            event.share = data.share;
            EventBus.getDefault().post(event);
        }

    }
}
