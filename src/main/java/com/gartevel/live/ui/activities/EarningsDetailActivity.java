/*
 * Lists income and expense records for one month and one category, with paging, pull-to-refresh
 * and two dropdown filters. initData builds the month list from DateUtil, preselects its last
 * entry and sets up six fixed category labels. initRecyclerView wires the adapter and loads page
 * 1. getDetailListData sends the selected month, the category index as "type", the optional
 * lecturer id and the page number to "money/listing". Page 1 replaces the rows and later pages
 * append to them. Picking a month or category in the popup resets the page to 1 and reloads.
 */
package com.gartevel.live.ui.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.DealDetail;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.util.ConstantUtil;
import com.gartevel.live.util.DateUtil;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收支明细
 */
@Route(path = "/earnings/detail")
public class EarningsDetailActivity extends BaseActivity {

    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_cate)
    TextView tvCate;
    @BindView(R.id.ll_month)
    LinearLayout llMonth;

    @BindView(R.id.ll_cate)
    LinearLayout llCate;

    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    private PopupWindow mPopupWindow;
    /**
     * One-based page number sent as pageNo; refresh and filter changes reset it to 1, and
     * load-more increments it.
     */
    private int mPage = 1;
    private int mType = 1;
    private List<String> mMonth;
    private List<String> mCats;
    /**
     * Index into mMonth; initData points it at the last entry.
     */
    private int mPositionMonth = 0;
    /**
     * Index into mCats, sent unchanged as "type", so the order of mCats fixes the codes: 0 for the
     * first label, 5 for the last.
     */
    private int mPositionCat = 0;
    /**
     * Backing list shared with mAdapter; it is changed in place and then notifyDataSetChanged is
     * called, so adapter positions index it directly.
     */
    private List<DealDetail> mDetails;
    private BaseQuickAdapter<DealDetail, BaseViewHolder> mAdapter;
    /**
     * Rebuilt each time a popup is shown, bound to either the month list or the category list.
     */
    private BaseQuickAdapter mPopAdapter;
    /**
     * The empty default is overwritten by getStringExtra, which can return null; the isEmpty
     * checks cover both.
     */
    private String mTeacherId = "";

    @Override
    protected void initTitle() {
        initTitleToolbar("收支明细");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_earnings_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTeacherId = getIntent().getStringExtra("teacherId");
        mMonth = new ArrayList<>();
        mMonth.addAll(DateUtil.getCurrentMonthThree());
        // The month list must not be empty, because index size-1 is used directly; with three
        // months, index 2 is selected.
        mPositionMonth = mMonth.size() - 1;
        mCats = new ArrayList<>();
        mCats.add("全部收入");
        mCats.add("直播收入");
        mCats.add("点播收入");
        mCats.add("打赏收入");
        mCats.add("平台奖励");
        mCats.add("平台罚款");
        mDetails = new ArrayList<>();
    }

    @Override
    public void initView() {
        // The label is the raw month entry with "月" appended.
        tvMonth.setText(mMonth.get(mPositionMonth) + "月");
        initRecyclerView();
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        rvDetail.setLayoutManager(new LinearLayoutManager(mContext));
        rvDetail.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvDetail.setAdapter(mAdapter = new BaseQuickAdapter<DealDetail, BaseViewHolder>(R.layout.item_deal_detail_list, mDetails) {
            @Override
            protected void convert(BaseViewHolder helper, DealDetail item) {
                // Money shows green when the record type is the string "1" and orange for any
                // other value, including null.
                helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_time, item.getPayTime()).setText(R.id.tv_money, item.getMoney());
                if ("1".equals(item.getType())) {
                    helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.text_green));
                } else {
                    helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.text_orange));
                }
            }
        });
        // The position indexes mDetails, which is also the adapter's data, so the moneyId matches
        // the row that was tapped.
        mAdapter.setOnItemClickListener((adapter, view, position) -> ARouter
                .getInstance()
                .build("/bill/detail")
                .withString("moneyId", mDetails.get(position).getMoneyId())
                .navigation());

        // Each load-more advances the page before requesting; a failed request rolls it back.
        mAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            getDetailListData();
        }, rvDetail);

        // The layout shown when the list has no rows.
        mAdapter.setEmptyView(R.layout.list_no_data);
        // Resetting to page 1 makes the success handler clear the old rows before adding the new
        // ones.
        refreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            getDetailListData();
        });
        // First load, page 1 for the preselected month and the first category.
        getDetailListData();
    }

    @OnClick({R.id.ll_cate, R.id.ll_month})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cate:
                mType = 2;
                // Each tap builds a new popup for the chosen filter; 2 means category and 1 means
                // month.
                showPopwindow(2);
                break;
            case R.id.ll_month:
                mType = 1;
                showPopwindow(1);
                break;
        }
    }


    /**
     * 显示 PopupWindow
     *
     * @param type 1:month;2:Cat
     */
    private void showPopwindow(final int type) {
        // Any open popup is dismissed first, so mPopupWindow tracks at most one window.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_listview_filtrate, null);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(mPopAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pop_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The current-month check runs for both lists; a matching entry gets "(本月)"
                // instead of "月".
                if (TextUtils.equals(item, DateUtil.getCurrentMonth())) {
                    helper.setText(R.id.tv_content, item + "(本月)");
                } else {
                    if (type == 1) {
                        helper.setText(R.id.tv_content, item + "月");
                    } else {
                        helper.setText(R.id.tv_content, item);
                    }
                }
            }
        });

        // Selecting an item resets paging, updates the index and its label, reloads and then
        // closes the popup.
        mPopAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mPage = 1;
            if (type == 1) {
                mPositionMonth = position;
                tvMonth.setText(mMonth.get(position) + "月");
            } else {
                mPositionCat = position;
                tvCate.setText(mCats.get(position));
            }
            getDetailListData();
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });

        if (type == 1) {
            mPopAdapter.setNewData(mMonth);
        } else {
            mPopAdapter.setNewData(mCats);
        }

        mPopupWindow = new PopupWindow(mContext);
        //设置弹出窗口的布局
        mPopupWindow.setContentView(view);
        // A colour with alpha 0 leaves the content layout's own background visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置点击非PopupWindow区域，PopupWindow会消失
        mPopupWindow.setOutsideTouchable(true);
        // x centres a 150dp box under llMonth: for a 540px width and 150dp equal to 450px, x is
        // (540-450)/2 = 45. The category popup uses the same x.
        int widthM = llMonth.getWidth();
        int w = XDensityUtils.dp2px(150);
        int x = (widthM - w) / 2;

        if (type == 1) {
            // Below API 24 the popup drops down relative to the anchor. From 24 on it is placed in
            // window coordinates: the anchor's top plus its height plus 2px.
            if (Build.VERSION.SDK_INT < 24) {
                mPopupWindow.showAsDropDown(llMonth, x, 2);
            } else {
                int[] location = new int[2];
                llMonth.getLocationInWindow(location);
                // x is used unchanged here, so it is measured from the window's left edge.
                mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, x, llMonth.getHeight() + location[1] + 2);
                mPopupWindow.update();
            }
        } else {
            if (Build.VERSION.SDK_INT < 24) {
                mPopupWindow.showAsDropDown(llCate, x, 2);
            } else {
                int[] location = new int[2];
                // The offset is taken from llCate's own left edge, as showAsDropDown does below 24.
                llCate.getLocationInWindow(location);
                mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, location[0] + x, llCate.getHeight() + location[1] + 2);
                mPopupWindow.update();
            }
        }
    }


    /**
     * 获取列表数据
     */
    private void getDetailListData() {
        addRequest("money/listing");
        Map<String, Object> in = new HashMap<>();
        // Sends the month string exactly as listed, without the "月" suffix that the labels add.
        in.put("month", mMonth.get(mPositionMonth));
        in.put("type", mPositionCat);
        if (!TextUtils.isEmpty(mTeacherId)) {
            in.put("lecturerId", mTeacherId);
        }
        in.put("pageNo", mPage);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);
        BaseAPI.post(mContext, "money/listing", in, new IHttpListCallBack<List<DealDetail>>() {
            @Override
            public void onSuccess(List<DealDetail> response) {
                // Page 1 clears existing rows, so refresh and filter changes replace the list;
                // later pages append.
                if (mPage == 1) {
                    mDetails.clear();
                }
                if (response != null && response.size() != 0) {
                    mDetails.addAll(response);
                }
                // A null or short page ends paging: if PAGE_SIZE were 10, a reply of 7 rows would
                // disable load-more, and a full 10 would keep it on.
                if (response == null || response.size() < ConstantUtil.PAGE_SIZE) {
                    mAdapter.loadMoreEnd();
                    mAdapter.setEnableLoadMore(false);
                } else {
                    mAdapter.loadMoreComplete();
                    mAdapter.setEnableLoadMore(true);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(Object tag, int code, String message, List<DealDetail> response) {
                super.onNext(tag, code, message, response);
                // Runs for every reply, whatever its result code; it stops the refresh spinner and
                // closes the load-more footer.
                refreshLayout.setRefreshing(false);
                mAdapter.loadMoreComplete();
                // On a non-success code past page 1, stepping the page back means a retry asks for
                // the same page again.
                if (code != BaseAPI.RESULT_SUCCESS && mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                // A network error on page 1 leaves mPage at 1; only later pages are stepped back
                // and marked as failed.
                if (mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
}
