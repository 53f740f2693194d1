/*
 * Shows a paged, pull-to-refresh list of lecturers and opens the detail screen for a tapped
 * lecturer, passing its lecturerId as "teacherId". initView wires the adapter over mTeachers, the
 * refresh and load-more listeners, and sends the first request; every path goes through
 * getTeacher, which posts the current mPageNo. Page 1 replaces the list and later pages append to
 * it, while a page shorter than PAGE_SIZE turns load-more off. mPageNo is shared between the
 * refresh listener, the load-more listener and the callbacks, and is rolled back when a later page
 * fails.
 */
package com.gartevel.live.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.Teacher;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.util.ConstantUtil;
import com.gartevel.live.util.GlideUtil;
import com.gartevel.live.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名师列表
 */
@Route(path = "/lecturer/index")
public class TeacherListActivity extends BaseActivity {
    @BindView(R.id.rv_teacher)
    RecyclerView rvTeacher;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private BaseQuickAdapter<Teacher, BaseViewHolder> mAdapter;
    /**
     * The same list object backs the adapter, and item clicks index it by position, which holds
     * because no header views are added.
     */
    private List<Teacher> mTeachers;
    /**
     * 1-based page number sent as pageNo; refresh resets it and load-more advances it.
     */
    private int mPageNo = 1;

    @Override
    protected void initTitle() {
        initTitleToolbar(toolbar, "名师课");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTeachers = new ArrayList<>();
    }

    @Override
    public void initView() {
        rvTeacher.setLayoutManager(new LinearLayoutManager(mContext));
        rvTeacher.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvTeacher.setAdapter(mAdapter = new BaseQuickAdapter<Teacher, BaseViewHolder>(R.layout.item_teacher_list, mTeachers) {
            @Override
            protected void convert(BaseViewHolder helper, Teacher item) {
                helper.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_level, item.getEducation())
                        .setText(R.id.tv_content, item.getIntroduce());
                ImageView imageView = helper.getView(R.id.iv_avatar);
                GlideUtil.loadCircleImageViewLoding(mContext, item.getAvatar(), imageView);
                Drawable vip = getResources().getDrawable(R.mipmap.choice_vip);
                TextView tvName = helper.getView(R.id.tv_name);
                // Only the string "1" shows the VIP icon after the name; any other value, null
                // included, clears it.
                if ("1".equals(item.getIsVip())) {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, vip, null);
                } else {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });

        refresh.setOnRefreshListener(() -> {
            // Refresh goes back to page 1; if paging had ended, a full first page turns load-more
            // back on.
            mPageNo = 1;
            getTeacher();
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance().build("/lecturer/detail")
                    .withString("teacherId", mTeachers.get(position).getLecturerId())
                    .navigation();
        });
        mAdapter.setOnLoadMoreListener(() -> {
            mPageNo++;
            getTeacher();
        }, rvTeacher);
        // Shown by the adapter when mTeachers is empty after a refresh of the data.
        mAdapter.setEmptyView(R.layout.list_no_data);
        getTeacher();
    }

    /**
     * 获取名师列表
     */
    private void getTeacher() {
        addRequest("lecturer/index");
        Map<String, Object> in = new HashMap<>();
        in.put("pageNo", mPageNo);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);
        BaseAPI.post(mContext, "lecturer/index", in, new IHttpListCallBack<List<Teacher>>() {
            @Override
            public void onSuccess(List<Teacher> response) {
                // A first-page response, from the first load or a refresh, replaces the existing
                // rows instead of appending to them.
                if (mPageNo == 1 && mTeachers != null && mTeachers.size() > 0) {
                    mTeachers.clear();
                }
                if (response != null) {
                    if (response.size() != 0) {
                        mTeachers.addAll(response);
                    }
                }
                // A full page re-enables load-more, which a refresh needs after paging has ended;
                // a short, empty or null page ends paging.
                if (response != null && response.size() == ConstantUtil.PAGE_SIZE) {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd(false);
                    mAdapter.setEnableLoadMore(false);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(Object tag, int code, String message, List<Teacher> response) {
                super.onNext(tag, code, message, response);
                // Stops the pull-to-refresh indicator whenever this callback runs, whether the
                // code is a success or not.
                refresh.setRefreshing(false);
                mAdapter.loadMoreComplete();
                // On a non-success code past the first page, the page is rolled back and load-more
                // shows its failure state, so the next load-more asks for the same page again.
                if (code != BaseAPI.RESULT_SUCCESS && mPageNo > 1) {
                    mPageNo--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                // A network error on a later page is rolled back the same way; a first-page error
                // leaves mPageNo at 1.
                if (mPageNo > 1) {
                    mPageNo--;
                    mAdapter.loadMoreFail();
                }
            }

        });
    }
}
