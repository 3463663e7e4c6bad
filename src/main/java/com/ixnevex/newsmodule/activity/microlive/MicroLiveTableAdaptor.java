/*
 * Pages a list of fragments for a ViewPager and takes each tab's title from titile by position.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The micro-live pages, titled by position from titile.
 */
public class MicroLiveTableAdaptor extends FragmentPagerAdapter {

    /**
     * Filled by callers; a position with no entry gives a null title.
     */
    Map<Integer, String> titile = new HashMap<>();
    private final List<Fragment> fragments;

    public MicroLiveTableAdaptor(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titile.get(position);
    }

    void removeAllItem() {
        // The adapter holds the caller's list itself, so this clears that list too; the notify
        // makes the pager drop its pages.
        fragments.clear();
        notifyDataSetChanged();
    }
}
