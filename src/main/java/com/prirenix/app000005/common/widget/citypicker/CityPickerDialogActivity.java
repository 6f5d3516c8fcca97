/*
 * Shows two wheels, provinces and the cities of the chosen province, both filled from one
 * string-array resource that onCreate parses into provinces[i] and its matching cities[i]. Turning
 * the province wheel swaps the city adapter's list and puts the city wheel back on its first item.
 * The confirm button reads both wheels' current items and looks the names up in the same arrays.
 */
package com.prirenix.app000005.common.widget.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.widget.wheel.widget.adapter.AbstractWheelAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Province and city picker over two wheels. The list comes from the string array
 * citypicker_cities ("province|city,city,..."). Confirm returns RESULT_OK with the extras
 * "ProviceName" and "CityName"; cancel closes without a result.
 */
public class CityPickerDialogActivity extends Activity {
    private String[] provinces;
    private String[][] cities;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private TextWheelAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, hence before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        String[] entries = getResources().getStringArray(R.array.citypicker_cities);
        provinces = new String[entries.length];
        cities = new String[entries.length][];
        for (int i = 0; i < entries.length; i++) {
            // An entry "P|A,B" gives province "P" and cities {"A", "B"}; the "|" is escaped
            // because split takes a regex.
            String[] parts = entries[i].split("\\|");
            provinces[i] = parts[0];
            cities[i] = parts[1].split(",");
        }
        provinceWheel = (WheelView) findViewById(R.id.wv_province);
        cityWheel = (WheelView) findViewById(R.id.wv_city);
        provinceWheel.setViewAdapter(new TextWheelAdapter(Arrays.asList(provinces)));
        // The city wheel opens on the first province's cities, matching the province wheel's
        // starting item 0.
        cityAdapter = new TextWheelAdapter(Arrays.asList(cities[0]));
        cityWheel.setViewAdapter(cityAdapter);
        provinceWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                cityAdapter.setItems(Arrays.asList(cities[newValue]));
                // Back to item 0 so the city index stays inside the new, possibly shorter, list.
                cityWheel.setCurrentItem(0);
            }
        });
        findViewById(R.id.tv_city_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_city_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = provinceWheel.getCurrentItem();
                Intent data = new Intent();
                data.putExtra("ProviceName", provinces[p]);
                // The city index is read from the chosen province's array: province 2 and city 1
                // return cities[2][1].
                data.putExtra("CityName", cities[p][cityWheel.getCurrentItem()]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private class TextWheelAdapter extends AbstractWheelAdapter {
        private List<String> items;

        TextWheelAdapter(List<String> items) {
            this.items = items;
        }

        /**
         * Replaces the list and raises the adapter's change event, which WheelView listens for to
         * rebuild its rows.
         */
        void setItems(List<String> items) {
            this.items = items;
            notifyDataChangedEvent();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView; otherwise a new row is inflated
            // from item_city_picker.
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(CityPickerDialogActivity.this).inflate(R.layout.item_city_picker, parent, false);
            view.setText(items.get(index));
            return view;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }
}
