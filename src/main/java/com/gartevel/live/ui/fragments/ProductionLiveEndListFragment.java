/*
 * Shows a paged, pull-to-refresh list of live courses fetched from teacher/liveList with type "2".
 * Each row can be deleted after confirmation or tapped to open /live/courseList. initView builds
 * the adapter over mCourse and wires three entry points: pull-to-refresh calls
 * getRecordCourseListRefresh, and scrolling to the end raises mPage and calls getRecordCourseList.
 * AddLiveEvent or a successful delete resets mPage to 1 and calls getRecordCourseList. Both fetch
 * methods share mPage and mCourse, and the adapter draws mCourse itself, so replies change that
 * list in place and then notify the adapter. initData creates mCourse, so it must run before
 * initView.
 */
package com.gartevel.live.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.Live;
import com.gartevel.live.domain.LiveCourse;
import com.gartevel.live.event.AddLiveEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.util.ConstantUtil;
import com.gartevel.live.util.GlideUtil;
import com.gartevel.live.util.ToastUtil;
import com.gartevel.live.view.dialog.SureAndCancelDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductionLiveEndListFragment extends BaseFragment {
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * 1-based page sent as pageNo; every path that reloads from the top sets it back to 1 before
     * fetching.
     */
    private int mPage = 1;
    /**直播状态*/
    public static final String PARAM_TYPE = "live_status";
    private List<Live> mCourse;
    private BaseQuickAdapter<Live, BaseViewHolder> mAdapter;
    /**
     * Holds the dialog last shown by showDelDialog; delLive's success callback dismisses whichever
     * dialog this field holds at that moment.
     */
    private   SureAndCancelDialog mSureAndCancelDialog;
    /**直播状态*/
    private int mType;
    public static Fragment getInstance(){
        ProductionLiveEndListFragment fragment=new ProductionLiveEndListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so addLiveEvent receives posts for as long as
        // the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_production_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getInstance sets no arguments, so in that case mType keeps the int default of 0.
        if (getArguments() != null) {
            mType = getArguments().getInt(PARAM_TYPE);
        }
        mCourse=new ArrayList<>();
    }

    @Override
    public void initView() {
        rvCourse.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter=new BaseQuickAdapter<Live, BaseViewHolder>(R.layout.item_live_end_list,mCourse)
        {

            // Runs on each bind; the delete listener is set again every time, so a recycled row
            // view deletes the course it currently shows.
            @Override
            protected void convert(BaseViewHolder helper, final Live item) {
                helper.setText(R.id.tv_subject,item.getCatname())
                .setText(R.id.tv_num,item.getClassNum())
                .setText(R.id.tv_name,item.getTitle())
                .setText(R.id.tv_time,item.getCourseTime())
                .setText(R.id.tv_type,item.getSerial())
                .setText(R.id.tv_status,item.getTips());
                ImageView ivPic=helper.getView(R.id.iv_pic);
                GlideUtil.loadRoundRectImageViewLoding(mContext,item.getThumb(),ivPic,10);
                // Status "0" through "5" each map to their own color resource; any other status
                // sets no background in this switch.
                switch (item.getStatus()){
                    case "0":
                        helper. setBackgroundRes(R.id.tv_status,R.color.live_course_color_0);
                        break;
                    case "1":
                        helper. setBackgroundRes(R.id.tv_status,R.color.live_course_color_1);
                        break;
                    case "2":
                        helper. setBackgroundRes(R.id.tv_status,R.color.live_course_color_2);
                        break;
                    case "3":
                        helper. setBackgroundRes(R.id.tv_status,R.color.live_course_color_3);
                        break;
                    case "4":
                        helper. setBackgroundRes(R.id.tv_status,R.color.live_course_color_4);
                        break;
                    case "5":
                        helper. setBackgroundRes(R.id.tv_status,R.color.live_course_color_5);
                        break;
                }
                helper.getView(R.id.tv_del).setOnClickListener(v -> showDelDialog(item.getCourseId()));
            }
        };
        rvCourse.setAdapter(mAdapter);
        // A pull starts over at page 1 and turns load-more back on, since a short page earlier may
        // have ended it.
        refresh.setOnRefreshListener(() -> {
            mPage = 1;
            mAdapter.setEnableLoadMore(true);
            getRecordCourseListRefresh();
        });
        // Each scroll to the end asks for the next page; mPage is raised before the request and
        // lowered again if the request fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            getRecordCourseList();
        }, rvCourse);
        // position indexes mCourse directly because the adapter draws that same list and no header
        // view is added.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                ARouter.getInstance().build("/live/courseList")
                        .withString("liveId", mCourse.get(position).getCourseId())
                        .navigation());
        // Shown by the adapter while mCourse is empty, such as after a page-1 reply with no items.
        mAdapter.setEmptyView(R.layout.list_no_data);
        getRecordCourseList();

    }

    /**
     * Delivered on the main thread so the reply handlers can touch views; page 1 makes the reply
     * replace the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addLiveEvent(AddLiveEvent addLiveEvent){
        mPage=1;
        getRecordCourseList();
    }

    /**
     * 删除弹窗
     */
    final void showDelDialog(String liveId){
        // A still-open dialog is dismissed first, so at most one confirmation is on screen and the
        // field tracks the newest.
        if(mSureAndCancelDialog !=null&&mSureAndCancelDialog.isShowing()){
            mSureAndCancelDialog.dismiss();
            mSureAndCancelDialog=null;
        }
        mSureAndCancelDialog =new SureAndCancelDialog(mContext);
        mSureAndCancelDialog.setTitle("确定要删除吗？");
        mSureAndCancelDialog.setCancelListener(v -> mSureAndCancelDialog.dismiss());
        // Confirm sends the delete but leaves the dialog open; only a successful reply closes it.
        mSureAndCancelDialog.setSureListener(v -> delLive(liveId));
        mSureAndCancelDialog.show();
    }

    /**
     * 删除
     * @param liveId 直播id
     */
    private void delLive(String liveId) {
        HashMap<String, Object> map=new HashMap<>();
        map.put("courseId",liveId);
        // Posts courseId to teacher/delLive; the reply list is not read. Success toasts, closes
        // the dialog and reloads page 1 so the deleted row drops out.
        BaseAPI.post(mContext, "teacher/delLive", map, new IHttpListCallBack<List<LiveCourse>>() {
            @Override
            public void onSuccess(List<LiveCourse> response) {
                ToastUtil.showToast("删除成功");
                mSureAndCancelDialog.dismiss();
                mPage = 1;
                getRecordCourseList();
            }
        });
    }

    /**
     * @Description 获取直播课程
     */
    private void getRecordCourseList() {
        // Asks for page mPage of type "2" courses at ConstantUtil.PAGE_SIZE per page; the reply
        // handlers decide whether load-more stays on.
        Map<String, Object> mapAll = new HashMap<>();
        mapAll.put("pageSize", ConstantUtil.PAGE_SIZE);
        mapAll.put("pageNo", mPage);
        mapAll.put("type", "2");
        BaseAPI.get(mContext, "teacher/liveList", mapAll, new IHttpListCallBack<List<Live>>() {
            @Override
            public void onSuccess(List<Live> response) {
                Log.e("devlog", "mPage = " + mPage);
                // Only page 1 replaces the list; later pages append. With mPage 3, the reply is
                // added after the two pages already shown.
                if (mPage == 1 && mCourse != null) {
                    mCourse.clear();
                }
                refresh.setRefreshing(false);
                if (response != null && response.size() > 0) {
                    mCourse.addAll(response);
                }
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
                // A full page means more may follow; a shorter or null reply ends paging. With a
                // page size of 10, 10 items keep load-more on and 7 items turn it off.
                if (response != null && response.size() == ConstantUtil.PAGE_SIZE) {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.setEnableLoadMore(false);
                    mAdapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onNext(Object tag, int code, String message, List<Live> response) {
                super.onNext(tag, code, message, response);
                refresh.setRefreshing(false);
                mAdapter.loadMoreComplete();
                // A non-success code on a later page undoes the load-more increment, so the next
                // scroll asks for the same page: a failed page 3 sets mPage back to 2, and the
                // retry raises it to 3 again.
                if (code != BaseAPI.RESULT_SUCCESS && mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                // Same rollback for transport errors; page 1 is never lowered, so mPage stays at
                // least 1.
                if (mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
    /**
     * Used only for pull-to-refresh. mCourse is refilled in place, as the adapter shows that list.
     */
    private void getRecordCourseListRefresh() {
        Map<String, Object> mapAll = new HashMap<>();
        mapAll.put("pageSize", ConstantUtil.PAGE_SIZE);
        mapAll.put("pageNo", mPage);
        mapAll.put("type", "2");
        BaseAPI.get(mContext, "teacher/liveList", mapAll, new IHttpListCallBack<List<Live>>() {
            @Override
            public void onSuccess(List<Live> response) {
                Log.e("devlog", "mPage = " + mPage);
                if (mCourse != null) {
                    mCourse.clear();
                }
                refresh.setRefreshing(false);
                if (response != null && response.size() > 0) {
                    mCourse.addAll(response);
                }
                mAdapter.notifyDataSetChanged();
                // Load-more was already re-enabled by the refresh listener, so a full page only
                // marks loading done; a short or null page turns it off.
                if (response != null && response.size() == ConstantUtil.PAGE_SIZE) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.setEnableLoadMore(false);
                    mAdapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onNext(Object tag, int code, String message, List<Live> response) {
                // Stops the spinner on any code; no page rollback is needed here because this path
                // runs with mPage at 1.
                super.onNext(tag, code, message, response);
                refresh.setRefreshing(false);
                mAdapter.loadMoreComplete();
            }
        });
    }
}
