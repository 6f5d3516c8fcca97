/*
 * Shows a pull-to-refresh list of feed posts of one kind and acts as the presenter's view. The
 * presenter reads the kind, paging mode and last cursor through the getters, fills the shared
 * items list, stores the next cursor through setSpecialTime, then calls refreshComplete or
 * loadMoreComplete. Pull-down sets the mode to "new" and pull-up to "next", and both start the
 * same request. Each row is a RecommendView that opens its post's schema when tapped.
 */
package com.prirenix.app000005.recommend;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.limxing.xlistview.view.XListView;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.recommend.bean.RecommendItem;
import com.prirenix.app000005.recommend.presenter.GetMyHandleListerPresenter;
import com.prirenix.app000005.recommend.viewinterface.MyHandleView;
import com.prirenix.app000005.widget.RecommendView;

import java.util.ArrayList;

/**
 * "My interactions": the feed posts of one kind (extra "type", "1" to "3" as the mine tab's three
 * counts) through GetMyHandleListerPresenter, paged by the server's specile_time. A post opens its
 * schema.
 */
public class MyHandleActivity extends BaseActivity implements MyHandleView, XListView.IXListViewListener {
    private XListView listView;
    private TextView titleText;
    private String type;
    /**
     * The presenter reads this through getRefreshType on each request; onRefresh and onLoadMore
     * set it before every call.
     */
    private String refreshType = "new";
    /**
     * Paging cursor, "0" before any answer arrives; only setSpecialTime changes it.
     */
    private String specialTime = "0";
    private final ArrayList<RecommendItem> items = new ArrayList<>();
    private BaseAdapter adapter;
    private final GetMyHandleListerPresenter presenter = new GetMyHandleListerPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_handle);
        type = getIntent().getStringExtra("type");
        // A missing extra falls back to kind "1".
        if (type == null) {
            type = "1";
        }
        titleText = (TextView) findViewById(R.id.common_title_bar_title_text_view);
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (XListView) findViewById(R.id.listview);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused only when it is already a RecommendView; anything else
                // gets a fresh view.
                RecommendView view = convertView instanceof RecommendView ? (RecommendView) convertView : new RecommendView(MyHandleActivity.this);
                final RecommendItem item = items.get(position);
                view.setFromType(RecommendView.Companion.getRECOMMEND_LLIST_TYPE());
                view.setData(item);
                // The listener is replaced on every bind, so a recycled row opens the schema of
                // the post it now shows, not of the earlier one.
                view.setOnClickListener(new OnNoRepeatClickListener() {
                    @Override
                    public void onNoRepeatClick(View v) {
                        PushRouter.open(MyHandleActivity.this, item.schema);
                    }
                });
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The view must be attached before the first request; the loading dialog stays up until
        // the presenter calls dismissLoading.
        presenter.setMyHandleView(this);
        showLoadingDialog();
        presenter.getRecommendList();
    }

    @Override
    public void onRefresh() {
        refreshType = "new";
        presenter.getRecommendList();
    }

    @Override
    public void onLoadMore() {
        refreshType = "next";
        presenter.getRecommendList();
    }

    @Override
    public String getRefreshType() {
        return refreshType;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getLastParam() {
        return specialTime;
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void setSpecialTime(String time) {
        specialTime = time;
    }

    @Override
    public ArrayList<RecommendItem> getItems() {
        return items;
    }

    @Override
    public void refreshComplete() {
        adapter.notifyDataSetChanged();
        listView.stopRefresh(true);
    }

    @Override
    public void loadMoreComplete() {
        adapter.notifyDataSetChanged();
        listView.stopLoadMore();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }
}
