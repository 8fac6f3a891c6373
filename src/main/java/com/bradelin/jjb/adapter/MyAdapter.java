/*
 * Serves a fixed list of fragments to a ViewPager, and the page count is the list size.
 */
package com.bradelin.jjb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of MainActivity, one fragment per tab.
 */
public class MyAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;

    public MyAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its manager holds no fragment for that page
        // yet, so the listed instance is added once and then reused.
        return mFragments.get(position);
    }
}
