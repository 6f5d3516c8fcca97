/*
 * Inflates the cover-page layout once and holds its image and text views, leaving all binding to
 * the reader, which sets the cover, title, author, intro and the two info values through these
 * fields.
 */
package com.prirenix.app000005.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.app000005.R;

/**
 * The cover page of the reader (page type 1): cover image, title, author.
 */
class NovelCoverView {
    final View rootView;
    final ImageView coverImage;
    final TextView titleText;
    final TextView authorText;
    /**
     * Only the first info value has a label view of its own in this class.
     */
    final TextView infoLabelOne;
    final TextView infoValueOne;
    final TextView introText;
    final TextView infoValueTwo;

    NovelCoverView(Context context, ReaderView readerView) {
        // readerView only supplies layout parameters here; with attachToRoot false the inflated
        // view stays detached until the reader adds it.
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_cover_view, readerView, false);
        coverImage = (ImageView) rootView.findViewById(R.id.reader_cover_image);
        titleText = (TextView) rootView.findViewById(R.id.reader_cover_title);
        authorText = (TextView) rootView.findViewById(R.id.reader_cover_author);
        infoLabelOne = (TextView) rootView.findViewById(R.id.reader_cover_info_label_one);
        infoValueOne = (TextView) rootView.findViewById(R.id.reader_cover_info_value_one);
        introText = (TextView) rootView.findViewById(R.id.reader_cover_intro);
        infoValueTwo = (TextView) rootView.findViewById(R.id.reader_cover_info_value_two);
    }
}
