/*
 * Inflates the not-logged-in pay page once and keeps its root and five child views in final
 * fields. Compared with the logged-in page it has a login hint instead of balance and hint texts,
 * and the caller attaches the root itself.
 */
package com.prirenix.app000005.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;

/**
 * Pay page of a paid chapter for a reader who is not logged in (page type 5): price and login.
 */
class NeedChargeNotLoggedInView {
    final View rootView;
    final View headerBackground;
    final TextView titleText;
    final View bodyBackground;
    final TextView priceText;
    final TextView loginHintText;

    NeedChargeNotLoggedInView(Context context, ReaderView readerView) {
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_need_charge_not_logged_in_view, readerView, false);
        headerBackground = rootView.findViewById(R.id.need_charge_header);
        titleText = (TextView) rootView.findViewById(R.id.need_charge_title);
        bodyBackground = rootView.findViewById(R.id.need_charge_body);
        priceText = (TextView) rootView.findViewById(R.id.need_charge_price);
        // A missing id leaves its field null rather than failing here; only a wrongly typed
        // element throws, as a ClassCastException.
        loginHintText = (TextView) rootView.findViewById(R.id.need_charge_login_hint);
    }
}
