/*
 * Builds a two-tab message screen over a ViewPager. Clicking a tab text sets the pager's page, and
 * each page change calls selectTab. selectTab marks the matching tab as selected and dismisses
 * that tab's red dot through ReddotManager. onCreate calls selectTab(0) directly, because the
 * pager starts on page 0 without reporting a page selection.
 */
package com.prirenix.app000005.personalcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.ReddotManager;
import com.prirenix.app000005.common.uibase.BaseActivity;

/**
 * Messages: tab 0 the interaction messages (SystemMessageActFragment), tab 1 the system messages
 * (SystemMessageMessageFragment). Showing a tab clears its red dot.
 */
public class SystemMesageActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        ((TextView) findViewById(R.id.common_title_bar_title_text_view)).setText("消息");
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tab order matches the pager positions: index 0 is the interaction tab and index 1 is
        // the message tab.
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_act), (TextView) findViewById(R.id.tv_tab_message)};
        viewPager = (ViewPager) findViewById(R.id.vp_system_message);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A new fragment is created for each position. FragmentPagerAdapter asks for one
                // only when that page is not already in the fragment manager.
                return position == 0 ? new SystemMessageActFragment() : new SystemMessageMessageFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // The index is copied to a final local so each listener keeps its own index.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        // Any position other than 0 maps to the message tab's red dot.
        ReddotManager.INSTANCE.dismissReddotByTime(position == 0
                ? ReddotManager.InsideReddotType.getMINE_SYS_ACT() : ReddotManager.InsideReddotType.getMINE_SYS_MSG());
    }
}
