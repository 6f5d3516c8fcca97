package com.prirenix.app000005.find.callbacklistener;

import com.prirenix.app000005.find.bean.TimeRangeBooks;

/** The week/month chart request's result: the books, or the end of a failed request. */
public interface OnGetWeekOrMonthListener {
    void onSuccess(TimeRangeBooks books);

    void onEnd();
}
