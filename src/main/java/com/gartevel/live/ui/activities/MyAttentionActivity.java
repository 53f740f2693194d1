/*
 * Shows the user's followed courses in a paged, pull-to-refresh list loaded from "user/like".
 * Tapping a row opens its course. A long press asks for confirmation and then unfollows through
 * "user/delLike". mPage is shared state: refresh and delete reset it to 1, load more raises it,
 * and the callback in getAttentions reads it to decide whether to replace or append rows. A failed
 * later page lowers it again so the same page is asked for next time.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.Attention;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.ConstantUtil;
import com.gartevel.live.view.dialog.SureAndCancelDialog;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/user/attention")
public class MyAttentionActivity extends BaseActivity {

    @BindView(R.id.rv_attention)
    RecyclerView rvAttention;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    private BaseQuickAdapter<Attention, BaseViewHolder> mAdapter;

    /**
     * Backing list given to the adapter; it is created in initData, which must run before initView
     * builds the adapter.
     */
    private List<Attention> mAttentions;
    public int mPageNo = 1;
    /**
     * One-based page number sent as pageNo; page 1 means the reply replaces the whole list.
     */
    private int mPage = 1;

    @Override
    protected void initTitle() {
        initTitleToolbar(toolbar, "我的关注");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_attention;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAttentions = new ArrayList<>();
    }

    @Override
    public void initView() {
        rvAttention.setLayoutManager(new LinearLayoutManager(mContext));
        rvAttention.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // The adapter holds mAttentions itself, so changing that list and calling
        // notifyDataSetChanged is what refreshes the rows.
        rvAttention.setAdapter(mAdapter = new BaseQuickAdapter<Attention, BaseViewHolder>(R.layout.item_attention_list, mAttentions) {
            @Override
            protected void convert(BaseViewHolder helper, Attention item) {
                // Each row shows the followed course's title, course time and class name.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_time, item.getCourseTime()).setText(R.id.tv_class_hour, item.getClassName());
            }
        });

        mAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request, so the callback sees the page it asked for;
            // a failed request rolls it back.
            mPage++;
            getAttentions();
        }, rvAttention);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Sends the tapped row's course id to the course introduction route.
            ARouter.getInstance()
                    .build("/course/introduce")
                    .withString("courseId", mAdapter.getData().get(position).getCourseId())
                    .navigation();
        });

        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            showDelDialog(mAttentions.get(position));
            // Consumes the long press so the row's click does not also open the course.
            return true;
        });

        // This layout is shown while the list has no rows, such as when the first page comes back
        // empty.
        mAdapter.setEmptyView(R.layout.list_no_data);
        refresh.setOnRefreshListener(() -> {
            // Going back to page 1 makes the callback clear the list before adding, so refreshed
            // rows do not stack onto the old ones.
            mPage = 1;
            getAttentions();
        });

        // Loads the first page as soon as the views are set up.
        getAttentions();

    }

    /**
     * Only the sure button sends the delete; both buttons close the dialog.
     */
    private void showDelDialog(final Attention item) {
        final SureAndCancelDialog sureAndCancelDialog = new SureAndCancelDialog(mContext);
        sureAndCancelDialog.setTitle("确定要删除吗？");
        sureAndCancelDialog.setCancelListener(v -> sureAndCancelDialog.dismiss());
        sureAndCancelDialog.setSureListener(v -> {

            delCourse(item);

            sureAndCancelDialog.dismiss();
        });
        sureAndCancelDialog.show();
    }

    private void delCourse(final Attention item) {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", item.getCourseId());

        addRequest("user/delLike");
        BaseAPI.post(mContext, "user/delLike", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                // The list reloads from page 1 only after a non-null reply, so the unfollowed
                // course drops out of the rows.
                if (response != null) {
                    XToast.normal("删除成功");

                    mPage = 1;
                    getAttentions();
                }
            }
        });
    }

    private void getAttentions() {
        Map<String, Object> in = new HashMap<>();
        // The request carries the current mPage, so a load more that has just raised it to 3 asks
        // for page 3.
        in.put("pageNo", mPage);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);

        addRequest("user/like");
        BaseAPI.get(mContext, "user/like", in, new IHttpListCallBack<List<Attention>>() {
            @Override
            public void onSuccess(List<Attention> response) {
                if (response != null) {
                    // On page 1 the old rows are dropped first, so a refresh or a reload after a
                    // delete shows only the fresh reply.
                    if (mPage == 1) {
                        mAttentions.clear();
                    }

                    if (response.size() >= 0)
                        mAttentions.addAll(response);

                    mAdapter.notifyDataSetChanged();
                    // A page of exactly 10 means more may follow; anything shorter ends loading.
                    // A full page turns load more back on, so it recovers after a refresh.
                    if (response.size() == ConstantUtil.PAGE_SIZE) {
                        mAdapter.loadMoreComplete();
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.loadMoreEnd(true);
                        mAdapter.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onNext(Object tag, int code, String message, List<Attention> response) {
                super.onNext(tag, code, message, response);
                // Stops the pull-to-refresh spinner once a reply arrives, whatever its code.
                refresh.setRefreshing(false);
                // A non-success code on a later page rolls the page back and marks the load as
                // failed. For example, page 3 fails, mPage returns to 2, and the next scroll asks
                // for 3 again. Page 1 has nothing to roll back.
                if (code != BaseAPI.RESULT_SUCCESS && mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                // A transport error is handled like a failed code: from page 2 on, the page steps
                // back by one so the same page is retried.
                if (mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
}
