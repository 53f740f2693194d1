/*
 * Hosts two tabbed lists of live courses: the current list and the ended list. initData builds the
 * fragments in that order, and initView pairs them by index with the tab_live titles through a
 * LiveCourseFragmentAdapter. Both pages stay in memory.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gartevel.live.R;
import com.gartevel.live.adapter.LiveCourseFragmentAdapter;
import com.gartevel.live.ui.fragments.ProductionLiveEndListFragment;
import com.gartevel.live.ui.fragments.ProductionLiveListFragment;
import com.gartevel.live.util.TabLayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课
 */
@Route(path = "/production/live")
public class ProductionLiveActivity extends BaseActivity {

    @BindView(R.id.tab_type)
    TabLayout tabType;
    @BindView(R.id.vp_live)
    ViewPager vpLive;
    private List<Fragment> mFragments;
    /**
     * Tab titles matched to mFragments by index, so the order here and in initData must agree.
     */
    @BindArray(R.array.tab_live)
    String[] tabLives;


    @Override
    protected void initTitle() {
        initTitleToolbar("直播课");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_production_live;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mFragments = new ArrayList<>();
        mFragments.add(ProductionLiveListFragment.getInstance());
        mFragments.add(ProductionLiveEndListFragment.getInstance());// 已结束
    }

    @Override
    public void initView() {
        // A limit of 2 keeps both pages alive when switching tabs.
        vpLive.setOffscreenPageLimit(2);
        vpLive.setAdapter(new LiveCourseFragmentAdapter(getSupportFragmentManager(), mFragments, tabLives));
        vpLive.setCurrentItem(0);
        tabType.setTabGravity(TabLayout.GRAVITY_CENTER);
        // With false, the tabs are not rebuilt automatically if the adapter's data changes later.
        tabType.setupWithViewPager(vpLive, false);
        TabLayoutUtil.setIndicator(mContext, tabType, 10, 10);
    }
}
