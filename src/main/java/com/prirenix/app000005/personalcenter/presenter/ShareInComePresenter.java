package com.prirenix.app000005.personalcenter.presenter;

import kotlin.jvm.internal.Intrinsics;

import com.prirenix.app000005.personalcenter.bean.RecordInfo;
import com.prirenix.app000005.personalcenter.callback.RecordCallback;
import com.prirenix.app000005.personalcenter.comment.ShareInComeModel;
import com.prirenix.app000005.personalcenter.viewinterface.ShareInComeView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareInComePresenter implements RecordCallback {
    @Nullable
    private ShareInComeView shareInComeView;
    @NotNull
    private ShareInComeModel model = new ShareInComeModel();

    @Nullable
    public final ShareInComeView getShareInComeView() {
        return shareInComeView;
    }

    public final void setShareInComeView( @Nullable ShareInComeView shareInComeView) {
        this.shareInComeView = shareInComeView;
    }

    @NotNull
    public final ShareInComeModel getModel() {
        return model;
    }

    public final void setModel(@NotNull ShareInComeModel value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        model = value;
    }

    public final void getShareIncome() {
        (model).getShareIncome(this);
    }

    @Override
    public void onSuccess( @Nullable RecordInfo shareInComeBean) {
        if(shareInComeBean != null) {
            (shareInComeView).showShareIncome(shareInComeBean);
        }

    }
}
