/*
 * One tab of the ranking pager: it shows one category's books in a pull-to-refresh list backed by
 * TopBooksAdapter. The category name comes from the arguments set in newInstance. The period comes
 * from the host TopBooksActivity when there is one. Each refresh requests "/top/lists" and
 * replaces the adapter's items, and the refresh indicator stops in onFinish.
 */
package com.prirenix.app000005.topbooks;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.limxing.xlistview.view.XListView;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.uibase.BaseFragment;
import com.prirenix.app000005.library.FilterItem;

import java.util.HashMap;
import java.util.Map;

import platform.http.callback.HttpCallback;

public class TopBooksFragment extends BaseFragment implements XListView.IXListViewListener {
    private static final String ARG_CATEGORY_NAME = "category_name";

    private XListView listView;
    private TopBooksAdapter adapter;

    /**
     * The category's name is kept in the arguments, so loadBooks still has it after the fragment
     * is recreated. The category must be non-null.
     */
    public static TopBooksFragment newInstance(FilterItem category) {
        TopBooksFragment fragment = new TopBooksFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_NAME, category.name);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_books_fragment, container, false);

        listView = (XListView) view.findViewById(R.id.list_view);
        listView.setPullRefreshEnable(true);
        // Loading more is off, so only a refresh starts a request.
        listView.setPullLoadEnable(false);

        adapter = new TopBooksAdapter(getContext());
        listView.setAdapter(adapter);

        listView.setXListViewListener(this);

        // The list starts in the refreshing state when the view is created; loadBooks stops it
        // once its request finishes.
        listView.startRefresh();

        return view;
    }

    // Refresh callback of the list view
    @Override
    public void onRefresh() {
        loadBooks();
    }

    @Override
    public void onLoadMore() {

    }

    private void loadBooks() {
        Map<String, String> params = new HashMap<>();
        // Relies on the arguments set by newInstance.
        params.put("name", getArguments().getString(ARG_CATEGORY_NAME));

        // The period is added only when the host is a TopBooksActivity; otherwise the request
        // carries just the name.
        if (getContext() != null && TopBooksActivity.class.isInstance(getContext())) {
            params.put("type", ((TopBooksActivity) getContext()).getPeriod());
        }

        ApiRequest request = new ApiRequest("/top/lists");

        request.get(params, new HttpCallback<ListResponse>() {
            @Override
            public void onSuccess(@NonNull ListResponse data) {
                // The whole list is replaced, not appended to.
                adapter.setItems(data.novels);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                listView.stopRefresh(true);
            }
        });
    }
}
