/*
 * Pages fragments for news categories, with each page title taken from the categories entry at the
 * same index. updateData keeps the fragment at index 0, removes the rest from the FragmentManager
 * in one transaction, appends the new list's fragments from index 1 on, and swaps in the new
 * categories. notifyDataSetChanged sets a countdown so the next getCount() calls to
 * getItemPosition answer POSITION_NONE, which makes the pager rebuild those pages.
 */
package com.belvenix.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.belvenix.entity.NewsCategoryResponse.NewsCategoryData;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    /**
     * Replaced by the constructor's list, which updateData then changes in place.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<NewsCategoryData> categories;
    /**
     * How many further getItemPosition calls must answer POSITION_NONE.
     */
    private int pendingRefreshCount = 0;

    public ChannelFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<NewsCategoryData> categories) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Assumes categories and fragments line up index for index.
        return categories.get(position).catname;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}

    // Keeps the first fragment and replaces all others
    public void updateData(List<NewsCategoryData> categories, ArrayList<Fragment> fragments) {
        FragmentTransaction tran = fragmentManager.beginTransaction();
        // Removing at i and then decrementing keeps i at 1, so every fragment after the first
        // goes; e.g. with 4 fragments, index 1 is removed three times.
        for (int i = 0; i < this.fragments.size(); i++) {
            Fragment f = this.fragments.get(i);
            if (i > 0) {
                tran.remove(f);
                this.fragments.remove(i);
                i--;
            }
        }
        // commitAllowingStateLoss lets this run even after the FragmentManager has saved its
        // state.
        tran.commitAllowingStateLoss();

        // Index 0 of the new list is skipped because the kept first fragment takes its place.
        for (int i = 0; i < fragments.size(); i++) {
            if (i > 0) {
                this.fragments.add(fragments.get(i));
            }
        }
        this.categories = categories;
        notifyDataSetChanged();
    }

    public List<NewsCategoryData> getCategories() {
        return categories;
    }

    @Override
    public void notifyDataSetChanged() {
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    // Forces every page to be recreated after a data change
    @Override
    public int getItemPosition(Object object) {
        // Counts down from getCount(); once it reaches 0 the default answer, POSITION_UNCHANGED,
        // returns.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments with this id, so a new fragment at the same position
        // is not matched to the old one.
        return fragments.get(position).hashCode();
    }
}
