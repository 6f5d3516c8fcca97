/*
 * Connects PersonalView to PersonalModel. attachView must run before loadData or uploadPhoto,
 * because both read the view at once and again inside their callbacks. loadData stops the refresh
 * indicator on either outcome, and on success it does so before showing the page.
 */
package com.prirenix.app000005.personalcenter.presenter;

import com.prirenix.app000005.personalcenter.bean.CommentPageBean;
import com.prirenix.app000005.personalcenter.bean.UrlBean;
import com.prirenix.app000005.personalcenter.callback.OrderCallback;
import com.prirenix.app000005.personalcenter.callback.SettingsCallback;
import com.prirenix.app000005.personalcenter.comment.PersonalModel;
import com.prirenix.app000005.personalcenter.viewinterface.PersonalView;

import java.io.File;

/**
 * Loads a user's home page and uploads the own avatar for PersonalActivity.
 */
public final class PersonalPresenter {
    private PersonalView view;
    private final PersonalModel model = new PersonalModel();

    public final void attachView(PersonalView view) {
        this.view = view;
    }

    public final void loadData() {
        model.getPersonalInfo(view.getOtherId(), new SettingsCallback() {
            @Override
            public void onSuccess(CommentPageBean bean) {
                view.stopRefresh();
                view.showData(bean);
            }

            @Override
            public void onFailure() {
                view.stopRefresh();
            }
        });
    }

    public final void uploadPhoto() {
        view.showLoading();
        // The view's photo path is wrapped in a File as it is. The loading state is hidden on both
        // outcomes, and the returned UrlBean is not passed to the view.
        model.uploadPhoto(new File(view.getUpdatePhotoUrl()), new OrderCallback() {
            @Override
            public void onSuccess(UrlBean bean) {
                view.hideLoading();
                view.updateSuccess();
            }

            @Override
            public void onFailure() {
                view.hideLoading();
            }
        });
    }
}
