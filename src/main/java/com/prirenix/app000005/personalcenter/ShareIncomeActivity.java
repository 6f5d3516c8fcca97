/*
 * Shows share income. onCreate sets up the title bar and puts a MoneyEventAdapter over the
 * records. It then asks a ShareInComePresenter, which is given this activity as its
 * ShareInComeView, for the data. showShareIncome writes the total and replaces the records.
 */
package com.prirenix.app000005.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.personalcenter.adapter.MoneyEventAdapter;
import com.prirenix.app000005.personalcenter.bean.MoneyEventBean;
import com.prirenix.app000005.personalcenter.bean.RecordInfo;
import com.prirenix.app000005.personalcenter.presenter.ShareInComePresenter;
import com.prirenix.app000005.personalcenter.viewinterface.ShareInComeView;

import java.util.ArrayList;

/**
 * Share income (the mine tab's wallet): the total and the income records, through ShareInComePresenter.
 */
public class ShareIncomeActivity extends BaseActivity implements ShareInComeView {
    private TextView totalText;
    /**
     * This list is refilled in place in showShareIncome and never reassigned.
     */
    private final ArrayList<MoneyEventBean> records = new ArrayList<>();
    private MoneyEventAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_income);
        ((TextView) findViewById(R.id.common_title_bar_title_text_view)).setText("分享收益");
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        totalText = (TextView) findViewById(R.id.tv_share_income_total);
        adapter = new MoneyEventAdapter(records);
        ((ListView) findViewById(R.id.lv_share_income)).setAdapter(adapter);
        ShareInComePresenter presenter = new ShareInComePresenter();
        presenter.setShareInComeView(this);
        presenter.getShareIncome();
    }

    @Override
    public void showShareIncome(RecordInfo info) {
        totalText.setText(info.total);
        // Clearing first makes each delivery replace the rows rather than add to them.
        records.clear();
        records.addAll(info.list);
        adapter.notifyDataSetChanged();
    }
}
