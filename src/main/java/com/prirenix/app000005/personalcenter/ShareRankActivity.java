/*
 * Shows one share rank list. onCreate reads the pos extra, builds an inline adapter over users and
 * a row click handler, then asks a ShareRankPresenter bound to this activity for the data.
 * showRankInfo fills the title bar text, the instruction text and the users. Tapping a row routes
 * to that user's schema through PushRouter.
 */
package com.prirenix.app000005.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.uibase.BaseListAdapter;
import com.prirenix.app000005.personalcenter.bean.RankInfoBean;
import com.prirenix.app000005.personalcenter.bean.RankUserBean;
import com.prirenix.app000005.personalcenter.presenter.ShareRankPresenter;
import com.prirenix.app000005.personalcenter.viewinterface.ShareRankView;

import java.util.ArrayList;

/**
 * A share rank list through ShareRankPresenter. Extra "pos" (0 or 1, ShareRankAction's type "1" or
 * other) picks the rank: rank id = pos + 1. A row opens the user's page.
 */
public class ShareRankActivity extends BaseActivity implements ShareRankView {
    private int pos;
    private TextView titleText;
    private TextView instructionText;
    private final ArrayList<RankUserBean> users = new ArrayList<>();
    private BaseListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_rank);
        // A missing extra defaults to 0, which gives rank id 1.
        pos = getIntent().getIntExtra("pos", 0);
        titleText = (TextView) findViewById(R.id.common_title_bar_title_text_view);
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        instructionText = (TextView) findViewById(R.id.tv_share_rank_instruction);
        // The adapter reads users directly, so getCount and getView follow the current contents of
        // that list.
        adapter = new BaseListAdapter() {
            @Override
            public int getCount() {
                return users.size();
            }

            @Override
            public Object getItem(int position) {
                return users.get(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused when one is given. Each field is set again below, so a
                // reused row carries nothing over.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(ShareRankActivity.this).inflate(R.layout.item_share_rank, parent, false);
                RankUserBean user = users.get(position);
                ((TextView) view.findViewById(R.id.tv_rank)).setText(user.rank);
                ((TextView) view.findViewById(R.id.tv_name)).setText(user.userName);
                ((TextView) view.findViewById(R.id.tv_num)).setText(user.income);
                // The selected state marks the user's own row (self == 1). It is reset to false on
                // every other row, which matters when rows are recycled.
                view.setSelected(user.self == 1);
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.lv_share_rank);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PushRouter.route(ShareRankActivity.this, users.get(position).userSchema);
            }
        });
        ShareRankPresenter presenter = new ShareRankPresenter();
        presenter.setShareRankView(this);
        presenter.getShareRank();
    }

    @Override
    public int getRankId() {
        return pos + 1;
    }

    @Override
    public void showRankInfo(RankInfoBean data) {
        titleText.setText(data.title);
        instructionText.setText(data.instruction);
        // Clearing and then adding replaces the rows in place. users is final and the adapter
        // reads it.
        users.clear();
        users.addAll(data.topList);
        adapter.notifyDataSetChanged();
    }
}
