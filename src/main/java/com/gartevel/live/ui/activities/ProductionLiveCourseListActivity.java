/*
 * Shows the paged list of classes under one live course, lets the teacher create, edit or delete a
 * class, and starts a live broadcast for classes waiting to go on air. The course id arrives as
 * the intent extra liveId and is kept in mId, then sent as courseId with list, create-live and
 * navigation requests. getLiveCourseList is the single loader. Pull-to-refresh, load-more, the
 * AddLiveEvent bus event, a successful delete and an OK result from the detail screen all feed it
 * after setting mPage. Row buttons built in the adapter call startLive, showDelDialog and
 * delCourse, and their successes lead back to the loader.
 */
package com.gartevel.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.LiveCourse;
import com.gartevel.live.domain.RoomInfo;
import com.gartevel.live.event.AddLiveEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.third.netease.ui.LiveActivity;
import com.gartevel.live.util.ConstantUtil;
import com.gartevel.live.util.LogUtil;
import com.gartevel.live.view.CustomLoadMoreView;
import com.gartevel.live.view.StarBar;
import com.gartevel.live.view.dialog.SureAndCancelDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/live/courseList")
public class ProductionLiveCourseListActivity extends BaseActivity {
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.ll_ope)
    LinearLayout llOpe;
    @BindView(R.id.tv_ope)
    TextView tvOpe;

    String mId;

    private BaseQuickAdapter<LiveCourse, BaseViewHolder> mAdapter;
    private List<LiveCourse> mCourse;
    /**
     * 1-based page index of the latest request; each caller sets or bumps it before calling
     * getLiveCourseList, and failure callbacks roll a bump back.
     */
    private int mPage = 1;
    /**
     * Holds the latest delete dialog so it can be replaced, dismissed after a delete and closed in
     * onDestroy.
     */
    private SureAndCancelDialog mSureAndCancelDialog;

    @Override
    protected void initTitle() {
        initTitleToolbar("直播课程");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_production_live_course_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mId = getIntent().getStringExtra("liveId");
        LogUtil.d(mTag, "liveId = " + mId);
        mCourse = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, pairing the bus
        // subscription with the activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addLiveEvent(AddLiveEvent event) {
        mPage = 1;
        getLiveCourseList();
    }

    @Override
    public void initView() {
        tvOpe.setText("创建课程");
        rvCourse.setLayoutManager(new LinearLayoutManager(mContext));
        rvCourse.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // The adapter is built over mCourse itself, so the loader only changes that list and calls
        // notifyDataSetChanged.
        rvCourse.setAdapter(mAdapter = new BaseQuickAdapter<LiveCourse, BaseViewHolder>(R.layout.item_live_course_list, mCourse) {
            @Override
            protected void convert(BaseViewHolder helper, LiveCourse item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_time, item.getCourseTime())
                        .setText(R.id.sb_status, item.getTips())
                        .setText(R.id.tv_number, item.getStudyNum())
                        .setText(R.id.tv_score, item.getCommentScore());
                StarBar starBar = helper.getView(R.id.tv_star);
                starBar.setTouch(false);
                starBar.setIntegerMark(true);
                starBar.setStarMark(Float.valueOf(item.getCommentStar()));
                SuperButton sbStatus = helper.getView(R.id.sb_status);
                // Status picks the row controls: 1 shows edit and delete, 2 shows only the status
                // button that starts a live, 3 to 5 show the comment row, and any other value
                // hides all of them. Each case sets every control, because recycled rows keep
                // settings from earlier items.
                switch (item.getStatus()) {
                    case 1:
                        helper.setVisible(R.id.ll_comment, false);
                        helper.getView(R.id.tv_edit).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_del).setVisibility(View.VISIBLE);
                        sbStatus.setShapeSolidColor(getResources().getColor(R.color.live_course_color_1));
                        sbStatus.setVisibility(View.GONE);
                        break;
                    case 2:
                        helper.setVisible(R.id.ll_comment, false);
                        helper.getView(R.id.tv_edit).setVisibility(View.GONE);
                        helper.getView(R.id.tv_del).setVisibility(View.GONE);
                        sbStatus.setShapeSolidColor(getResources().getColor(R.color.live_course_color_2));
                        sbStatus.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        helper.setVisible(R.id.ll_comment, true);
                        helper.getView(R.id.tv_edit).setVisibility(View.GONE);
                        helper.getView(R.id.tv_del).setVisibility(View.GONE);
                        sbStatus.setVisibility(View.GONE);
                        break;
                    case 4:
                        helper.setVisible(R.id.ll_comment, true);
                        helper.getView(R.id.tv_edit).setVisibility(View.GONE);
                        helper.getView(R.id.tv_del).setVisibility(View.GONE);
                        sbStatus.setVisibility(View.GONE);
                        break;
                    case 5:
                        helper.setVisible(R.id.ll_comment, true);
                        helper.getView(R.id.tv_edit).setVisibility(View.GONE);
                        helper.getView(R.id.tv_del).setVisibility(View.GONE);
                        sbStatus.setVisibility(View.GONE);
                        break;
                    default:
                        helper.setVisible(R.id.ll_comment, false);
                        helper.getView(R.id.tv_edit).setVisibility(View.GONE);
                        helper.getView(R.id.tv_del).setVisibility(View.GONE);
                        sbStatus.setVisibility(View.GONE);
                        break;
                }

                // Request code 200 is matched in onActivityResult, so an OK return from editing
                // reloads page 1.
                helper.getView(R.id.tv_edit).setOnClickListener(v -> ARouter.getInstance()
                        .build("/live/courseDetail")
                        .withString("liveId", mId)
                        .withString("courseId", item.getClassId())
                        .navigation(ProductionLiveCourseListActivity.this, 200));
                //未开播，点击开播
                helper.getView(R.id.sb_status).setOnClickListener(v -> {
                    // The status is checked again at tap time, so a tap on a row whose status is
                    // not 2 does nothing.
                    if (item.getStatus() == 2) {
                        startLive(item.getClassId());
                    }
                });
                helper.getView(R.id.tv_del).setOnClickListener(v -> {
                    // Passes the item's course id and class id; delCourse sends them as courseId
                    // and classId, whereas the list request uses mId as courseId.
                    showDelDialog(item.getCourseId(), item.getClassId());
                });
            }
        });

        // Row taps repeat the status-button rule: only status 2 starts a live, and the switch has
        // no other branch.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            switch (mCourse.get(position).getStatus()) {
                case 2:
                    //开始直播
                    startLive(mCourse.get(position).getClassId());
                    break;
            }
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        refresh.setOnRefreshListener(() -> {
            // Resetting to page 1 makes the success handler clear the old rows before adding the
            // new ones.
            mPage = 1;
            getLiveCourseList();
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // mPage is bumped before the request; onNext and onError undo the bump if that page
            // fails.
            mPage++;
            getLiveCourseList();
        }, rvCourse);
        mAdapter.setEmptyView(R.layout.list_no_data);
        // The first load uses mPage's initial value of 1.
        getLiveCourseList();
    }

    /**
     * 创建直播
     */
    final void startLive(String classId) {
        // Sends mId as courseId plus the chosen class id; only onSuccess is overridden here.
        HashMap<String, Object> in = new HashMap<>();
        in.put("courseId", mId);
        in.put("classId", classId);
        BaseAPI.post(mContext, "live/createLive", in, new IHttpResultCallBack<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo body) {
                // The room id comes from the reply's chatroom, and the push url, pull url and cid
                // come from its channel; mId and the class id are passed on too.
                LiveActivity.start(mContext, true, true, body.getChatroom().getRoomid(), body.getChannel().getPushUrl(),
                        body.getChannel().getRtmpPullUrl(), body.getChannel().getCid(), mId, classId);
            }
        });
    }

    final void showDelDialog(String liveId, String courseId) {
        // A dialog still on screen is dismissed before a new one is built, so at most one is
        // shown.
        if (mSureAndCancelDialog != null && mSureAndCancelDialog.isShowing()) {
            mSureAndCancelDialog.dismiss();
            mSureAndCancelDialog = null;
        }
        mSureAndCancelDialog = new SureAndCancelDialog(mContext);
        mSureAndCancelDialog.setTitle("确定要删除吗？");
        // Both listeners read the field when clicked, so they act on whichever dialog it holds at
        // that moment.
        mSureAndCancelDialog.setCancelListener(v -> mSureAndCancelDialog.dismiss());
        mSureAndCancelDialog.setSureListener(v -> delCourse(liveId, courseId));
        mSureAndCancelDialog.show();
    }

    private void delCourse(String liveId, String courseId) {
        HashMap<String, Object> in = new HashMap<>();
        // Here liveId and courseId carry the item's course id and class id, sent under the keys
        // courseId and classId.
        in.put("courseId", liveId);
        in.put("classId", courseId);
        BaseAPI.post(mContext, "teacher/delClass", in, new IHttpListCallBack<List<LiveCourse>>() {
            @Override
            public void onSuccess(List<LiveCourse> body) {
                showToast("删除成功");
                // The dialog stays open until the delete succeeds; then it closes and the list
                // reloads from page 1.
                mSureAndCancelDialog.dismiss();
                mPage = 1;
                getLiveCourseList();
            }
        });
    }

    /**
     * Request code for opening the detail screen to create a class; onActivityResult treats it the
     * same as the edit code 200.
     */
    public static final int REQUEST_ADD_LIVE_COURSE = 100;

    /**
     * 获取当前直播的课程列表
     */
    private void getLiveCourseList() {
        HashMap<String, Object> in = new HashMap<>();
        in.put("courseId", mId);
        in.put("pageNo", mPage);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);
        BaseAPI.get(mContext, "teacher/classList", in, new IHttpListCallBack<List<LiveCourse>>() {
            @Override
            public void onSuccess(List<LiveCourse> body) {
                // On page 1 the old rows are cleared before the reply is added, so a refresh
                // replaces the list while later pages append. Example: with pages 1 and 2 loaded,
                // a refresh drops both and shows only the new page 1.
                if (mPage == 1 && mCourse != null && mCourse.size() != 0) {
                    mCourse.clear();
                }
                refresh.setRefreshing(false);
                if (body != null && body.size() >= 0) {
                    mCourse.addAll(body);
                }
                mAdapter.notifyDataSetChanged();
                // A reply exactly PAGE_SIZE long means more may follow, so load-more is re-armed;
                // anything shorter or null ends paging.
                if (body != null && body.size() == ConstantUtil.PAGE_SIZE) {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd(false);
                    // Load-more stays disabled after the last page until a reload from page 1
                    // brings a full page again.
                    mAdapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onNext(Object tag, int code, String msg, List<LiveCourse> body) {
                super.onNext(tag, code, msg, body);
                refresh.setRefreshing(false);
                mAdapter.loadMoreComplete();
                if (code != BaseAPI.RESULT_SUCCESS && mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Network-level failures take the same rollback as a non-success code.
                super.onError(tag, e);
                if (mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @OnClick({R.id.ll_ope})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ope:
                // Opens the detail screen with only liveId and no course id, under
                // REQUEST_ADD_LIVE_COURSE.
                ARouter.getInstance().
                        build("/live/courseDetail").withString("liveId",
                        mId).navigation(this, REQUEST_ADD_LIVE_COURSE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads; any other result keeps the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_LIVE_COURSE:
                case 200:
                    mPage = 1;
                    getLiveCourseList();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a showing delete dialog so it does not outlive the activity window, then
        // unregisters from the bus to match onCreate.
        if (mSureAndCancelDialog != null && mSureAndCancelDialog.isShowing()) {
            mSureAndCancelDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }
}
