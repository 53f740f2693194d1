/*
 * Builds the study screen: a tab strip linked to a pager of four course-list pages, plus a header
 * count of today's classes fetched from the server. initView adds the tabs first, then attaches
 * the pager and links the tabs to it, and last issues the count request, whose callback writes
 * into tvCourseNum.
 */
package com.gartevel.live.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.gartevel.live.R;
import com.gartevel.live.adapter.TabAdapter;
import com.gartevel.live.domain.MyCourseNumber;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.ui.activities.BaseActivity;
import com.gartevel.live.util.TabLayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习界面
 */
public class StudyFragment extends BaseFragment {

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tab_course)
    TabLayout tabCourse;
    @BindView(R.id.vp_course)
    ViewPager vpCourse;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;

    /**
     * Tab titles; initTab reads indexes 0 to 2, so the array needs at least three entries, and the
     * pager adapter is given the same array.
     */
    @BindArray(R.array.tab_course)
    String[] tabCourses;

    private List<Fragment> mFragments;

    public static StudyFragment newInstance() {
        StudyFragment fragment = new StudyFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        initTab();
        initViewPager();
        getCourseInfo();
    }

    /**
     * 获取今日课程学习信息
     */
    private void getCourseInfo() {
        ((BaseActivity) getActivity()).addRequest("user/classCountToday");
        BaseAPI.get(mContext, "user/classCountToday", new IHttpResultCallBack<MyCourseNumber>() {
            @Override
            public void onSuccess(MyCourseNumber response) {
                // A null response leaves the previous count text in place.
                if (response != null) {
                    tvCourseNum.setText(response.getCount());
                }
            }
        });
    }

    /**
     * 初始化标题
     */
    private void initTab() {
        tabCourse.addTab(tabCourse.newTab().setText(tabCourses[0]));
        tabCourse.addTab(tabCourse.newTab().setText(tabCourses[1]));
        tabCourse.addTab(tabCourse.newTab().setText(tabCourses[2]));
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        mFragments = new ArrayList<>();
        // Each page is the same list fragment, given a string key from "0" to "3".
        mFragments.add(CourseListFragment.newInstance("0"));
        mFragments.add(CourseListFragment.newInstance("1"));
        mFragments.add(CourseListFragment.newInstance("2"));
        mFragments.add(CourseListFragment.newInstance("3"));
        // The child fragment manager is used because the pages live inside this fragment, so their
        // lifecycle follows it.
        vpCourse.setAdapter(new TabAdapter(getChildFragmentManager(), mFragments, tabCourses));
        // Keeps two pages on each side alive: from page 0, pages 1 and 2 stay loaded and page 3 is
        // created on demand.
        vpCourse.setOffscreenPageLimit(2);
        // Passing false stops the tabs from rebuilding automatically when the adapter's data set
        // changes later.
        tabCourse.setupWithViewPager(vpCourse, false);
        TabLayoutUtil.setIndicator(mContext, tabCourse, 10, 10);
    }
}
