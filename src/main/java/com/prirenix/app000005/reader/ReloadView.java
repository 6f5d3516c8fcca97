package com.prirenix.app000005.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirenix.app000005.R;

/**
 * The page shown when a chapter failed to load (page type -2), with its reload button.
 */
class ReloadView {
    final View rootView;
    final Button reloadButton;
    final TextView messageText;

    ReloadView(Context context, ReaderView readerView) {
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_reload_view, readerView, false);
        reloadButton = (Button) rootView.findViewById(R.id.bt_reload);
        messageText = (TextView) rootView.findViewById(R.id.reader_reload_message);
    }
}
