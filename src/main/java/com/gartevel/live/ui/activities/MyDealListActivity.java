/*
 * Lists the user's money transactions from "money/listing" in a paged, pull-to-refresh list.
 * Tapping a row opens the bill detail screen with that row's moneyId. Each request also sends the
 * current user's type, read from the application instance, so a user must be set there before this
 * screen loads. mPage is reset to 1 by refresh, raised by load more, and read in the callback to
 * decide whether to replace or append rows.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.DealDetail;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.util.ConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/wallet/deal")
public class MyDealListActivity extends BaseActivity {

    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;

    private BaseQuickAdapter<DealDetail, BaseViewHolder> mAdapter;
    /**
     * Backing list given to the adapter; it is created in initData, which must run before
     * initRecyclerView builds the adapter.
     */
    private List<DealDetail> mDetails;
    private int mPage = 1;

    @Override
    protected void initTitle() {
        initTitleToolbar(toolbar, "交易明细");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_deal_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mDetails = new ArrayList<>();
    }

    @Override
    public void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        rvDetail.setLayoutManager(new LinearLayoutManager(mContext));
        rvDetail.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvDetail.setAdapter(mAdapter = new BaseQuickAdapter<DealDetail, BaseViewHolder>(R.layout.item_deal_detail_list, mDetails) {
            @Override
            protected void convert(BaseViewHolder helper, DealDetail item) {

                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_time, item.getPayTime())
                        .setText(R.id.tv_money, item.getMoney());
                // Type "1" colors the amount green and any other type orange, matching the bill
                // detail screen.
                if ("1".equals(item.getType())) {
                    helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.text_green));
                } else {
                    helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.text_orange));
                }
            }
        });

        // Reads from mDetails, the list the adapter shows, so the position points at the tapped
        // row's bill.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                ARouter.getInstance().build("/bill/detail")
                        .withString("moneyId", mDetails.get(position).getMoneyId())
                        .navigation());

        mAdapter.setOnLoadMoreListener(() -> {
            // The page is raised before the request, so the callback sees the page it asked for.
            mPage++;
            getDetailListData();

        }, rvDetail);
        mAdapter.setEmptyView(R.layout.list_no_data);
        refreshLayout.setOnRefreshListener(() -> {
            // Going back to page 1 makes the callback clear the list before the reply is added.
            mPage = 1;
            getDetailListData();
        });
        getDetailListData();
    }

    private void getDetailListData() {
        addRequest("money/listing");

        Map<String, Object> in = new HashMap<>();
        // The user type comes from the user object held by the application; a missing user would
        // fail here before any request is sent.
        in.put("userType", MyApplication.getInstance().getmUser().getUserType());
        in.put("pageNo", mPage);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);

        BaseAPI.post(mContext, "money/listing", in, new IHttpListCallBack<List<DealDetail>>() {
            @Override
            public void onSuccess(List<DealDetail> response) {
                // The list is cleared on page 1 even when the reply is null, so an empty refresh
                // leaves no rows and the empty view shows.
                if (mPage == 1) {
                    mDetails.clear();
                }

                if (response != null && response.size() != 0) {
                    mDetails.addAll(response);
                }

                // A null or short reply ends loading and a full page keeps it open. With a page
                // size of 10, a reply of 7 rows ends it and a reply of 10 allows another page.
                if (response == null || response.size() < ConstantUtil.PAGE_SIZE) {
                    mAdapter.loadMoreEnd();
                    mAdapter.setEnableLoadMore(false);
                } else {
                    mAdapter.loadMoreComplete();
                    mAdapter.setEnableLoadMore(true);
                }
                // The list is refreshed after the load-more state is set, so the new rows and the
                // footer state appear together.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(Object tag, int code, String message, List<DealDetail> response) {
                super.onNext(tag, code, message, response);
                // Stops the pull-to-refresh spinner once a reply arrives, whatever its code.
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
