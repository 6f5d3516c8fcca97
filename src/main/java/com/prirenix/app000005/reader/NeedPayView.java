/*
 * Inflates the paid-chapter layout once and keeps handles to its views, so the reader can fill in
 * balance and price, recolor the header and body, and wire up the auto-buy box and download button
 * without repeated lookups.
 */
package com.prirenix.app000005.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prirenix.app000005.R;

/**
 * Purchase reminder of a paid chapter (page type 7): balance, price, "pay and continue", the
 * auto-buy choice and the download entry.
 */
class NeedPayView {
    final View rootView;
    final CompoundButton autoBuyCheckBox;
    final View downloadButton;
    final View headerBackground;
    final TextView titleText;
    final View bodyBackground;
    final TextView balanceText;
    final TextView priceText;

    NeedPayView(Context context, ReaderView readerView) {
        // Passing readerView with attachToRoot false gives rootView layout parameters for that
        // parent without adding it, so the reader must add rootView itself before it shows.
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_need_pay_view, readerView, false);
        autoBuyCheckBox = (CompoundButton) rootView.findViewById(R.id.need_pay_auto_buy);
        downloadButton = rootView.findViewById(R.id.need_pay_download);
        headerBackground = rootView.findViewById(R.id.need_pay_header);
        titleText = (TextView) rootView.findViewById(R.id.need_pay_title);
        bodyBackground = rootView.findViewById(R.id.need_pay_body);
        balanceText = (TextView) rootView.findViewById(R.id.need_pay_balance);
        priceText = (TextView) rootView.findViewById(R.id.need_pay_price);
    }
}
