/*
 * Binds each money record to a recycled or newly inflated row and fills in its event, amount and
 * time texts. The adapter keeps the caller's own list, not a copy.
 */
package com.prirenix.app000005.personalcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseListAdapter;
import com.prirenix.app000005.personalcenter.bean.MoneyEventBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of money records (event, amount, time): the gift records tab and the share income list.
 */
public class MoneyEventAdapter extends BaseListAdapter {
    /**
     * One formatter per adapter, used only from getView. It prints times in the device's default
     * time zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final List<MoneyEventBean> records;

    public MoneyEventAdapter(List<MoneyEventBean> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_account_financial_record_list_item, parent, false);
        // ctime is read as seconds since the epoch and multiplied by 1000 for Date, so 1500000000
        // becomes 1500000000000 ms. The three text views are looked up again on every bind.
        MoneyEventBean item = records.get(position);
        ((TextView) view.findViewById(R.id.tv_mine_account_financial_record_item_explain)).setText(item.event);
        ((TextView) view.findViewById(R.id.tv_mine_account_financial_record_item_dou)).setText(item.money);
        ((TextView) view.findViewById(R.id.tv_mine_account_financial_record_item_time)).setText(timeFormat.format(new Date(item.ctime * 1000)));
        return view;
    }
}
