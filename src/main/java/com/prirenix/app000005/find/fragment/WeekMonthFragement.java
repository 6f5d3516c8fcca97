/*
 * Shows one page of the week or month chart. onCreateView inflates the list and a loading view,
 * and builds the adapter with the sellOrUpdate argument. It then starts a WeekMonthPresenter that
 * is given this fragment as its WeekMonthView. The fragment answers getType and
 * getFromSellOrUpdate from its arguments and reacts through hideLoading and showBooks.
 */
package com.prirenix.app000005.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseFragment;
import com.prirenix.app000005.find.adapter.WeekMonthAdapter;
import com.prirenix.app000005.find.bean.TimeRangeBooks;
import com.prirenix.app000005.find.listing.WeekMonthView;
import com.prirenix.app000005.find.presenter.WeekMonthPresenter;

/**
 * One page of the week/month chart: arguments weekOrMonth (SellUpdateActivity.WEEK or MONTH) and
 * sellOrUpdate; the presenter loads /top/lists and the books fill a WeekMonthAdapter.
 */
public class WeekMonthFragement extends BaseFragment implements WeekMonthView {
    private View loading;
    private ListView listView;
    private WeekMonthAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_month, container, false);
        loading = view.findViewById(R.id.pb_loading);
        listView = (ListView) view.findViewById(R.id.lv_week_month);
        adapter = new WeekMonthAdapter(getActivity(), getFromSellOrUpdate());
        WeekMonthPresenter presenter = new WeekMonthPresenter();
        presenter.setWeekMonthView(this);
        // loading, listView and adapter are all assigned above, so a result that arrives at
        // hideLoading or showBooks finds them set.
        presenter.getData();
        return view;
    }

    @Override
    public String getType() {
        // There is no default here: without a weekOrMonth argument this returns null.
        return getArguments().getString("weekOrMonth");
    }

    @Override
    public String getFromSellOrUpdate() {
        return getArguments().getString("sellOrUpdate", "");
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showBooks(TimeRangeBooks books) {
        // A null result leaves the list with no adapter. The adapter is attached only here, once
        // it holds books.
        if (books == null) return;
        adapter.setList(books.books);
        listView.setAdapter(adapter);
    }
}
