package com.gartevel.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager over a fixed list of fragments, titled from a list or an array.
 */
public class LiveCourseFragmentAdapter extends TabAdapter {

    /**
     * The titles are copied into an array once, so later changes to the list do not reach the
     * tabs.
     */
    public LiveCourseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles.toArray(new String[0]));
    }

    public LiveCourseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
