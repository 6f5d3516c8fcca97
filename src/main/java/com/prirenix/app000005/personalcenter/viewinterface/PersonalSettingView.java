/*
 * Lets the presenter read each profile field and report save and upload results. getSex returns
 * text while saveUserInfo takes an int sex, so the caller must convert it.
 */
package com.prirenix.app000005.personalcenter.viewinterface;

import com.prirenix.app000005.personalcenter.bean.UrlBean;

/**
 * The profile form (PersonalSettingActivity), as PersonalSettingPresenter reads and answers it.
 */
public interface PersonalSettingView {
    void showLoading();

    void hideLoading();

    void saveSuccess();

    void saveFail();

    String getPhotoUrl();

    boolean photoIsUpdate();

    String getUserName();

    String getSex();

    long getBirth();

    String getProvince();

    String getCity();

    String getQQ();

    String getSignature();

    void updateSuccess(UrlBean bean);
}
