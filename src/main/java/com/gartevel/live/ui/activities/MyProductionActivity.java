/*
 * Hosts two tabbed pages of the user's works: the live-course fragment and the recorded-course
 * fragment. initData builds the fragment list, which initView then hands to a
 * LiveCourseFragmentAdapter together with the tab_types titles. Fragment order must match the
 * title order.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.BindArray;
import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gartevel.live.R;
import com.gartevel.live.adapter.LiveCourseFragmentAdapter;
import com.gartevel.live.ui.fragments.ProductionLiveFragment;
import com.gartevel.live.ui.fragments.ProductionRecordFragment;
import com.gartevel.live.util.TabLayoutUtil;
import com.gartevel.live.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品
 */
@Route(path = "/user/production")
public class MyProductionActivity extends BaseActivity {

    @BindView(R.id.tab_type)
    TabLayout tabType;
    @BindView(R.id.vp_production)
    CustomViewPager vpProduction;
    /**
     * Titles are paired with mFragments by index: the first title labels the live page and the
     * second the recorded page.
     */
    @BindArray(R.array.tab_types)
    String[] tabTypes;
    private List<Fragment> mFragments;

    @Override
    protected void initTitle() {
        initTitleToolbar("我的作品");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_production;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initFragments();
    }

    /**
     * 添加fragment
     */
    private void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(ProductionLiveFragment.getInstance());// 直播课
        mFragments.add(ProductionRecordFragment.getInstance());// 录播课
    }

    @Override
    public void initView() {
        // A limit of 2 covers both pages, so switching tabs does not destroy and rebuild either
        // fragment.
        vpProduction.setOffscreenPageLimit(2);
        vpProduction.setAdapter(new LiveCourseFragmentAdapter(getSupportFragmentManager(), mFragments, tabTypes));
        vpProduction.setCurrentItem(0);
        tabType.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Passing false means the tabs are not rebuilt automatically if the adapter's data changes
        // later.
        tabType.setupWithViewPager(vpProduction, false);
        TabLayoutUtil.setIndicator(mContext, tabType, 10, 10);
    }
}
