package com.prirenix.app000005.personalcenter.viewinterface;

import com.prirenix.app000005.personalcenter.bean.CommentPageBean;

/**
 * A user's home page (PersonalActivity), as PersonalPresenter drives it.
 */
public interface PersonalView {
    void stopRefresh();

    void showData(CommentPageBean data);

    void showLoading();

    void hideLoading();

    String getUpdatePhotoUrl();

    void updateSuccess();

    String getOtherId();
}
