/*
 * Supplies two fixed pages, LiveFragment at position 0 and VodListFragment at position 1. Each is
 * created on first request and kept in a field, so later getItem calls return the same instance.
 */
package com.belvenix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvenix.base.BaseFragment;
import com.belvenix.fragment.media.LiveFragment;
import com.belvenix.fragment.media.VodListFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private LiveFragment liveFragment;
    private VodListFragment vodFragment;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null; getCount keeps the pager to those two.
        BaseFragment frag = null;
        switch (position) {
        case 0:
            if (liveFragment == null) {
                liveFragment = new LiveFragment();
            }
            frag = liveFragment;
            break;
        case 1:
            if (vodFragment == null) {
                vodFragment = new VodListFragment();
            }
            frag = vodFragment;
            break;
        }
        return frag;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
