/*
 * Shows one channel's essence feed in a pull-to-refresh XListView and restyles a search bar
 * overlay as the list scrolls. onCreateView reads the channel id and name from the arguments,
 * builds an EssenceListAdapter, starts loadData and registers with EventBus; onDestroyView
 * unregisters and drops the view references. loadData fetches /Essence/lists and runs again on
 * pull refresh, on a ReloadEvent, and on a LoginEvent that leaves the user logged in; only the
 * latest request's result reaches the adapter. While scrolling, row heights and tops are recorded
 * by position, summed into an estimated scroll offset, and compared with a threshold to switch the
 * search bar between its transparent and white styles.
 */
package com.prirenix.app000005.essence.channel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.limxing.xlistview.view.XListView;
import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.LoginEvent;
import com.prirenix.app000005.account.bean.ReloadEvent;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.utils.DensityUtils;
import com.prirenix.app000005.essence.EssenceChannel;
import com.prirenix.app000005.search.SearchActivity;
import de.greenrobot.event.EventBus;
import platform.http.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EssenceChannelFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {

    private XListView listView;
    private EssenceListAdapter adapter;
    private View backToTopButton;

    private String channelId;
    private String channelName;


    /**
     * Puts id and name into the arguments; onCreateView copies them into fields. A null or empty
     * id makes loadData return without sending anything.
     */
    public static EssenceChannelFragment newInstance(EssenceChannel channel) {
        EssenceChannelFragment fragment = new EssenceChannelFragment();
        Bundle args = new Bundle();
        args.putString("channel_id", channel.id);
        args.putString("channel_name", channel.name);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the id stays null, and loadData then sends nothing.
        Bundle args = getArguments();
        if (args != null) {
            channelId = args.getString("channel_id");
            channelName = args.getString("channel_name");
        }
        View contentView = inflater.inflate(R.layout.essence_channel_fragment, container, false);
        searchBackground = (FrameLayout) contentView.findViewById(R.id.essence_search_background);
        searchBackgroundLines = contentView.findViewById(R.id.essence_search_background_lines);
        searchBackground.setVisibility(View.VISIBLE);
        searchBox = (FrameLayout) contentView.findViewById(R.id.essence_search);
        listView = (XListView) contentView.findViewById(R.id.essence_channel_novels_list_view);
        adapter = new EssenceListAdapter(getActivity());
        adapter.setChannelName(channelName);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        // Load-more is off, which matches the empty onLoadMore.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        backToTopButton = contentView.findViewById(R.id.essence_channel_back_to_list_top_button);
        backToTopButton.setOnClickListener(this);
        loadData();
        listView.setOnScrollListener(this);
        searchBox.setOnClickListener(this);
        // The threshold equals the banner height that BannerPagerAdapter sets, 220/375 of the
        // screen width.
        scrollThreshold = 220 * DensityUtils.getScreenWidth(getContext()) / 375;
        // Registration here pairs with the unregister in onDestroyView, so each recreated view
        // registers exactly once.
        EventBus.getDefault().register(this);
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any refresh animation when the screen is left, since onFinish skips it once the
        // fragment is not visible.
        listView.stopRefresh(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        adapter = null;
        listView = null;
        backToTopButton = null;
    }

    public void onEventMainThread(LoginEvent event) {
        if (AccountManager.getInstance().isLoggedIn()) {
            loadData();
        }
    }

    public void onEventMainThread(ReloadEvent event) {
        loadData();
    }

    private void loadData() {
        if (channelId == null || channelId.length() == 0) {
            return;
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("channel_id", channelId);

        final ApiRequest apiRequest = new ApiRequest("/Essence/lists");
        // Recorded before sending; onSuccess compares against it, so a slower older response
        // cannot overwrite newer data.
        currentRequest = apiRequest;
        apiRequest.get(parameters, new ResponseCallback<EssenceChannel>() {
            @Override
            public void onSuccess(@NonNull ArrayList<EssenceChannel> data) {
                // Results that arrive when the fragment is not visible are dropped; after
                // onDestroyView, the adapter and listView are null.
                if (!isVisible()) {
                    return;
                }
                // 只处理最近一次请求的结果
                if (apiRequest == currentRequest) {
                    adapter.setItems(data);
                    // Each fresh load returns the list to the top.
                    listView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onFinish() {
                if (!isVisible()) {
                    return;
                }
                super.onFinish();
                listView.stopRefresh(true);
            }
        });
    }


    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Maps list positions to ItemRecord entries. Entries are added as positions scroll by and are
     * never cleared, so heights from an earlier load stay in use.
     */
    private SparseArray itemRecords = new SparseArray(0);
    private int firstVisiblePosition;
    private int scrollThreshold;
    private FrameLayout searchBackground;
    private View searchBackgroundLines;
    private FrameLayout searchBox;
    private ApiRequest currentRequest;


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisiblePosition = firstVisibleItem;
        // Measures the child at index 1 and records it under the first visible position.
        View firstView = view.getChildAt(1);
        if (firstView != null) {
            EssenceChannelFragment.ItemRecord itemRecord = (EssenceChannelFragment.ItemRecord)itemRecords.get(firstVisibleItem);
            if (itemRecord == null) {
                // ItemRecord is an inner class, so it needs an enclosing fragment instance.
                itemRecord = this.new ItemRecord();
            }
            itemRecord.height = firstView.getHeight();
            itemRecord.top = firstView.getTop();
            itemRecords.append(firstVisibleItem, itemRecord);
            int ScrollY = computeScrollY();
            // Past the threshold the bar gets a white background with its lines shown; otherwise
            // it is transparent with its lines hidden.
            if (ScrollY > scrollThreshold) {
                searchBackground.setBackgroundResource(R.color.c_ffffff);
                searchBackgroundLines.setVisibility(View.VISIBLE);
                searchBox.setBackgroundResource(R.drawable.bg_search_pull);
            } else {
                searchBackgroundLines.setVisibility(View.INVISIBLE);
                searchBackground.setBackgroundColor(0);
                searchBox.setBackgroundResource(R.drawable.bg_search);
            }
        }
    }

    // 根据已记录的条目高度估算列表的滚动距离
    private int computeScrollY() {
        // Adds the recorded heights of all positions above the first visible one, then subtracts
        // that row's top. For example, heights 300 and 100 at positions 0 and 1, with position 2
        // first visible at top -40, give 400 - (-40) = 440. Positions with no record count as 0.
        int height = 0;
        for (int i = 0; i < firstVisiblePosition; i++) {
            ItemRecord itemRecod = (ItemRecord)itemRecords.get(i);
            if (itemRecod != null) {
                height += itemRecod.height;
            }
        }
        ItemRecord itemRecod = (ItemRecord)itemRecords.get(firstVisiblePosition);
        // With no record the top is taken as 0.
        if (itemRecod == null) {
            itemRecod = new ItemRecord();
        }
        return height - itemRecod.top;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back-to-top button and the search box use this fragment as their click
            // listener, so the switch tells them apart by view id.
            case R.id.essence_channel_back_to_list_top_button: {
                listView.smoothScrollToPosition(0);
                break;
            }
            case R.id.essence_search: {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "SEARCH_PAGE");
                break;
            }
        }
    }

    /**
     * Height and top of a measured row, in pixels; both are 0 until onScroll fills them.
     */
    private class ItemRecord {
        int height = 0;
        int top = 0;
    }


}
