/*
 * Serves a fixed list of fragments to a ViewPager: the page count is the list size, and page i is
 * element i.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ContentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as passed in, so later changes to the list show through getCount and getItem.
     */
    private List<Fragment> fragments;

    public ContentPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
