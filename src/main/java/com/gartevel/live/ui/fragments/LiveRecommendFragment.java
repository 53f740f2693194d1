/*
 * Shows two two-column course grids, newest and recommended, both filled by one GET to
 * "course/index" sent with the fragment's type. initData reads the type from the arguments.
 * initView sets up both adapters, wires the taps and pull-to-refresh, then starts the first load.
 * Tapping a course in either grid opens the "/course/introduce" route with that course's id.
 */
package com.gartevel.live.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.adapter.ChooseCourseAdapter;
import com.gartevel.live.domain.ChooseCourse;
import com.gartevel.live.domain.CourseRecommend;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.ui.activities.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class LiveRecommendFragment extends BaseFragment {
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private int mType;
    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    private BaseQuickAdapter<ChooseCourse, BaseViewHolder> mAdapterNew;
    private BaseQuickAdapter<ChooseCourse, BaseViewHolder> mAdapterRecommend;

    public static Fragment getInstance(int type) {
        LiveRecommendFragment fragment = new LiveRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A missing "type" key gives -1. With no arguments at all, mType keeps its field
            // default of 0, and that value is sent to the server.
            mType = getArguments().getInt("type", -1);
        }
    }

    @Override
    public void initView() {
        rvNews.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvNews.setAdapter(mAdapterNew = new ChooseCourseAdapter(R.layout.item_choose_course_list));
        // Nested scrolling is turned off on both grids, so neither takes part in the nested-scroll
        // chain of its parents.
        rvNews.setNestedScrollingEnabled(false);
        rvRecommend.setNestedScrollingEnabled(false);
        rvRecommend.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvRecommend.setAdapter(mAdapterRecommend = new ChooseCourseAdapter(R.layout.item_choose_course_list));
        // position indexes the adapter's current data, which each successful load replaces through
        // setNewData.
        mAdapterNew.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance()
                    .build("/course/introduce")
                    .withString("courseId", mAdapterNew.getData().get(position).getCourseId())
                    .navigation();
        });
        mAdapterRecommend.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance()
                    .build("/course/introduce")
                    .withString("courseId", mAdapterRecommend.getData().get(position).getCourseId())
                    .navigation();
        });
        // Pull-to-refresh and the first load share getRecommendList, so both send the same request
        // with the same type.
        refresh.setOnRefreshListener(() -> {
            getRecommendList();
        });
        getRecommendList();
    }

    //获取推荐课程
    private void getRecommendList() {
        // The only query parameter is "type", taken from mType.
        Map<String, Object> in = new HashMap<>();
        in.put("type", mType);
        ((BaseActivity) getActivity()).addRequest("course/index");
        BaseAPI.get(mContext, "course/index", in, new IHttpResultCallBack<CourseRecommend>() {
            @Override
            public void onSuccess(CourseRecommend response) {
                // A null response leaves both grids showing their previous data.
                if (response != null) {
                    mAdapterNew.setNewData(response.getNewest());
                    mAdapterRecommend.setNewData(response.getRecommend());
                }
            }

            // The refresh spinner is stopped here, after super.onNext has done its own handling,
            // instead of inside onSuccess.
            @Override
            public void onNext(Object tag, int code, String message, CourseRecommend response) {
                super.onNext(tag, code, message, response);
                refresh.setRefreshing(false);
            }
        });
    }
}
