package com.prirenix.app000005;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * The launcher: a bottom tab bar over the home tabs (featured, discovery, mine). A tab's fragment
 * is made the first time the tab is chosen and is then shown and hidden, so each tab keeps its
 * state and hears onHiddenChanged.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {

    public static final String EXTRA_TAB = "tab";
    public static final int TAB_ESSENCE = 0;
    public static final int TAB_FIND = 1;
    public static final int TAB_MINE = 2;

    private static final int[] TAB_VIEW_IDS = {R.id.home_tab_essence, R.id.home_tab_find, R.id.home_tab_mine};

    private int currentTab = -1;

    /**
     * The fragment of each tab. A tab whose fragment is not in the build yet shows an empty page.
     */
    protected Fragment createTab(int tab) {
        switch (tab) {
            case TAB_ESSENCE:
                return new Fragment();
            case TAB_FIND:
                return new Fragment();
            default:
                return new Fragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        for (int id : TAB_VIEW_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        int tab = savedInstanceState != null ? savedInstanceState.getInt(EXTRA_TAB, TAB_ESSENCE)
                : getIntent().getIntExtra(EXTRA_TAB, TAB_ESSENCE);
        showTab(tab);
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
    }

}
