package com.prirenix.app000005.personalcenter.presenter;

import c.g.b.Intrinsics;
import c.Metadata;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.personalcenter.callback.OrderCallback;
import com.prirenix.app000005.personalcenter.callback.ViewCallback;
import com.prirenix.app000005.personalcenter.bean.UrlBean;
import com.prirenix.app000005.personalcenter.comment.PersonalModel;
import com.prirenix.app000005.personalcenter.viewinterface.PersonalSettingView;

import java.io.File;

import org.a.a.NotNull;
import org.a.a.Nullable;

@Metadata(
        a = 1,
        b = {1, 1, 1},
        c = {1, 0, 0},
        d = {"\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u00012\u00020\u0002B\u000f\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\b\u0010\b\u001a\u00020\tH\u0016J\b\u0010\n\u001a\u00020\tH\u0016J\b\u0010\u000b\u001a\u00020\tH\u0016J\u0012\u0010\f\u001a\u00020\t2\b\u0010\r\u001a\u0004\u0018\u00010\u000eH\u0016J\u0006\u0010\u000f\u001a\u00020\tJ\u0006\u0010\u0010\u001a\u00020\tR\u000e\u0010\u0006\u001a\u00020\u0007X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011"},
        e = {"Lcom/prirenix/app000005/personalcenter/presenter/PersonalSettingPresenter;", "Lcom/prirenix/app000005/personalcenter/callbacklistener/OnSavePersonSettingListener;", "Lcom/prirenix/app000005/personalcenter/callbacklistener/OnSettingUpDatePhotoListener;", "personalSettingView", "Lcom/prirenix/app000005/personalcenter/viewinterface/PersonalSettingView;", "(Lcom/prirenix/app000005/personalcenter/viewinterface/PersonalSettingView;)V", "personalModel", "Lcom/prirenix/app000005/personalcenter/model/PersonalModel;", "onFail", "", "onSuccess", "onUpdateFail", "onUpdateSuccess", "bean", "Lcom/prirenix/app000005/personalcenter/bean/ImgBean;", "saveUserInfo", "updatePhoto", "app_baseRelease"}
)
public final class PersonalSettingPresenter implements ViewCallback, OrderCallback {
    private PersonalModel personalModel;
    private PersonalSettingView personalSettingView;

    public final void saveUserInfo() {
        this.personalModel = new PersonalModel();
        ((PersonalSettingView) this.personalSettingView).showLoading();
        if (((PersonalSettingView) this.personalSettingView).isPhotoChanged()) {
            PersonalModel model = this.personalModel;
            model.saveUserInfo(((PersonalSettingView) this.personalSettingView).getProvince(), ((PersonalSettingView) this.personalSettingView).getCity(), ((PersonalSettingView) this.personalSettingView).getPhotoUrl(), ((PersonalSettingView) this.personalSettingView).getUserName(), Integer.parseInt(((PersonalSettingView) this.personalSettingView).getAge()), ((PersonalSettingView) this.personalSettingView).getBirthTime(), ((PersonalSettingView) this.personalSettingView).getQq(), ((PersonalSettingView) this.personalSettingView).getSignature(), (ViewCallback) this);
        } else {
            // Photo unchanged: keep the account's current avatar URL.
            PersonalModel model = this.personalModel;
            model.saveUserInfo(((PersonalSettingView) this.personalSettingView).getProvince(), ((PersonalSettingView) this.personalSettingView).getCity(), AccountManager.getInstance().getUserData().headimgurl, ((PersonalSettingView) this.personalSettingView).getUserName(), Integer.parseInt(((PersonalSettingView) this.personalSettingView).getAge()), ((PersonalSettingView) this.personalSettingView).getBirthTime(), ((PersonalSettingView) this.personalSettingView).getQq(), ((PersonalSettingView) this.personalSettingView).getSignature(), (ViewCallback) this);
        }

    }

    @Override
    public void onStart() {
        ((PersonalSettingView) this.personalSettingView).hideLoading();
        ((PersonalSettingView) this.personalSettingView).showSuccess();
    }

    @Override
    public void onFinish() {
        ((PersonalSettingView) this.personalSettingView).hideLoading();
        ((PersonalSettingView) this.personalSettingView).showFailure();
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
        ((PersonalSettingView) this.personalSettingView).showPhoto(bean);
    }

    @Override
    public void onFailure() {
        ((PersonalSettingView) this.personalSettingView).hideLoading();
    }

    public PersonalSettingPresenter(@NotNull PersonalSettingView personalSettingView) {
        Intrinsics.f(personalSettingView, "personalSettingView");
        this.personalSettingView = personalSettingView;
    }
}
