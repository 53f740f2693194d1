/*
 * Supplies a view pager with pages from a caller-owned fragment list and titles from a parallel
 * array. The page count follows the list alone, so there may be fewer titles than pages.
 */
package com.gartevel.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments; a page past the titles gets no title.
 */
public class TabAdapter extends FragmentPagerAdapter {

    /**
     * The list is held by reference, so changes the caller makes to it show up in later getItem
     * and getCount calls.
     */
    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public TabAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The index guard returns an empty title instead of throwing; e.g. three fragments with
        // two titles give "" for position 2.
        return position < mTitles.length ? mTitles[position] : "";
    }
}
