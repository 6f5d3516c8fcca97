/*
 * Forwards a parsed TimeRangeBooks response to an OnGetWeekOrMonthListener and reports failures to
 * it.
 */
package com.prirenix.app000005.find.model;

import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler;
import com.prirenix.app000005.find.bean.TimeRangeBooks;
import com.prirenix.app000005.find.callbacklistener.OnGetWeekOrMonthListener;
import platform.http.result.FailedResult;

/**
 * 有关周/月的handler
 */
final class WeekMonthHandler extends RedToastAmbJsonResponseHandler<TimeRangeBooks> {
    private final OnGetWeekOrMonthListener listener;

    WeekMonthHandler(OnGetWeekOrMonthListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(TimeRangeBooks data) {
       listener.onSuccess(data);
    }

    @Override
    protected void failed(FailedResult r) {
        // Base failure handling runs first. In this class onEnd is called only from this failure
        // path and never after a success.
        super.failed(r);
        listener.onEnd();
    }
}
