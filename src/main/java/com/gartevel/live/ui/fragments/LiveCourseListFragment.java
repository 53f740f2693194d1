/*
 * Shows a two-column paged grid of courses. It is filtered by the type, section id and grade id
 * from the arguments, plus a subject id that starts empty. A DrawerEvent with action 1 whose grade
 * id matches this fragment's category sets the subject filter and reloads from page 1, so only
 * matching instances react to a shared event. Refresh and filter changes reset mPage and re-enable
 * load-more, load-more increments mPage, and a failure on a later page steps it back. Loading
 * starts in initView with no login check.
 */
package com.gartevel.live.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevel.live.R;
import com.gartevel.live.adapter.ChooseCourseAdapter;
import com.gartevel.live.domain.ChooseCourse;
import com.gartevel.live.domain.CourseCate;
import com.gartevel.live.event.DrawerEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.ui.activities.BaseActivity;
import com.gartevel.live.util.ConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveCourseListFragment extends BaseFragment {


    /**
     * Arguments key under which newInstance stores the category parcelable.
     */
    public static final String COURSE_TYPR = "course_type";

    /**
     * Category whose catid is compared with the event's grade id. It only comes from the
     * arguments, so refreshSubject relies on them having been set.
     */
    private CourseCate mCourse;
    /**
     * The default of 1 holds only when there are no arguments. Otherwise initData overwrites it
     * with getInt, which yields 0 if "type" is missing.
     */
    private int mType = 1;
    private String mCatId1;
    private String mCatId2;
    /**
     * Subject filter sent as catSubject. It stays empty until a matching DrawerEvent supplies one.
     */
    private String mCatSubject = "";
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;

    private BaseQuickAdapter mAdapter;
    private List<ChooseCourse> mCourses;
    private int mPage = 1;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;


    public static LiveCourseListFragment newInstance(CourseCate courseCate, int type, String catId1, String catId2) {
        LiveCourseListFragment fragment = new LiveCourseListFragment();
        Bundle args = new Bundle();
        args.putParcelable(COURSE_TYPR, courseCate);
        args.putInt("type", type);
        args.putString("catId1", catId1);
        args.putString("catId2", catId2);
        fragment.setArguments(args);
        return fragment;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSubject(DrawerEvent event) {
        // Only action 1 is handled, and only when the event's grade id equals this fragment's
        // category id.
        if (event.getAction() == 1) {
            if (TextUtils.equals(event.getCatGradeId(), mCourse.getCatid())) {
                mPage = 1;
                // Load-more is switched back on because the new subject filter starts a fresh
                // sequence of pages.
                mAdapter.setEnableLoadMore(true);
                mCatSubject = event.getmCatSubjectId();
                getCourseData();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mCourse = getArguments().getParcelable(COURSE_TYPR);
            mType = getArguments().getInt("type");
            mCatId1 = getArguments().getString("catId1");
            mCatId2 = getArguments().getString("catId2");

        }
        mCourses = new ArrayList<>();

    }

    @Override
    public void initView() {
        // Two columns, so each course cell takes half the width.
        rvCourse.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvCourse.setAdapter(mAdapter = new ChooseCourseAdapter(R.layout.item_choose_course_list, mCourses));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes mCourses directly, since that list is the adapter's data.
            ARouter.getInstance().build("/course/introduce").withString("courseId", mCourses.get(position).getCourseId()).navigation();
        });
        mAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            getCourseData();
        }, rvCourse);
        mAdapter.setEmptyView(R.layout.list_no_data);

        refreshLayout.setOnRefreshListener(() -> {
            // A refresh restarts from page 1 and re-enables load-more, in the same way as a
            // subject change.
            mPage = 1;
            mAdapter.setEnableLoadMore(true);
            getCourseData();
        });

        // The first page is requested as soon as the view is set up.
        getCourseData();

    }

    /**
     * 获取数据
     */
    private void getCourseData() {
        // All filters go out on every request; an empty mCatSubject is sent as an empty string,
        // not left out.
        Map<String, Object> in = new HashMap<>();
        in.put("type", mType);
        in.put("catSection", mCatId1);
        in.put("catGrade", mCatId2);
        in.put("catSubject", mCatSubject);
        in.put("pageNo", mPage);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);
        ((BaseActivity) getActivity()).addRequest("course/listing");
        BaseAPI.get(mContext, "course/listing", in, new IHttpListCallBack<List<ChooseCourse>>() {
            @Override
            public void onSuccess(List<ChooseCourse> response) {
                refreshLayout.setRefreshing(false);
                // Page 1 is cleared even when the response is null, so a null first page empties
                // the grid and shows the no-data view.
                if (mPage == 1) {
                    mCourses.clear();
                }
                if (response != null && response.size() > 0) {
                    mCourses.addAll(response);
                }
                mAdapter.notifyDataSetChanged();
                // A null response or a page shorter than PAGE_SIZE ends load-more. Only a page of
                // exactly PAGE_SIZE items leaves it open.
                if (response != null && response.size() == ConstantUtil.PAGE_SIZE) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onNext(Object tag, int code, String message, List<ChooseCourse> response) {
                super.onNext(tag, code, message, response);
                // A non-success code beyond page 1 undoes the increment and marks load-more as
                // failed, so the same page is requested on retry.
                if (code != BaseAPI.RESULT_SUCCESS && mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                // A transport error beyond page 1 gets the same rollback. On page 1 the cursor is
                // left unchanged.
                if (mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
}
