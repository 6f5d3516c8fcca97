package com.prirenix.app000005.personalcenter.presenter;

import c.g.b.Intrinsics;
import c.Metadata;

import com.prirenix.app000005.common.utils.PreferenceUtils;
import com.prirenix.app000005.personalcenter.bean.InviteListBean;
import com.prirenix.app000005.personalcenter.callback.PayCallback;
import com.prirenix.app000005.personalcenter.comment.ShareInComeModel;
import com.prirenix.app000005.personalcenter.viewinterface.ShareInviteView;

import java.util.Collection;

import org.a.a.NotNull;
import org.a.a.Nullable;

@Metadata(
        a = 1,
        b = {1, 1, 1},
        c = {1, 0, 0},
        d = {"\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u000f\u001a\u00020\u0010H\u0016J\u0006\u0010\u0011\u001a\u00020\u0010J\u0010\u0010\u0012\u001a\u00020\u00102\u0006\u0010\u0013\u001a\u00020\u0014H\u0016R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001c\u0010\t\u001a\u0004\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u0015"},
        e = {"Lcom/prirenix/app000005/personalcenter/presenter/ShareInvitePresenter;", "Lcom/prirenix/app000005/personalcenter/callbacklistener/OnGetShareInviteListener;", "()V", "model", "Lcom/prirenix/app000005/personalcenter/model/ShareInComeModel;", "getModel", "()Lcom/prirenix/app000005/personalcenter/model/ShareInComeModel;", "setModel", "(Lcom/prirenix/app000005/personalcenter/model/ShareInComeModel;)V", "shareInviteView", "Lcom/prirenix/app000005/personalcenter/viewinterface/ShareInviteView;", "getShareInviteView", "()Lcom/prirenix/app000005/personalcenter/viewinterface/ShareInviteView;", "setShareInviteView", "(Lcom/prirenix/app000005/personalcenter/viewinterface/ShareInviteView;)V", "end", "", "getShareInvite", "onSuccess", "data", "Lcom/prirenix/app000005/personalcenter/bean/ShareInviteListBean;", "app_baseRelease"}
)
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
        Intrinsics.f(value, "<set-?>");
        model = value;
    }

    public final void getShareInvite() {
        if((shareInviteView).getType().equals("new")) {
            // A fresh load records the access time and starts from the beginning.
            PreferenceUtils.putLong("history_access_time", System.currentTimeMillis());
            (model).getShareInvite("0", "new", (PayCallback) this);
        } else {
            ShareInComeModel currentModel = model;
            String lastTime = (shareInviteView).getLastTime();
            Intrinsics.b(lastTime, "shareInviteView!!.lastTime");
            currentModel.getShareInvite(lastTime, "next", (PayCallback) this);
        }

    }

    @Override
    public void onSuccess(@NotNull InviteListBean data) {
        Intrinsics.f(data, "data");
        if((shareInviteView).getType().equals("new")) {
            (shareInviteView).getList().clear();
            if(data != null && data.list != null && data.list.size() != 0) {
                (shareInviteView).getList().addAll((Collection)data.list);
                (shareInviteView).refreshList();
            } else {
                (shareInviteView).showEmpty();
            }
        } else if(data != null && data.list != null && data.list.size() != 0) {
            (shareInviteView).getList().addAll((Collection)data.list);
        } else {
            (shareInviteView).showEmpty();
        }

        (shareInviteView).finishLoad();
    }

    @Override
    public void onFailure() {
        if((shareInviteView).getType().equals("new")) {
            (shareInviteView).showRefreshError();
        } else {
            (shareInviteView).showLoadMoreError();
        }

    }
}
