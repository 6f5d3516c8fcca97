/*
 * Serves one EssenceChannelFragment per channel; setChannels swaps the list and notifies, and each
 * page's fragment is built from the channel at its position.
 */
package com.prirenix.app000005.essence;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.prirenix.app000005.essence.channel.EssenceChannelFragment;

import java.util.ArrayList;

/**
 * The featured tab's pages: one EssenceChannelFragment for each channel of /Essence/init.
 */
class EssencePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<EssenceChannel> channels = new ArrayList<>();

    EssencePagerAdapter(FragmentManager fragmentManager, EssenceFragment essenceFragment) {
        super(fragmentManager);
    }

    void setChannels(ArrayList<EssenceChannel> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is created from channels.get(position) whenever the pager asks for this
        // page.
        return EssenceChannelFragment.newInstance(channels.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return channels == null ? 0 : channels.size();
    }
}
