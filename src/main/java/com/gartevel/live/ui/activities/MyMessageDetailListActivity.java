/*
 * Shows the messages of one category, chosen by the messageType extra, as a paged list with
 * pull-to-refresh and load-more. Each page is fetched from user/msgList and kept in mMessages,
 * which the adapter displays directly. Page 1 replaces the list and later pages are appended. The
 * size of each page decides whether more pages can load. Tapping a row or its detail button opens
 * the message URL in the web-detail route. A long press asks for confirmation, deletes the message
 * through user/delMsg, then reloads from page 1.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.MyMessageDetail;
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

/**
 * 消息详情界面
 */

@Route(path = "/message/list")
public class MyMessageDetailListActivity extends BaseActivity {

    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Sent as the type parameter of both the list and the delete request. MyMessageListActivity
     * fills the extra with its row position plus one.
     */
    private String mMessageType;//消息类型 1.优惠活动 2.订单信息 3.互动消息 4.文章精选 5.系统通知
    /**
     * 1-based page to request next. Refresh and a successful delete set it back to 1, load-more
     * raises it, and a failed later page lowers it again.
     */
    private int mPage = 1;
    private BaseQuickAdapter<MyMessageDetail, BaseViewHolder> mAdapter;
    /**
     * The same list instance the adapter was built on. Clearing it or adding to it, followed by
     * notifyDataSetChanged, is how rows change, and listeners read items from it by position.
     */
    private List<MyMessageDetail> mMessages;


    @Override
    protected void initTitle() {
        // Sets the placeholder title. The switch below needs mMessageType already read in
        // initData, and replaces the title only for types 1 to 5.
        initTitleToolbar("优惠活动");
        switch (mMessageType) {
            case "1":
                toolbarTitle.setText("优惠活动");
                break;
            case "2":
                toolbarTitle.setText("订单信息");
                break;
            case "3":
                toolbarTitle.setText("互动消息");
                break;
            case "4":
                toolbarTitle.setText("文章精选");
                break;
            case "5":
                toolbarTitle.setText("系统通知");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mMessages = new ArrayList<>();
        mMessageType = getIntent().getStringExtra("messageType");
    }

    @Override
    public void initView() {
        rvMessage.setLayoutManager(new LinearLayoutManager(mContext));
        rvMessage.setAdapter(mAdapter = new BaseQuickAdapter<MyMessageDetail, BaseViewHolder>(R.layout.item_my_message_detail_list, mMessages) {
            @Override
            protected void convert(BaseViewHolder helper, final MyMessageDetail item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_content, item.getIntroduce())
                        .setText(R.id.tv_time, item.getCreateTime());
                // The detail button opens the same URL as tapping the whole row.
                helper.getView(R.id.tv_detail).setOnClickListener(v -> {
                    ARouter.getInstance()
                            .build("/url/detail")
                            .withString("url", item.getUrl())
                            .navigation();
                });
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance()
                    .build("/url/detail")
                    .withString("url", mMessages.get(position).getUrl())
                    .navigation();
        });
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            showDelDialog(mMessages.get(position));
            // Consumes the long press so the row's click does not also open the link.
            return true;
        });
        // Going back to page 1 makes onSuccess clear the old rows before adding the fresh ones.
        refresh.setOnRefreshListener(() -> {
            mPage = 1;
            getMessage();
        });
        // Each load-more moves to the next page, rolled back if it fails; the callback below decides
        // whether further pages exist.
        mAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            getMessage();
        }, rvMessage);
        // Inflated into the RecyclerView the adapter received through setOnLoadMoreListener above,
        // and shown whenever mMessages is empty.
        mAdapter.setEmptyView(R.layout.list_no_data);
        // Initial load of page 1.
        getMessage();
    }

    /**
     * 删除消息的确认框
     */
    private void showDelDialog(MyMessageDetail item) {
        SureAndCancelDialog sureAndCancelDialog = new SureAndCancelDialog(mContext);
        sureAndCancelDialog.setTitle("确定要删除吗？");
        sureAndCancelDialog.setCancelListener(v -> sureAndCancelDialog.dismiss());
        // Deletion is asynchronous; the dialog closes at once and the list refreshes only when the
        // request succeeds.
        sureAndCancelDialog.setSureListener(v -> {
            delMessage(item);
            sureAndCancelDialog.dismiss();
        });
        sureAndCancelDialog.show();
    }

    /**
     * 删除消息
     */
    private void delMessage(MyMessageDetail item) {
        // Deletes by msgId within the current type. On success the list is not edited locally; it
        // is reloaded from page 1, which also resets the load-more state.
        Map<String, Object> in = new HashMap<>();
        in.put("msgId", item.getMsgId());
        in.put("type", mMessageType);
        String url = "user/delMsg";
        addRequest(url);
        BaseAPI.post(mContext, url, in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                if (response != null) {
                    XToast.normal("删除成功");
                    mPage = 1;
                    getMessage();
                }
            }
        });
    }

    /**
     * 获取消息列表
     */
    private void getMessage() {
        // Queries one page: the current type, page number mPage and ConstantUtil.PAGE_SIZE items.
        Map<String, Object> in = new HashMap<>();
        in.put("type", mMessageType);
        in.put("pageNo", mPage);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);
        String url = "user/msgList";
        addRequest(url);
        BaseAPI.get(mContext, url, in, new IHttpListCallBack<List<MyMessageDetail>>() {
            @Override
            public void onSuccess(List<MyMessageDetail> response) {
                if (response != null) {
                    // On page 1 the list is replaced; on any later page the response is appended
                    // after the rows already shown.
                    if (mPage == 1) {
                        mMessages.clear();
                    }
                    if (response.size() >= 0) {
                        mMessages.addAll(response);
                    }
                    mAdapter.notifyDataSetChanged();
                    // A full page of 10 means more may follow. A shorter page ends paging, for
                    // example 7 items on page 3 stops further loads, until a refresh or delete
                    // brings a full page again.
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
            public void onNext(Object tag, int code, String message, List<MyMessageDetail> response) {
                // Stops both the pull-to-refresh spinner and the load-more footer for this
                // response.
                super.onNext(tag, code, message, response);
                refresh.setRefreshing(false);
                mAdapter.loadMoreComplete();
                // A failed code on a later page undoes the increment. For example, a failing page
                // 3 returns mPage to 2, so the next load-more asks for page 3 again. A failure on
                // page 1 keeps mPage at 1.
                if (code != BaseAPI.RESULT_SUCCESS && mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                // Network errors get the same rollback as failed codes, so a retry of load-more
                // requests the page that failed.
                if (mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
}
