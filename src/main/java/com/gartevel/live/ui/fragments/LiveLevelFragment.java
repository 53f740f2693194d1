/*
 * Shows one tab per sub-category of the CourseCate passed in, each tab holding a
 * LiveCourseListFragment, and relays filter-drawer requests over EventBus. getInstance writes the
 * category, course type and catId into the arguments, and initData reads them back before it
 * builds the pager. The fragment registers with EventBus in onCreate and unregisters in onDestroy.
 * Tapping the filter icon posts a DrawerEvent with action 0 for the current tab. A DrawerEvent
 * with action 1 whose grade id matches the current tab's catid stores the subject id it carries,
 * and that id is sent with the next filter request.
 */
package com.gartevel.live.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartevel.live.R;
import com.gartevel.live.adapter.LiveCourseFragmentAdapter;
import com.gartevel.live.domain.CourseCate;
import com.gartevel.live.event.DrawerEvent;
import com.gartevel.live.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveLevelFragment extends BaseFragment {

    public static final String LEVEL_TYPE = "level_type";
    @BindView(R.id.tab_course)
    TabLayout tabCourse;
    @BindView(R.id.vp_course)
    ViewPager vpCourse;
    @BindView(R.id.iv_filtrate)
    ImageView ivFiltrate;
    private List<String> mLevels;
    private List<Fragment> mFragments;
    private CourseCate mCourse;
    //课程类型
    private int mType;
    private String mCatId;
    /**
     * Starts empty, so the first filter request for any tab sends "" as the subject id; one value
     * is shared by all tabs.
     */
    private String mCatSubjectId = "";

    /**
     * The keys "type", "catId1" and LEVEL_TYPE must match the ones initData reads, or the values
     * come back as defaults.
     */
    public static Fragment getInstance(CourseCate courseCate, int type, String catId) {
        LiveLevelFragment fragment = new LiveLevelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("catId1", catId);
        bundle.putParcelable(LEVEL_TYPE, courseCate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_level;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mCourse = getArguments().getParcelable(LEVEL_TYPE);
            mType = getArguments().getInt("type");
            mCatId = getArguments().getString("catId1");
        }
        mLevels = new ArrayList<>();
        mFragments = new ArrayList<>();
        initViewPager();

    }

    /**
     * Builds two parallel lists in the order of mCourse.getCat(): index i of mLevels is the title
     * of the page at index i of mFragments. refreshSubject and onClick depend on that order to
     * turn getCurrentItem() back into a category.
     */
    private void initViewPager() {
        for (CourseCate courseCate : mCourse.getCat()) {
            mLevels.add(courseCate.getCatname());
            mFragments.add(LiveCourseListFragment.newInstance(courseCate, mType, mCatId, courseCate.getCatid()));
        }
        // Keeps up to two pages on each side of the visible one alive, so moving between nearby
        // tabs does not rebuild their lists.
        vpCourse.setOffscreenPageLimit(2);
        vpCourse.setAdapter(new LiveCourseFragmentAdapter(getChildFragmentManager(),
                mFragments, mLevels));
        tabCourse.setTabMode(TabLayout.MODE_SCROLLABLE);
        // With false, the tabs are not rebuilt automatically if the adapter's content later
        // changes.
        tabCourse.setupWithViewPager(vpCourse, false);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so reading the pager's current item here happens on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSubject(DrawerEvent event) {
        // Only action 1 is handled; this fragment posts action 0 itself, so it ignores its own
        // requests.
        if (event.getAction() == 1) {
            String id = mCourse.getCat().get(vpCourse.getCurrentItem()).getCatid();
            // If a request went out from the tab with catid "5" and the user then swiped to "7", a
            // reply tagged "5" is dropped; TextUtils.equals also treats two nulls as equal.
            if (TextUtils.equals(event.getCatGradeId(), id)) {//过滤掉之前的请求
                mCatSubjectId = event.getmCatSubjectId();
            }
        }
    }


    @OnClick({R.id.iv_filtrate})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_filtrate:
                LogUtil.e("点击了筛选按钮");
                String id = mCourse.getCat().get(vpCourse.getCurrentItem()).getCatid();
                // Sends action 0 with the visible tab's catid and the last stored subject id; a
                // matching reply comes back through refreshSubject.
                EventBus.getDefault().post(new DrawerEvent(0, id, mCatSubjectId));
                break;
        }
    }
}
