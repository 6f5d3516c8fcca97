package com.prirenix.app000005.personalcenter.presenter;

import kotlin.jvm.internal.Intrinsics;

import com.prirenix.app000005.common.utils.PreferenceUtils;
import com.prirenix.app000005.personalcenter.bean.InviteListBean;
import com.prirenix.app000005.personalcenter.callback.PayCallback;
import com.prirenix.app000005.personalcenter.comment.ShareInComeModel;
import com.prirenix.app000005.personalcenter.viewinterface.ShareInviteView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareInvitePresenter implements PayCallback {
    @NotNull
    private ShareInComeModel model = new ShareInComeModel();
    @Nullable
    private ShareInviteView shareInviteView;

    public final void setShareInviteView( @Nullable ShareInviteView shareInviteView) {
        this.shareInviteView = shareInviteView;
    }

    @Nullable
    public final ShareInviteView getShareInviteView() {
        return shareInviteView;
    }

    @NotNull
    public final ShareInComeModel getModel() {
        return model;
    }

    public final void setModel(@NotNull ShareInComeModel value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        model = value;
    }

    public final void getShareInvite() {
        if((shareInviteView).getType().equals("new")) {
            // A fresh load records the access time and starts from the beginning.
            PreferenceUtils.putLong("history_access_time", System.currentTimeMillis());
            (model).getShareInvite("0", "new", this);
        } else {
            ShareInComeModel currentModel = model;
            String lastTime = (shareInviteView).getLastTime();
            Intrinsics.checkNotNullExpressionValue(lastTime, "shareInviteView!!.lastTime");
            currentModel.getShareInvite(lastTime, "next", this);
        }

    }

    @Override
    public void onSuccess(@NotNull InviteListBean data) {
        Intrinsics.checkNotNullParameter(data, "data");
        if((shareInviteView).getType().equals("new")) {
            (shareInviteView).getDataList().clear();
            if(data != null && data.list != null && data.list.size() != 0) {
                (shareInviteView).getDataList().addAll(data.list);
                (shareInviteView).notifityDataChanged();
            } else {
                (shareInviteView).notifityDataChanged();
            }
        } else if(data != null && data.list != null && data.list.size() != 0) {
            (shareInviteView).getDataList().addAll(data.list);
        } else {
            (shareInviteView).noLoadMore();
        }

        if((shareInviteView).getType().equals("new")) {
            (shareInviteView).stopRefresh();
        } else {
            (shareInviteView).notifityDataChanged();
            (shareInviteView).stopLoadMore();
        }
    }

    @Override
    public void onFailure() {
        if((shareInviteView).getType().equals("new")) {
            (shareInviteView).stopRefresh();
        } else {
            (shareInviteView).stopLoadMore();
        }

    }
}
