/*
 * Adapts a WheelViewAdapter to a single-choice ListView and tracks the chosen row. setViewAdapter
 * wraps the adapter in a BaseAdapter that forwards the count and row views, and relays the
 * adapter's change events to it. A row tap goes through setCurrentItem, which checks the row and
 * tells the one listener when the index changes.
 */
package com.prirenix.app000005.common.widget.citypicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prirenix.app000005.common.widget.wheel.widget.adapter.WheelViewAdapter;

/**
 * The city picker's wheel: a single-choice list whose rows come from a WheelViewAdapter. Tapping a
 * row makes it the current item and tells the changing listener.
 */
public class WheelView extends ListView {
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private OnWheelChangedListener changedListener;

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItem(position);
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        // Item and id are both just the position, since only getView's rows are needed.
        final BaseAdapter listAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return viewAdapter.getItemsCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return viewAdapter.getItem(position, convertView, parent);
            }
        };
        // Change events of the wrapped adapter refresh this list; each call registers one more
        // observer on the adapter it is given.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                listAdapter.notifyDataSetChanged();
            }
        });
        setAdapter(listAdapter);
        // A new adapter starts on row 0 without calling the listener.
        currentItem = 0;
        setItemChecked(0, true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        setItemChecked(index, true);
        // The listener hears only real changes: picking the current row again is silent.
        if (changedListener != null && old != index) {
            changedListener.onChanged(this, old, index);
        }
    }

    /**
     * Keeps a single listener; a second call replaces the first.
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        changedListener = listener;
    }
}
