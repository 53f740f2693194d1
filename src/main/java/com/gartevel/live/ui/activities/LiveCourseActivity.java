/*
 * Shows live courses for one course type as a tab strip backed by a pager, plus a side drawer of
 * subjects. initData reads the type. initView then requests the categories for that type and sets
 * up the drawer grid. When the response arrives, one recommend page and one page per category are
 * built, and the tabs and pager are bound to them. The activity listens on EventBus between
 * onCreate and onDestroy. An action-0 DrawerEvent opens the drawer with the subjects of a matching
 * grade, and tapping a subject posts an action-1 DrawerEvent with the grade and subject ids.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.gartevel.live.R;
import com.gartevel.live.adapter.LiveCourseFragmentAdapter;
import com.gartevel.live.domain.CourseCate;
import com.gartevel.live.event.DrawerEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.ui.fragments.LiveLevelFragment;
import com.gartevel.live.ui.fragments.LiveRecommendFragment;
import com.gartevel.live.util.LogUtil;
import com.gartevel.live.util.TabLayoutUtil;
import com.gartevel.live.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter opens this screen by this path, and callers may pass an int "type" extra.
 */
@Route(path = "/course/live")
public class LiveCourseActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.sb_search)
    SuperButton sbSearch;
    @BindView(R.id.tab_level)
    TabLayout tabLevel;
    @BindView(R.id.vp_course)
    CustomViewPager vpCourse;
    @BindView(R.id.rv_subjects)
    RecyclerView rvSubjects;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.ll_drawer)
    LinearLayout llDrawer;

    /**
     * mFragments and mTabLevels are parallel lists: index i in each describes the same page, and
     * index 0 is the recommend page.
     */
    private List<Fragment> mFragments;
    private List<String> mTabLevels;
    /**
     * Defaults to 1 and is replaced in initData; it is sent as "type" to the category request and
     * to every page fragment.
     */
    private int mType = 1;
    private BaseQuickAdapter<CourseCate, BaseViewHolder> mAdapter;
    /**
     * Top-level categories from the successful category response; openDrawer walks this tree, and
     * it stays null until that response arrives.
     */
    private List<CourseCate> mCats;
    /**
     * Grade id taken from the last action-0 DrawerEvent and echoed back in the action-1 events
     * posted on subject clicks; empty until the drawer has been opened once.
     */
    private String mGradeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits openDrawer to events posted while
        // this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initTitle() {
        StatusBarUtil.setColorForDrawerLayout(this, drawerLayout, mainColor, 0);
        tvBack.setOnClickListener(v -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        mFragments = new ArrayList<>();
        mTabLevels = new ArrayList<>();
        // A missing extra keeps the value 1.
        mType = getIntent().getIntExtra("type", 1);
    }

    /**
     * Runs only from the category callback, so the adapter receives lists that are already filled;
     * an offscreen limit of 2 keeps up to two pages on each side of the current one alive.
     */
    private void initViewPager() {
        vpCourse.setOffscreenPageLimit(2);
        vpCourse.setAdapter(new LiveCourseFragmentAdapter(getSupportFragmentManager(), mFragments, mTabLevels));
        vpCourse.setCurrentItem(0);
        //用tab展示viewPager
        tabLevel.setupWithViewPager(vpCourse, false);
        TabLayoutUtil.setIndicator(mContext,tabLevel,10,10);

    }


    @Override
    public void initView() {
        // The request is asynchronous, so the drawer grid set up next starts empty; openDrawer
        // fills it later.
        getCourseCate();
        initDrawerRecyclerView();
        sbSearch.setOnClickListener(v -> {
            ARouter.getInstance().build("/user/search").navigation();
        });
    }

    private void getCourseCate() {
        addRequest("category/index");
        Map<String, Object> in = new HashMap<>();
        in.put("type", mType);
        BaseAPI.get(mContext, "category/index", in, new IHttpListCallBack<List<CourseCate>>() {
            @Override
            public void onSuccess(List<CourseCate> response) {
                // A null response adds no pages, so the pager is never given an adapter.
                if (response != null) {
                    mCats = response;
                    // Example: a response with 3 categories yields 4 titles and 4 fragments, with
                    // the recommend page first and the categories after it in response order.
                    mFragments.add(LiveRecommendFragment.getInstance(mType));
                    mTabLevels.add("推荐");
                    for (CourseCate courseCate : response) {
                        mTabLevels.add(courseCate.getCatname());
                        mFragments.add(LiveLevelFragment.getInstance(courseCate, mType, courseCate.getCatid()));
                    }

                    initTabLayout();
                    initViewPager();
                }
            }
        });
    }

    private void initTabLayout() {
        for (int i = 0; i < mTabLevels.size(); i++) {
            tabLevel.addTab(tabLevel.newTab().setText(mTabLevels.get(i)));
        }
    }

    private void initDrawerRecyclerView() {
        // Subjects are laid out three per row.
        rvSubjects.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvSubjects.setAdapter(mAdapter = new BaseQuickAdapter<CourseCate, BaseViewHolder>(R.layout.item_drawer_list) {
            @Override
            protected void convert(BaseViewHolder helper, CourseCate item) {
                helper.setText(R.id.sb_text, item.getCatname());
                // The selected flag set in openDrawer picks the blue border; every other subject
                // gets the gray one.
                if (item.isSelected()) {
                    helper.setBackgroundRes(R.id.sb_text, R.drawable.border_blue_5);
                } else {
                    helper.setBackgroundRes(R.id.sb_text, R.drawable.border_gray_5);
                }
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LogUtil.d("text = " + mAdapter.getData().get(position).getCatname());
            // The event carries the grade last opened and the tapped subject's id; action 1 is
            // ignored by openDrawer below, so only other subscribers act on it.
            EventBus.getDefault().post(new DrawerEvent(1, mGradeId, mAdapter.getData().get(position).getCatid()));
            drawerLayout.closeDrawer(llDrawer);
        });
    }

    /**
     * MAIN thread mode makes the adapter and drawer calls below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openDrawer(DrawerEvent event) {
        if (event.getAction() == 0) {
            mGradeId = event.getCatGradeId();
            // The search goes two levels deep: each top category's children are grades, and the
            // children of the grade whose id matches the event become the drawer's subjects.
            for (CourseCate courseCate : mCats) {
                for (CourseCate cat : courseCate.getCat()) {
                    if (TextUtils.equals(cat.getCatid(), event.getCatGradeId())) {
                        for (CourseCate subject : cat.getCat()) {
                            // Exactly the subject whose id equals the event's subject id is marked
                            // and all others are cleared. Example: subjects "5" and "6" with event
                            // subject "6" leave only "6" highlighted.
                            subject.setSelected(TextUtils.equals(subject.getCatid(), event.getmCatSubjectId()));
                        }
                        // This replaces the grid data. If several grades match, the last one wins;
                        // if none match, the previous list stays.
                        mAdapter.setNewData(cat.getCat());
                    }
                }
            }
            // The refresh redraws the selection borders even when no grade matched and the data
            // was not replaced.
            mAdapter.notifyDataSetChanged();
            drawerLayout.openDrawer(llDrawer);
        }
    }
}
