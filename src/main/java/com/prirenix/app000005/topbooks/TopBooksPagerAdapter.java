/*
 * Gives the ranking pager one TopBooksFragment per category, in list order; the page count follows
 * the list size and is zero for a null list.
 */
package com.prirenix.app000005.topbooks;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.prirenix.app000005.library.FilterItem;

import java.util.List;

public class TopBooksPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final List<FilterItem> names;

    public TopBooksPagerAdapter(FragmentManager fragmentManager, Context context, List<FilterItem> names) {
        super(fragmentManager);

        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks for one, from the category at that
        // position.
        return TopBooksFragment.newInstance(names.get(position));
    }
}
