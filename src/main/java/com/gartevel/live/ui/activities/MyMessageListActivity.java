/*
 * Shows the message categories returned by user/msg, one row per category, with pull-to-refresh
 * and no paging. A row's icon and label come from its position, not from the item. The item
 * supplies only the latest title, its time and the unread marker. Tapping a row opens the
 * /message/list detail screen with messageType set to position plus one. The server's row order
 * must therefore match types 1 to 5.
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
import com.gartevel.live.domain.MyMessage;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;

import java.util.List;

/**
 * 消息中心
 */
@Route(path = "/user/message")

public class MyMessageListActivity extends BaseActivity {

    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    private BaseQuickAdapter<MyMessage, BaseViewHolder> mAdapter;

    @Override
    protected void initTitle() {
        initTitleToolbar("消息中心");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        rvMessage.setLayoutManager(new LinearLayoutManager(mContext));
        rvMessage.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // Created without initial data; rows arrive later through setNewData.
        rvMessage.setAdapter(mAdapter = new BaseQuickAdapter<MyMessage, BaseViewHolder>(R.layout.item_my_message_list) {

            @Override
            protected void convert(BaseViewHolder helper, MyMessage item) {
                // Positions 0 to 4 map to categories 1 to 5 of the detail screen. For example,
                // position 2 shows 互动信息 and opens type "3".
                switch (helper.getAdapterPosition()) {
                    case 0:
                        helper.setImageResource(R.id.iv_icon, R.mipmap.msg_discount);
                        helper.setText(R.id.tv_title, "优惠活动");
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_icon, R.mipmap.msg_order);
                        helper.setText(R.id.tv_title, "订单信息");
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_icon, R.mipmap.msg_interaction);
                        helper.setText(R.id.tv_title, "互动信息");
                        break;
                    case 3:
                        helper.setImageResource(R.id.iv_icon, R.mipmap.msg_article);
                        helper.setText(R.id.tv_title, "文章精选");
                        break;
                    case 4:
                        helper.setImageResource(R.id.iv_icon, R.mipmap.msg_system);
                        helper.setText(R.id.tv_title, "系统通知");
                        break;
                }
                // The item's title is shown as the preview text under the category label.
                helper.setText(R.id.tv_content, item.getTitle())
                        .setText(R.id.tv_time, item.getCreateTime());
                // Only the exact value "1" shows the unread marker; any other value, including
                // null, hides it.
                if ("1".equals(item.getIsNew())) {//1 未读
                    helper.setVisible(R.id.iv_read, true);
                } else {
                    helper.setVisible(R.id.iv_read, false);
                }
            }
        });
        // Position 0 sends "1" and position 4 sends "5", matching the titles the detail screen
        // picks for each type.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
                    ARouter.getInstance()
                            .build("/message/list")
                            .withString("messageType", (position + 1) + "")
                            .navigation();
                }
        );
        // The whole category list comes in one response, so load-more stays off.
        mAdapter.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(() -> {
            getMessageType();
        });
        getMessageType();
        // Attaches the adapter and gives it the RecyclerView that setEmptyView inflates into, so
        // it has to come before setEmptyView.
        mAdapter.bindToRecyclerView(rvMessage);
        mAdapter.setEmptyView(R.layout.list_no_data);
    }

    /**
     * 获取消息类型列表
     */
    private void getMessageType() {
        String url = "user/msg";
        addRequest(url);
        BaseAPI.get(mContext, url, new IHttpListCallBack<List<MyMessage>>() {
            @Override
            public void onSuccess(List<MyMessage> response) {
                if (response != null) {
                    // Replaces all rows with the new response; a null response leaves the old rows
                    // in place.
                    mAdapter.setNewData(response);
                }
            }

            @Override
            public void onNext(Object tag, int code, String message, List<MyMessage> response) {
                super.onNext(tag, code, message, response);
                // Ends the pull-to-refresh spinner whether or not onSuccess changed the data.
                refreshLayout.setRefreshing(false);
            }
        });
    }

}
