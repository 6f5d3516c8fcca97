/*
 * Looks up the three covers, names and subtitles of the first ranking row once, so a reused row
 * needs no new lookups.
 */
package com.prirenix.app000005.topbooks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.app000005.R;

/**
 * The views of the first ranking row (top_books_item_1): cover, name and subtitle of books 1 to 3.
 */
public class ThreeBooksHolder {
    /**
     * The fields are public and the holder has no bind method: the caller fills all nine views
     * itself, each suffix matching the book's place.
     */
    public final ImageView imageView1, imageView2, imageView3;
    public final TextView nameView1, nameView2, nameView3;
    public final TextView subtitleView1, subtitleView2, subtitleView3;

    /**
     * view must be an inflated top_books_item_1 row, or findViewById finds none of these ids and
     * every field is null.
     */
    public ThreeBooksHolder(View view) {
        imageView1 = (ImageView) view.findViewById(R.id.top_books_image_view_1);
        imageView2 = (ImageView) view.findViewById(R.id.top_books_image_view_2);
        imageView3 = (ImageView) view.findViewById(R.id.top_books_image_view_3);
        nameView1 = (TextView) view.findViewById(R.id.top_books_name_view_1);
        nameView2 = (TextView) view.findViewById(R.id.top_books_name_view_2);
        nameView3 = (TextView) view.findViewById(R.id.top_books_name_view_3);
        subtitleView1 = (TextView) view.findViewById(R.id.top_books_subtitle_view_1);
        subtitleView2 = (TextView) view.findViewById(R.id.top_books_subtitle_view_2);
        subtitleView3 = (TextView) view.findViewById(R.id.top_books_subtitle_view_3);
    }
}
