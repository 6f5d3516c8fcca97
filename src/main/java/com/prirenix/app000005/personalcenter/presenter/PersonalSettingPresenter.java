package com.prirenix.app000005.personalcenter.presenter;

import kotlin.jvm.internal.Intrinsics;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.personalcenter.callback.OrderCallback;
import com.prirenix.app000005.personalcenter.callback.ViewCallback;
import com.prirenix.app000005.personalcenter.bean.UrlBean;
import com.prirenix.app000005.personalcenter.comment.PersonalModel;
import com.prirenix.app000005.personalcenter.viewinterface.PersonalSettingView;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PersonalSettingPresenter implements ViewCallback, OrderCallback {
    private PersonalModel personalModel;
    private PersonalSettingView personalSettingView;

    public final void saveUserInfo() {
        this.personalModel = new PersonalModel();
        ((PersonalSettingView) this.personalSettingView).showLoading();
        if (((PersonalSettingView) this.personalSettingView).photoIsUpdate()) {
            PersonalModel model = this.personalModel;
            model.saveUserInfo(((PersonalSettingView) this.personalSettingView).getProvince(), ((PersonalSettingView) this.personalSettingView).getCity(), ((PersonalSettingView) this.personalSettingView).getPhotoUrl(), ((PersonalSettingView) this.personalSettingView).getUserName(), Integer.parseInt(((PersonalSettingView) this.personalSettingView).getSex()), ((PersonalSettingView) this.personalSettingView).getBirth(), ((PersonalSettingView) this.personalSettingView).getQQ(), ((PersonalSettingView) this.personalSettingView).getSignature(), (ViewCallback) this);
        } else {
            // Photo unchanged: keep the account's current avatar URL.
            PersonalModel model = this.personalModel;
            model.saveUserInfo(((PersonalSettingView) this.personalSettingView).getProvince(), ((PersonalSettingView) this.personalSettingView).getCity(), AccountManager.getInstance().getUserInfo().avatar, ((PersonalSettingView) this.personalSettingView).getUserName(), Integer.parseInt(((PersonalSettingView) this.personalSettingView).getSex()), ((PersonalSettingView) this.personalSettingView).getBirth(), ((PersonalSettingView) this.personalSettingView).getQQ(), ((PersonalSettingView) this.personalSettingView).getSignature(), (ViewCallback) this);
        }

    }

    @Override
    public void onStart() {
        ((PersonalSettingView) this.personalSettingView).hideLoading();
        ((PersonalSettingView) this.personalSettingView).saveSuccess();
    }

    @Override
    public void onFinish() {
        ((PersonalSettingView) this.personalSettingView).hideLoading();
        ((PersonalSettingView) this.personalSettingView).saveFail();
    }

    public final void updatePhoto() {
        this.personalModel = new PersonalModel();
        ((PersonalSettingView) this.personalSettingView).showLoading();
        PersonalModel model = this.personalModel;
        File file = new File(((PersonalSettingView) this.personalSettingView).getPhotoUrl());
        model.uploadPhoto(file, (OrderCallback) this);
    }

    @Override
    public void onSuccess(@Nullable UrlBean bean) {
        ((PersonalSettingView) this.personalSettingView).hideLoading();
        ((PersonalSettingView) this.personalSettingView).updateSuccess(bean);
    }

    @Override
    public void onFailure() {
        ((PersonalSettingView) this.personalSettingView).hideLoading();
    }

    public PersonalSettingPresenter(@NotNull PersonalSettingView personalSettingView) {
        Intrinsics.checkNotNullParameter(personalSettingView, "personalSettingView");
        this.personalSettingView = personalSettingView;
    }
}
