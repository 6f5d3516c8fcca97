/*
 * Runs a pull-to-refresh XListView over one records list given to the adapter once. Both list
 * callbacks call the model with this activity as listener; loadingMore records which one ran, so
 * onSuccess either replaces or appends, and onEnd closes whichever indicator is showing. The title
 * bar's right text is shown only when its extra is non-empty.
 */
package com.prirenix.app000005.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.limxing.xlistview.view.XListView;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.find.adapter.InOutComeAdapter;
import com.prirenix.app000005.find.callbacklistener.GetInOutComeListener;
import com.prirenix.app000005.find.model.InOutComeModel;
import com.prirenix.app000005.personalcenter.bean.NovelPageBean;

import java.util.ArrayList;

/**
 * Income/expense records (extras title, righttext + schema for the title bar's right text, templete:
 * the record kind sent as financial_type), paged by /redpacket/mypacket: a refresh asks for "new",
 * load-more for "next" after the last record shown, while the server's next_page says there is more.
 */
public class InOutComeActivity extends BaseActivity implements GetInOutComeListener {
    private final InOutComeModel model = new InOutComeModel();
    /**
     * Handed to the adapter once; later changes are announced with notifyDataSetChanged rather
     * than by passing a new list.
     */
    private final ArrayList<NovelPageBean.NovelPageItem> list = new ArrayList<>();
    private InOutComeAdapter adapter;
    private XListView listView;
    private String templete;
    /**
     * Set before each request and read in onSuccess to choose between append and replace.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_out_come);
        templete = getIntent().getStringExtra("templete");
        ((TextView) findViewById(R.id.common_title_bar_title_text_view)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String rightText = getIntent().getStringExtra("righttext");
        if (!TextUtils.isEmpty(rightText)) {
            TextView right = (TextView) findViewById(R.id.common_title_bar_right_text_view);
            right.setText(rightText);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushRouter.route(InOutComeActivity.this, getIntent().getStringExtra("schema"));
                }
            });
        }
        adapter = new InOutComeAdapter();
        adapter.setContext(this);
        adapter.setList(list);
        listView = (XListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        // Load-more stays off until a page reports a next page.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadingMore = false;
                model.getDataList(templete, "new", "0", InOutComeActivity.this);
            }

            @Override
            public void onLoadMore() {
                loadingMore = true;
                // The last shown record's id is the cursor: 20 records ending at id 135 ask for
                // "next" after "135"; an empty list sends "0".
                String lastId = list.isEmpty() ? "0" : String.valueOf(list.get(list.size() - 1).id);
                model.getDataList(templete, "next", lastId, InOutComeActivity.this);
            }
        });
        // The first page comes through the refresh path, so it replaces the list.
        listView.startRefresh();
    }

    @Override
    public void onSuccess(NovelPageBean novelPageBean) {
        if (!loadingMore) list.clear();
        // A page with a null list adds nothing but still refreshes the adapter and the load-more
        // state.
        if (novelPageBean.list != null) list.addAll(novelPageBean.list);
        adapter.notifyDataSetChanged();
        // Any positive next_page keeps load-more on; 0 or less turns it off.
        listView.setPullLoadEnable(novelPageBean.nextPage > 0);
    }

    @Override
    public void onEnd() {
        // Both indicators are stopped, since either request may have just ended.
        listView.stopRefresh(true);
        listView.stopLoadMore();
    }
}
