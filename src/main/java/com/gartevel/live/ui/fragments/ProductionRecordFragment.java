/*
 * Lists recorded courses in a two-column grid, filled page by page from a POST request, with
 * pull-to-refresh and load-more on scroll. The first display and both gestures go through
 * getRecordCourseList, which sends mPage. Its callbacks replace or extend mCourse, stop the
 * spinner and tell the adapter whether more pages may exist.
 */
package com.gartevel.live.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.Course;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.ui.activities.BaseActivity;
import com.gartevel.live.util.ConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录播课
 */
public class ProductionRecordFragment extends BaseFragment {

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;

    /**
     * Page number sent as pageNo, starting at 1; when it is 1, the next success replaces the list
     * instead of appending to it.
     */
    private int mPage = 1;
    private List<Course> mCourse;

    private BaseQuickAdapter<Course, BaseViewHolder> mAdapter;

    public static Fragment getInstance() {
        ProductionRecordFragment fragment = new ProductionRecordFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_production_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mCourse = new ArrayList<>();
    }

    @Override
    public void initView() {
        rvCourse.setLayoutManager(new GridLayoutManager(mContext, 2));

        // The adapter wraps mCourse itself, so the success handler edits that list and then calls
        // notifyDataSetChanged.
        rvCourse.setAdapter(mAdapter = new BaseQuickAdapter<Course, BaseViewHolder>(R.layout.item_course_list, mCourse) {
            @Override
            protected void convert(BaseViewHolder helper, Course item) {

            }
        });

        refresh.setOnRefreshListener(() -> {
            // Returning to page 1 makes the next success clear the old items, which stay visible
            // until the response arrives.
            mPage = 1;
            getRecordCourseList();
        });

        // Load-more advances the page before requesting, and a failed request moves it back.
        mAdapter.setOnLoadMoreListener(() -> {
            ++mPage;
            getRecordCourseList();
        }, rvCourse);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        getRecordCourseList();
    }

    /**
     * 获取录播课列表
     */
    private void getRecordCourseList() {
        // The host activity must be a BaseActivity, because the request tag is registered through
        // it before posting.
        Map<String, Object> in = new HashMap<>();
        in.put("pageSize", ConstantUtil.PAGE_SIZE);
        in.put("pageNo", mPage);

        ((BaseActivity) getActivity()).addRequest("teacher/liveList");
        BaseAPI.post(mContext, "teacher/liveList", in, new IHttpListCallBack<List<Course>>() {
            @Override
            public void onSuccess(List<Course> response) {
                if (mPage == 1 && mCourse != null && mCourse.size() != 0) {
                    mCourse.clear();
                }

                refresh.setRefreshing(false);

                if (response != null && response.size() > 0) {
                    mCourse.addAll(response);
                }
                mAdapter.notifyDataSetChanged();

                // A full page of PAGE_SIZE (10) items keeps load-more on, while 7 items ends it.
                // If the last page has exactly 10, one more request returns none and then ends
                // loading.
                if (response != null && response.size() == ConstantUtil.PAGE_SIZE) {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.setEnableLoadMore(false);
                    mAdapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onNext(Object tag, int code, String message, List<Course> response) {
                super.onNext(tag, code, message, response);
                refresh.setRefreshing(false);
                mAdapter.loadMoreComplete();
                // Only later pages are rolled back; a failed page 1 stays at 1, so the next
                // refresh asks for it again.
                if (code != BaseAPI.RESULT_SUCCESS && mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                if (mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
}
