/*
 * Shows a course's lessons as one or two tabbed pages of CourseCourseListFragment. The course id
 * and course type come in as arguments. Type "1" gives a live-lesson page and "2" an on-demand
 * page, each with the tab strip hidden. Type "0" gives both pages with visible tabs. initData must
 * fill mFragments and mtabs before initViewPager hands them to the pager adapter.
 */
package com.gartevel.live.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.adapter.LiveCourseFragmentAdapter;
import com.gartevel.live.domain.CourseTeahcer;
import com.gartevel.live.util.TabLayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseCourseFragment extends BaseFragment {
    @BindView(R.id.tab_course)
    TabLayout tabCourse;
    @BindView(R.id.vp_course)
    ViewPager vpCourse;
    private String mCourseId;
    private List<Fragment> mFragments;
    private List<String> mtabs;
    private BaseQuickAdapter<CourseTeahcer, BaseViewHolder> mAdapter;
    /**
     * Starts empty so that, without arguments, the switch below matches no case.
     */
    private String mCourseType = "";

    public static Fragment getInstance(String id, String type) {
        CourseCourseFragment fragment = new CourseCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", id);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mCourseId = getArguments().getString("courseId");
            mCourseType = getArguments().getString("type");
        }
        mFragments = new ArrayList<>();
        mtabs = new ArrayList<>();

        // Both pages are created up front with list types "1" and "2", but only those the course
        // type needs are added.
        Fragment fragment1 = CourseCourseListFragment.getInstance(mCourseId, "1");
        Fragment fragment2 = CourseCourseListFragment.getInstance(mCourseId, "2");
        // mtabs and mFragments are filled in the same order, so tab titles line up with pages. Any
        // type other than "0", "1" or "2" leaves both lists empty.
        switch (mCourseType) {
            case "2":
                mtabs.add("点播课时");
                tabCourse.setVisibility(View.GONE);
                mFragments.add(fragment2);
                break;
            case "1":
                mtabs.add("直播课时");
                tabCourse.setVisibility(View.GONE);
                mFragments.add(fragment1);
                break;
            case "0":
                mtabs.add("直播课时");
                mtabs.add("点播课时");
                tabCourse.setVisibility(View.VISIBLE);
                mFragments.add(fragment1);
                mFragments.add(fragment2);
                break;
        }
    }

    @Override
    public void initView() {
        initViewPager();
    }

    private void initViewPager() {
        // A limit of 2 keeps both pages alive while switching tabs.
        vpCourse.setOffscreenPageLimit(2);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        vpCourse.setAdapter(new LiveCourseFragmentAdapter(getChildFragmentManager(), mFragments, mtabs));
        vpCourse.setCurrentItem(0);
        // Passing false means the tabs are not rebuilt if the pager adapter's data later changes.
        tabCourse.setupWithViewPager(vpCourse, false);
        TabLayoutUtil.setIndicator(mContext, tabCourse, 10, 10);
    }

}
