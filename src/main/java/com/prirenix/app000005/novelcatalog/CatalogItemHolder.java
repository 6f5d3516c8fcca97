/*
 * Caches a catalog row's two text views and the chapter it shows.
 */
package com.prirenix.app000005.novelcatalog;

import android.widget.TextView;

import com.prirenix.app000005.novel.ChapterInfo;

class CatalogItemHolder {
    public TextView titleView;
    public TextView priceView;
    public ChapterInfo chapter;
}
