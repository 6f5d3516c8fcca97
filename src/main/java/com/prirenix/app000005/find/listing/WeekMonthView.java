package com.prirenix.app000005.find.listing;

import com.prirenix.app000005.find.bean.TimeRangeBooks;

/** One week/month chart page as its presenter drives it. */
public interface WeekMonthView {
    String getType();

    String getFromSellOrUpdate();

    void hideLoading();

    void showBooks(TimeRangeBooks books);
}
