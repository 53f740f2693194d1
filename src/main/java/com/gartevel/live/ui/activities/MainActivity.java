/*
 * Hosts three tab fragments (study, choose course and mine) under a RadioGroup and switches
 * between them with hide and show. Each fragment is added once and keeps its state. A radio
 * button's position in the group is its index into mFragments. A TabChangeEvent on the EventBus
 * selects a tab from elsewhere by checking the button at that index.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.gartevel.live.R;
import com.gartevel.live.event.TabChangeEvent;
import com.gartevel.live.ui.fragments.ChooseCourseFragment;
import com.gartevel.live.ui.fragments.MineFragment;
import com.gartevel.live.ui.fragments.StudyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面: the study, course and mine tabs; tab 0 is study.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;

    /**
     * This order must match the order of the buttons in rg_tab, because showTab indexes the array
     * by child position.
     */
    private Fragment[] mFragments;
    private Fragment mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mFragments = new Fragment[]{StudyFragment.newInstance(), ChooseCourseFragment.newInstance(), MineFragment.newInstance()};
    }

    @Override
    public void initView() {
        rgTab.setOnCheckedChangeListener((group, checkedId) -> showTab(group.indexOfChild(group.findViewById(checkedId))));
        // Checking the first button fires the listener, which adds the study fragment while
        // mCurrent is still null.
        rgTab.check(R.id.rb_home);
    }

    private void showTab(int index) {
        Fragment fragment = mFragments[index];
        if (fragment == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            transaction.hide(mCurrent);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commit();
        mCurrent = fragment;
    }

    /**
     * getSelectTab is used as a child index of rg_tab. Checking that button runs the change
     * listener, which calls showTab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChange(TabChangeEvent event) {
        ((RadioButton) rgTab.getChildAt(event.getSelectTab())).setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
