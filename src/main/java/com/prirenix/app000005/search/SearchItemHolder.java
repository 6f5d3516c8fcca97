/*
 * Caches a search result row's views and the novel it shows; SearchResultAdapter reads that novel
 * when the row is clicked.
 */
package com.prirenix.app000005.search;

import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.app000005.novel.NovelInfo;

class SearchItemHolder {
    ImageView coverView;
    TextView nameView;
    TextView tagView;
    TextView authorView;
    TextView introView;

    NovelInfo novel;
}
