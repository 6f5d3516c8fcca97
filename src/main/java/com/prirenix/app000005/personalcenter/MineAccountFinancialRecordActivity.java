/*
 * Shows a financial-record screen with three swipeable tabs, each backed by a fragment, under a
 * tab strip. onCreate reads the starting tab and an optional key from the launch intent. It then
 * builds the fragments in the same order as pageTitles and hands them to ViewPagerAdapter. Next it
 * builds a CommonNavigator whose titles and indicator come from pageTitles. The strip and pager
 * are then bound, so scrolling moves the indicator and tapping a title moves the pager. The
 * fragment array and the title array are both read by index, so they must keep the same length and
 * order.
 */
package com.prirenix.app000005.personalcenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.utils.ViewFinder;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public final class MineAccountFinancialRecordActivity extends com.prirenix.app000005.common.uibase.BaseActivity {
    /**
     * Property references used by the view getters: entry 0 is passed when reading
     * viewPager$delegate and entry 1 when reading magicIndicator$delegate, so this order must
     * match those getters.
     */
    private static final kotlin.reflect.KProperty[] $$delegatedProperties = new kotlin.reflect.KProperty[]{
            Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(MineAccountFinancialRecordActivity.class), "viewPager",
                    "getViewPager()Landroid/support/v4/view/ViewPager;")),
            Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(MineAccountFinancialRecordActivity.class), "magicIndicator",
                    "getMagicIndicator()Lnet/lucode/hackware/magicindicator/MagicIndicator;"))};
    /**
     * Read only through getViewPager, which is first called after setContentView in onCreate.
     */
    private final kotlin.properties.ReadOnlyProperty viewPager$delegate =
            ViewFinder.bindView(this, R.id.vp_mine_account_financial_recort);
    private final kotlin.properties.ReadOnlyProperty magicIndicator$delegate =
            ViewFinder.bindView(this, R.id.tab_layout_mine_account_financial_recort);
    /**
     * Fragments for the tabs, filled in onCreate; ViewPagerAdapter reads them by position and uses
     * the array length as its page count, so this must be set before the adapter is attached.
     */
    @org.jetbrains.annotations.Nullable()
    private android.support.v4.app.Fragment[] lists;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String[] pageTitles = {"充值", "赠送", "消费记录"};
    /**
     * Starting tab index from the intent extra, 0 when the extra is absent; it also decides which
     * key field the "key" extra fills.
     */
    private int pos;
    /**
     * Passed to GiftListFragment; stays empty unless the launch intent carries pos 1.
     */
    @org.jetbrains.annotations.NotNull()
    private java.lang.String giftSortKey = "";
    /**
     * Passed to MineAccountPurchaseHistoryFragment; stays empty unless the launch intent carries
     * pos 2.
     */
    @org.jetbrains.annotations.NotNull()
    private java.lang.String purchaseFilterKey = "";
    
    public final void setLists(@org.jetbrains.annotations.Nullable()
    android.support.v4.app.Fragment[] value) {
        this.lists = value;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final android.support.v4.app.Fragment[] getLists() {
        return lists;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String[] getPageTitles() {
        return pageTitles;
    }
    
    public final void setPos(int value) {
        this.pos = value;
    }
    
    public final int getPos() {
        return pos;
    }
    
    public final void setGiftSortKey(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        this.giftSortKey = value;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getGiftSortKey() {
        return giftSortKey;
    }
    
    public final void setPurchaseFilterKey(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        this.purchaseFilterKey = value;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getPurchaseFilterKey() {
        return purchaseFilterKey;
    }
    
    @java.lang.Override()
    protected void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account_financial_record);
        // "pos" picks the starting tab; "key" is handed to the fragment of that tab
        if (getIntent().getExtras() != null) {
            pos = getIntent().getExtras().getInt("pos", 0);
            if (pos == 1) {
                this.giftSortKey = getIntent().getExtras().getString("key", "");
            } else if (pos == 2) {
                this.purchaseFilterKey = getIntent().getExtras().getString("key", "");
            }
        }
        TextView titleText = (TextView) findViewById(R.id.common_title_bar_title_text_view);
        if (titleText != null) {
            titleText.setText("财务记录");
        }
        // The left title-bar button simply closes this screen.
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                MineAccountFinancialRecordActivity.this.finish();
            }
        });
        // Index order must match pageTitles: 0 charge list, 1 gift list, 2 purchase history. The
        // keys are passed at construction, so they must be read from the intent before this point.
        Fragment[] fragments = new Fragment[3];
        fragments[0] = new ChargeListFragment();
        fragments[1] = new GiftListFragment(this.giftSortKey);
        fragments[2] = new MineAccountPurchaseHistoryFragment(this.purchaseFilterKey);
        lists = fragments;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(supportFragmentManager);
        getViewPager().setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every fragment attached, so jumping from the first
        // tab to the last never tears down the others.
        getViewPager().setOffscreenPageLimit(2);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly over the strip width, which the indicator offset
        // below relies on.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return MineAccountFinancialRecordActivity.this.getPageTitles().length;
            }

            @Override
            @org.jetbrains.annotations.NotNull()
            public IPagerTitleView getTitleView(@org.jetbrains.annotations.NotNull() Context context,
                    final int index) {
                // Each title shows the grey text colour, with the clip colour painted over the
                // part the pager has scrolled into; a tap jumps the pager to that title's index.
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(MineAccountFinancialRecordActivity.this.getPageTitles()[index]);
                clipPagerTitleView.setTextSize(UIUtil.dip2px(context, 14.0));
                clipPagerTitleView.setTextColor(MineAccountFinancialRecordActivity.this.getResources()
                        .getColor(R.color.c_666666));
                clipPagerTitleView.setClipColor(MineAccountFinancialRecordActivity.this.getResources()
                        .getColor(R.color.c_ac6a00));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View it) {
                        MineAccountFinancialRecordActivity.this.getViewPager().setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            @org.jetbrains.annotations.NotNull()
            public IPagerIndicator getIndicator(@org.jetbrains.annotations.NotNull() Context context) {
                // Worked offset: on a 1080 px wide screen at density 3, 1080 / 3 tabs = 360 px per
                // tab (integer division before the cast) and 56 dp = 168 px. That gives xOffset =
                // (360 - 168) / 2 = 96 px on each side.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float borderWidth = UIUtil.dip2px(context, 1.0);
                float innerTabHeight = context.getResources().getDimension(R.dimen.system_message_tabs_height)
                        - 2 * borderWidth;
                // centre a 56dp line inside each equally wide tab
                indicator.setXOffset(((float) (UIUtil.getScreenWidth(context)
                        / MineAccountFinancialRecordActivity.this.getPageTitles().length)
                        - UIUtil.dip2px(context, 56.0)) / 2);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                // Half the line height gives fully rounded ends: 3 dp at density 3 is 9 px, so the
                // radius is 4.5 px.
                indicator.setRoundRadius(indicator.getLineHeight() / 2);
                // Lifts the line by the same 1 dp computed as borderWidth above.
                indicator.setYOffset(borderWidth);
                indicator.setColors(MineAccountFinancialRecordActivity.this.getResources().getColor(R.color.c_fce059));
                return indicator;
            }
        });
        getMagicIndicator().setNavigator(commonNavigator);
        // Binding forwards pager scrolls and selections to the strip. It comes before
        // setCurrentItem(pos) so that the indicator also moves to the starting tab.
        ViewPagerHelper.bind(getMagicIndicator(), getViewPager());
        getViewPager().setCurrentItem(pos);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.support.v4.view.ViewPager getViewPager() {
        // The index passed here must match this property's position in $$delegatedProperties.
        return (ViewPager) viewPager$delegate.getValue(this, $$delegatedProperties[0]);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final net.lucode.hackware.magicindicator.MagicIndicator getMagicIndicator() {
        return (MagicIndicator) magicIndicator$delegate.getValue(this, $$delegatedProperties[1]);
    }
    
    public MineAccountFinancialRecordActivity() {
        super();
    }
    
    /**
     * Pages come straight from lists by position. FragmentPagerAdapter keeps created fragments in
     * the FragmentManager, so getItem runs only when a page has no fragment yet.
     */
    private final class ViewPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public android.support.v4.app.Fragment getItem(int position) {
            Fragment[] fragments = MineAccountFinancialRecordActivity.this.getLists();
            return fragments[position];
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public java.lang.CharSequence getPageTitle(int position) {
            return MineAccountFinancialRecordActivity.this.getPageTitles()[position];
        }
        
        @java.lang.Override()
        public int getCount() {
            Fragment[] fragments = MineAccountFinancialRecordActivity.this.getLists();
            // Page count follows the fragment array, while the navigator counts pageTitles; both
            // arrays hold 3 entries here.
            return fragments.length;
        }
        
        public ViewPagerAdapter(@org.jetbrains.annotations.NotNull()
        android.support.v4.app.FragmentManager fm) {
            super(fm);
        }
    }
}
