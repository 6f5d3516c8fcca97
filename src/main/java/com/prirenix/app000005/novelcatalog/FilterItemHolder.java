package com.prirenix.app000005.novelcatalog;

import android.widget.TextView;

/**
 * Row holder of the chapter-range picker, kept in the view tag.
 */
class FilterItemHolder {
    public TextView titleView;
}
