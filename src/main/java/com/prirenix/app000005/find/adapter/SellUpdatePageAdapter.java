/*
 * Feeds a ViewPager with fragments and tab titles that the caller supplies through setFragments
 * and setTabTitles. getCount reports 0 until a non-empty fragment list is set. Titles are read by
 * position, so the title list must have at least as many entries as the fragment list.
 */
package com.prirenix.app000005.find.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.prirenix.app000005.common.uibase.BaseFragment;

import java.util.ArrayList;

public final class SellUpdatePageAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is stored as given, so later changes to it change the pages.
     */
    private ArrayList<BaseFragment> fragments;

    private ArrayList<String> tabTitles;

    private ViewGroup container;//宿主容器

    public SellUpdatePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list, or a null element, ends in the NullPointerException below;
        // getCount returns 0 in the first two cases, so the pager does not ask for an item then.
        Fragment fragment = (fragments != null && fragments.size() != 0) ? fragments.get(position) : null;
        if (fragment == null) throw new NullPointerException();
        return fragment;
    }


    public final void setTabTitles(ArrayList<String> tabTitleList) {
        this.tabTitles = tabTitleList;
    }

    @Override
    public int getCount() {
        if (fragments != null && fragments.size() != 0) return fragments.size();
        return 0;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The base class is called first, and then the host container is remembered for the
        // current update.
        super.startUpdate(container);
        this.container = container;
    }

    public final void setFragments(ArrayList<BaseFragment> fragments) {
        this.fragments = fragments;
    }

    /**
     * Unlike getItem there is no null check, so a null or too short list throws here.
     */
    public final Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if setTabTitles was never called or the list has fewer entries than position + 1.
        return tabTitles.get(position);
    }
}
