package com.prirenix.app000005.common.uibase;

import android.widget.BaseAdapter;

/** Base of the app's list adapters: an item's id is its position. */
public abstract class BaseListAdapter extends BaseAdapter {
    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Redraws the list after its data changed. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
