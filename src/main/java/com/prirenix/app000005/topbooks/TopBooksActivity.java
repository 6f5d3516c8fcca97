/*
 * Shows ranked book lists split into category tabs. onCreate wires the back button and the period
 * check box, then requests the categories from "/top/filter". On success, showTabs builds a
 * TopBooksPagerAdapter with one fragment per category and a MagicIndicator tab strip bound to the
 * ViewPager. Fragments read the chosen period back through getPeriod. When the check box toggles,
 * showTabs rebuilds the adapter and the tabs so that new fragments load with the new period, and
 * the page that was showing is selected again.
 */
package com.prirenix.app000005.topbooks;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.library.FilterItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import platform.http.callback.HttpCallback;

public class TopBooksActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonNavigatorAdapter navigatorAdapter;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Stays null until the filter request succeeds with a non-null filter; showTabs does nothing
     * while it is null or empty.
     */
    private List<FilterItem> categories;
    private CheckBox periodCheckBox;

    /**
     * Page to select again after showTabs rebuilds the pager; 0 on the first build.
     */
    private int currentPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.top_books_activity);

        findViewById(R.id.common_title_bar_left_button).setOnClickListener(this);

        magicIndicator = (MagicIndicator) findViewById(R.id.top_books_magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        periodCheckBox = (CheckBox) findViewById(R.id.top_books_period_check_box);
        // Toggling the period rebuilds every tab through onCheckedChanged.
        periodCheckBox.setOnCheckedChangeListener(this);

        loadFilter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left_button:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.top_books_period_check_box) {
            // Saved before showTabs installs a new adapter, then selected again at the end of
            // showTabs.
            currentPage = viewPager.getCurrentItem();
            showTabs();
        }
    }

    private void loadFilter() {
        // Paired with hideLoading in onFinish.
        showLoading();

        Map<String, String> params = new HashMap<>();

        ApiRequest request = new ApiRequest("/top/filter");

        request.get(params, new HttpCallback<FilterResponse>() {
            @Override
            public void onSuccess(@NonNull FilterResponse data) {
                if (data.filter != null) {
                    // If filter is null, categories keeps its earlier value and showTabs may show
                    // nothing.
                    categories = data.filter.items;
                }

                showTabs();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                hideLoading();
            }
        });
    }

    private void showTabs() {
        if (categories == null || categories.size() == 0) {
            return;
        }

        // A new adapter is made on each call, so the pager asks it for new fragments, which load
        // with the current period.
        pagerAdapter = new TopBooksPagerAdapter(getSupportFragmentManager(), this, categories);
        viewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);

        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts the same list as the pager adapter, so tabs and pages match one to one.
                return categories == null ? 0 : categories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(categories.get(index).title);

                int padding = UIUtil.dip2px(context, 10);
                titleView.setPadding(padding, 0, padding, 0);

                titleView.setTextSize(UIUtil.dip2px(context, 14));
                titleView.setTextColor(getResources().getColor(R.color.c_666666));
                titleView.setClipColor(getResources().getColor(R.color.c_ac6a00));
                // Tapping a tab moves the pager; index is final so the listener keeps that tab's
                // position.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);

                // The 3 dp line gets a corner radius of half its height, which gives fully rounded
                // ends.
                float lineHeight = UIUtil.dip2px(context, 3);
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(UIUtil.dip2px(context, 1));
                indicator.setXOffset(UIUtil.dip2px(context, 10));
                indicator.setColors(getResources().getColor(R.color.c_fce059));

                return indicator;
            }
        };

        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the tab strip follow the pager's scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Guards against a saved page beyond the new category count, e.g. page 4 when only 3
        // categories came back; the pager then stays on the page the new adapter starts with.
        if (currentPage < categories.size()) {
            viewPager.setCurrentItem(currentPage);
        }
    }

    public String getPeriod() {
        // Sent by TopBooksFragment as the "type" parameter: "2" while checked, "1" otherwise.
        return periodCheckBox.isChecked() ? "2" : "1";
    }
}
