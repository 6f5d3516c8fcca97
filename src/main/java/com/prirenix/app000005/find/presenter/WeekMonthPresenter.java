/*
 * Drives a week-or-month book listing. getData reads the view's type and source string and starts
 * a request on a fresh WeekMonthModel, passing itself as the callback. The model then reports back
 * through onSuccess and onEnd. setWeekMonthView must run before any other method, since each one
 * reads the view field and throws if it is unset.
 */
package com.prirenix.app000005.find.presenter;

import kotlin.jvm.internal.Intrinsics;

import com.prirenix.app000005.find.SellUpdateActivity;
import com.prirenix.app000005.find.bean.TimeRangeBooks;
import com.prirenix.app000005.find.callbacklistener.OnGetWeekOrMonthListener;
import com.prirenix.app000005.find.model.WeekMonthModel;
import com.prirenix.app000005.find.listing.WeekMonthView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WeekMonthPresenter implements OnGetWeekOrMonthListener {
    private WeekMonthView weekMonthView;
    private WeekMonthModel model;

    public final void setWeekMonthView(@NotNull WeekMonthView weekMonthView2) {
        Intrinsics.checkParameterIsNotNull(weekMonthView2, "weekMonthView");
        this.weekMonthView = weekMonthView2;
    }


    /**
     * Each call replaces the model with a new one. The type argument is 1 when the view's type
     * is the week and 2 for the month.
     */
    public final void getData() {
        model = new WeekMonthModel();
        WeekMonthView weekMonthView2 = weekMonthView;
        if (weekMonthView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weekMonthView");
        }
        // Any type not equal to the WEEK constant yields 2, so an unexpected type is requested as
        // the month.
        int i = weekMonthView2.getType().equals(SellUpdateActivity.Companion.getWEEK()) ? 1 : 2;
        WeekMonthModel weekMonthModel = model;
        if (weekMonthModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }
        String fromSellOrUpdate = weekMonthView2.getFromSellOrUpdate();
        Intrinsics.checkExpressionValueIsNotNull(fromSellOrUpdate, "weekMonthView.fromSellOrUpdate");
        weekMonthModel.getData(fromSellOrUpdate, i, this);
    }

    @Override
    public void onSuccess(@Nullable TimeRangeBooks bean) {
        WeekMonthView weekMonthView2 = weekMonthView;
        if (weekMonthView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weekMonthView");
        }
        // Loading is hidden before the books are shown, and a null bean is passed on to showBooks
        // unchanged.
        weekMonthView2.hideLoading();
        weekMonthView2.showBooks(bean);
    }

    @Override
    public void onEnd() {
        WeekMonthView weekMonthView2 = weekMonthView;
        if (weekMonthView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weekMonthView");
        }
        // If the model calls onEnd after onSuccess, hideLoading runs twice, so it must cope with
        // repeat calls.
        weekMonthView2.hideLoading();
    }
}
