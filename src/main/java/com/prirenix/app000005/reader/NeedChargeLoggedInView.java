/*
 * Inflates the logged-in pay page once and keeps its root and six child views in final fields for
 * other code to fill. The root is not attached, so adding it is up to the caller.
 */
package com.prirenix.app000005.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;

/**
 * Pay page of a paid chapter for a logged-in reader whose balance is short (page type 6):
 * balance, price and the charge button.
 */
class NeedChargeLoggedInView {
    final View rootView;
    final View headerBackground;
    final TextView titleText;
    final View bodyBackground;
    final TextView balanceText;
    final TextView priceText;
    final TextView hintText;

    NeedChargeLoggedInView(Context context, ReaderView readerView) {
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_need_charge_logged_in_view, readerView, false);
        // Ids such as need_charge_header also appear in the not-logged-in view, but each lookup is
        // scoped to this root, so neither page resolves the other's views.
        headerBackground = rootView.findViewById(R.id.need_charge_header);
        titleText = (TextView) rootView.findViewById(R.id.need_charge_title);
        bodyBackground = rootView.findViewById(R.id.need_charge_body);
        balanceText = (TextView) rootView.findViewById(R.id.need_charge_balance);
        priceText = (TextView) rootView.findViewById(R.id.need_charge_price);
        hintText = (TextView) rootView.findViewById(R.id.need_charge_hint);
    }
}
