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
        this.personalSettingView.showLoading();
        if (this.personalSettingView.photoIsUpdate()) {
            PersonalModel model = this.personalModel;
            model.saveUserInfo(this.personalSettingView.getProvince(), this.personalSettingView.getCity(), this.personalSettingView.getPhotoUrl(), this.personalSettingView.getUserName(), Integer.parseInt(this.personalSettingView.getSex()), this.personalSettingView.getBirth(), this.personalSettingView.getQQ(), this.personalSettingView.getSignature(), this);
        } else {
            // Photo unchanged: keep the account's current avatar URL.
            PersonalModel model = this.personalModel;
            model.saveUserInfo(this.personalSettingView.getProvince(), this.personalSettingView.getCity(), AccountManager.getInstance().getUserInfo().avatar, this.personalSettingView.getUserName(), Integer.parseInt(this.personalSettingView.getSex()), this.personalSettingView.getBirth(), this.personalSettingView.getQQ(), this.personalSettingView.getSignature(), this);
        }

    }

    @Override
    public void onStart() {
        this.personalSettingView.hideLoading();
        this.personalSettingView.saveSuccess();
    }

    @Override
    public void onFinish() {
        this.personalSettingView.hideLoading();
        this.personalSettingView.saveFail();
    }

    public final void updatePhoto() {
        this.personalModel = new PersonalModel();
        this.personalSettingView.showLoading();
        PersonalModel model = this.personalModel;
        File file = new File(this.personalSettingView.getPhotoUrl());
        model.uploadPhoto(file, this);
    }

    @Override
    public void onSuccess(@Nullable UrlBean bean) {
        this.personalSettingView.hideLoading();
        this.personalSettingView.updateSuccess(bean);
    }

    @Override
    public void onFailure() {
        this.personalSettingView.hideLoading();
    }

    public PersonalSettingPresenter(@NotNull PersonalSettingView personalSettingView) {
        Intrinsics.checkNotNullParameter(personalSettingView, "personalSettingView");
        this.personalSettingView = personalSettingView;
    }
}
