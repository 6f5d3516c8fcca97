package com.prirenix.app000005;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.prirenix.app000005.common.ReddotManager;
import com.prirenix.app000005.common.events.IdRecorder;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.essence.EssenceFragment;
import com.prirenix.app000005.find.fragment.FindFragment;
import com.prirenix.app000005.personalcenter.MineFragment;

import de.greenrobot.event.EventBus;

/**
 * The launcher: a bottom tab bar over the home tabs (featured, discovery, mine). A tab's fragment
 * is made the first time the tab is chosen and is then shown and hidden, so each tab keeps its
 * state and hears onHiddenChanged. The discovery and mine tabs carry the red dots that
 * ReddotManager lights for them.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_TAB = "tab";
    public static final int TAB_ESSENCE = 0;
    public static final int TAB_FIND = 1;
    public static final int TAB_MINE = 2;

    private static final int[] TAB_VIEW_IDS = {R.id.home_tab_essence, R.id.home_tab_find, R.id.home_tab_mine};
    private static final int[] REDDOT_VIEW_IDS = {0, R.id.home_tab_find_reddot, R.id.home_tab_mine_reddot};
    private static final String[] REDDOT_IDS = {null,
            ReddotManager.OutsideReddotType.getDISCOVERY_TAB_REDDOT(),
            ReddotManager.OutsideReddotType.getMINE_TAB_REDDOT()};

    private int currentTab = -1;

    /**
     * The fragment of each tab. A tab whose fragment is not in the build yet shows an empty page.
     */
    protected Fragment createTab(int tab) {
        switch (tab) {
            case TAB_ESSENCE:
                return new EssenceFragment();
            case TAB_FIND:
                return new FindFragment();
            default:
                return new MineFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        // The launcher is the bottom of the stack: a swipe must not close it.
        getSwipeBackLayout().setEnableGesture(false);
        for (int id : TAB_VIEW_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(savedInstanceState != null ? savedInstanceState.getInt(EXTRA_TAB, TAB_ESSENCE) : TAB_ESSENCE);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshReddots();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(IdRecorder event) {
        refreshReddots();
    }

    private void refreshReddots() {
        for (int i = 0; i < REDDOT_IDS.length; i++) {
            if (REDDOT_IDS[i] != null) {
                boolean lit = i != currentTab && ReddotManager.INSTANCE.isReddot(REDDOT_IDS[i]);
                findViewById(REDDOT_VIEW_IDS[i]).setVisibility(lit ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_TAB, currentTab);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            if (TAB_VIEW_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    public void showTab(int tab) {
        if (tab < 0 || tab >= TAB_VIEW_IDS.length || tab == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(EXTRA_TAB + i);
            if (i == tab) {
                if (fragment == null) {
                    transaction.add(R.id.home_tab_content, createTab(i), EXTRA_TAB + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            findViewById(TAB_VIEW_IDS[i]).setSelected(i == tab);
        }
        transaction.commitAllowingStateLoss();
        currentTab = tab;
        // Opening a tab dismisses its red dot.
        if (REDDOT_IDS[tab] != null) {
            ReddotManager.INSTANCE.dismissReddotByTime(REDDOT_IDS[tab]);
        }
        refreshReddots();
    }

}
