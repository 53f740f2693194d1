/*
 * Shows one course's lessons as a paged list and sends a tapped lesson, by its status string, to a
 * live room, a playback request or an invite-code prompt first. initData reads the course id and
 * type stored by getInstance. initView then builds the adapter over mList and loads the first
 * page. Load-more raises mPage before each further getIntroduce call. getRecordLive and
 * getRecordLiveEx post the server's result as a PlayEvent on EventBus, while getCourseLiveStatus
 * opens AudienceActivity. Every request registers its endpoint with the hosting activity through a
 * cast, so the fragment must sit in a BaseActivity or the cast throws ClassCastException.
 */
package com.gartevel.live.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.CourseCourse;
import com.gartevel.live.domain.RecordCourseInfo;
import com.gartevel.live.domain.RoomInfo;
import com.gartevel.live.event.PlayEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.third.netease.ui.AudienceActivity;
import com.gartevel.live.ui.activities.BaseActivity;
import com.gartevel.live.util.ConstantUtil;
import com.gartevel.live.util.ToastUtil;
import com.gartevel.live.view.DrawableTextView;
import com.gartevel.live.view.dialog.SureAndCancelEditDialog;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XKeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CourseCourseListFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Sent as courseId with every request; stays null when the fragment has no arguments.
     */
    private String mCourseId;
    /**
     * Passed as the type field of course/classlist; the value "2" also hides each row's time view.
     */
    private String mType;
    /**
     * One-based page index for course/classlist; page 1 replaces the list, later pages append to
     * it.
     */
    private int mPage = 1;

    /**
     * Status icons, 20dp square, drawn on the status view: livePlay for status "2", recordPlay for
     * "11", "12" and "14", recordLock for "13".
     */
    @BindDrawable(R.mipmap.live_play)
    Drawable livePlay;

    @BindDrawable(R.mipmap.record_play)
    Drawable recordPlay;
    @BindDrawable(R.mipmap.record_play_green)
    Drawable recordPlayGreen;

    @BindDrawable(R.mipmap.record_lock)
    Drawable recordLock;
    /**
     * The adapter wraps this same list object, so it must be created in initData before initView
     * builds the adapter, and it is changed in place rather than replaced.
     */
    private List<CourseCourse> mList;
    private BaseQuickAdapter<CourseCourse, BaseViewHolder> mAdapter;
    /**
     * Holds at most one invite-code dialog; initAlertDialog dismisses and replaces any that is
     * showing.
     */
    private SureAndCancelEditDialog mDialog;

    /**
     * The keys stored here are the ones initData reads back.
     */
    public static Fragment getInstance(String courseId, String type) {
        CourseCourseListFragment fragment = new CourseCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_course_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mCourseId = getArguments().getString("courseId");
            mType = getArguments().getString("type");
        }
        mList = new ArrayList<>();

    }

    @Override
    public void initView() {

        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        // Rows bind from mList, so list edits show only after notifyDataSetChanged.
        rvList.setAdapter(mAdapter = new BaseQuickAdapter<CourseCourse, BaseViewHolder>(R.layout.item_course_course_list, mList) {
            @Override
            protected void convert(BaseViewHolder helper, CourseCourse item) {

                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_time, item.getCourseTime())
                        .setText(R.id.tv_status, item.getTips());

                // A row's time view is shown or hidden by the fragment's type, not by the lesson.
                if (TextUtils.equals("2", mType)) {
                    helper.getView(R.id.tv_time).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                }
                DrawableTextView tvStatus = helper.getView(R.id.tv_status);

                // Only the listed statuses change the status view; any other value keeps whatever
                // visibility and icon the recycled row had before.
                switch (item.getStatus()) {
                    case "1":
                        tvStatus.setVisibility(View.GONE);
                        break;
                    case "2":
                        tvStatus.setVisibility(View.VISIBLE);

                        tvStatus.setDrawable(1, livePlay, XDensityUtils.dp2px(20), XDensityUtils.dp2px(20));
                        break;
                    case "3":
                        tvStatus.setVisibility(View.GONE);
                        break;
                    case "4":
                        tvStatus.setVisibility(View.GONE);
                        break;
                    case "5":
                        tvStatus.setVisibility(View.GONE);

                        break;
                    case "11":
                        tvStatus.setVisibility(View.VISIBLE);

                        tvStatus.setDrawable(1, recordPlay, XDensityUtils.dp2px(20), XDensityUtils.dp2px(20));
                        break;
                    case "12":
                        tvStatus.setVisibility(View.VISIBLE);

                        tvStatus.setDrawable(1, recordPlay, XDensityUtils.dp2px(20), XDensityUtils.dp2px(20));
                        break;
                    case "13":
                        tvStatus.setVisibility(View.VISIBLE);

                        tvStatus.setDrawable(1, recordLock, XDensityUtils.dp2px(20), XDensityUtils.dp2px(20));
                        break;
                    case "14":
                        tvStatus.setVisibility(View.VISIBLE);

                        tvStatus.setDrawable(1, recordPlay, XDensityUtils.dp2px(20), XDensityUtils.dp2px(20));
                        break;
                }
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // The page counter is advanced before the request and rolled back if it fails.
            mPage++;
            getIntroduce();
        }, rvList);
        // Shown while mList is empty, including before the first page arrives.
        mAdapter.setEmptyView(R.layout.list_no_data);
        mAdapter.setOnItemClickListener((adapter, view, i) -> onItemClick(adapter, view, i));

        // First load uses mPage 1, which clears mList before filling it.
        getIntroduce();
    }

    /**
     * t selects the request made once a code is entered: 1 enters the live room, any other value
     * asks for playback.
     */
    private void initAlertDialog(CourseCourse courseCourse, int t) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new SureAndCancelEditDialog(mContext);
        mDialog.setmTitle("请输入邀请码");
        // The visible-password variation shows the typed code instead of masking it.
        mDialog.getEditPwd().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mDialog.setSureListener(v -> {
            String inviteCode = mDialog.getEditPwdText();
            // An empty code leaves the dialog open and only shows a toast.
            if (TextUtils.isEmpty(inviteCode)) {
                ToastUtil.showToast("请输入邀请码");
                return;
            }
            // Dismissed before the request starts, so a slow or failing request does not keep the
            // dialog on screen.
            mDialog.dismiss();
            XKeyboardUtils.closeKeyboard(mDialog);
            if (t == 1) {
                getCourseLiveStatus(courseCourse.getClassId(), inviteCode);
            } else {
                getRecordLiveEx(courseCourse.getClassId(), inviteCode);
            }
        });

        mDialog.setCancelListener(v -> {
            mDialog.dismiss();
            XKeyboardUtils.closeKeyboard(mDialog);
        });
        mDialog.show();
    }


    /**
     * => course/play
     * courseId 课程ID
     * classId 课时ID
     */
    private void getRecordLive(String classId) {
        // Playback request without an invite code, used for statuses "11", "12" and "14".
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        in.put("classId", classId);

        ((BaseActivity) getActivity()).addRequest("course/play");
        BaseAPI.post(mContext,
                "course/play",
                in,
                new IHttpResultCallBack<RecordCourseInfo>() {
                    @Override
                    public void onSuccess(RecordCourseInfo result) {
                        EventBus.getDefault().post(new PlayEvent(result));
                    }
                });
    }

    /**
     * course/playback
     * courseId 课程ID
     * classId 课时ID
     * inviteCode 邀请码
     */
    private void getRecordLiveEx(String classId, String inviteCode) {
        // Playback request used for status "3"; the invite code comes from the dialog, or is empty
        // when the lesson needs none.
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        in.put("classId", classId);
        // Callers from onItemClick pass an empty string, so the inviteCode key is left out of the
        // request rather than sent empty.
        if (!TextUtils.isEmpty(inviteCode)) {
            in.put("inviteCode", inviteCode);
        }

        ((BaseActivity) getActivity()).addRequest("course/playback");
        BaseAPI.post(mContext,
                "course/playback",
                in,
                new IHttpResultCallBack<RecordCourseInfo>() {
                    @Override
                    public void onSuccess(RecordCourseInfo result) {
                        EventBus.getDefault().post(new PlayEvent(result));
                    }
                });
    }

    /**
     * Asks live/enterRoom for the lesson's room. On a non-null result it opens AudienceActivity
     * with the chatroom id, pull and push URLs, orientation, course id and lesson id. A null
     * result does nothing.
     */
    private void getCourseLiveStatus(String classId, String inviteCode) {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        in.put("classId", classId);
        if (!TextUtils.isEmpty(inviteCode)) {
            in.put("inviteCode", inviteCode);
        }

        ((BaseActivity) getActivity()).addRequest("live/enterRoom");
        BaseAPI.post(mContext,
                "live/enterRoom",
                in,
                new IHttpResultCallBack<RoomInfo>() {
                    @Override
                    public void onSuccess(RoomInfo result) {
                        if (result != null) {
                            // The result's chatroom and channel are read without null checks, so
                            // the server must return both.
                            AudienceActivity.start(mContext,
                                    result.getChatroom().getRoomid(),
                                    result.getChannel().getRtmpPullUrl(),
                                    result.getChannel().getPushUrl(),
                                    result.getOrientation(),
                                    mCourseId,
                                    classId
                            );
                        }
                    }
                });
    }

    /**
     * Fetches page mPage of the lesson list. On success it updates the list and the load-more
     * state. On failure of a later page it moves mPage back so the next load-more asks for the
     * same page again.
     */
    private void getIntroduce() {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        in.put("type", mType);
        in.put("pageNo", mPage);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);
        ((BaseActivity) getActivity()).addRequest("course/classlist");
        BaseAPI.post(mContext,
                "course/classlist",
                in,
                new IHttpListCallBack<List<CourseCourse>>() {

                    @Override
                    public void onSuccess(List<CourseCourse> result) {
                        // A null result leaves the list and the load-more footer unchanged.
                        if (result != null) {
                            if (mPage == 1) {
                                mList.clear();
                            }
                            if (result.size() > 0) {
                                mList.addAll(result);
                            }
                            mAdapter.notifyDataSetChanged();
                            mAdapter.loadMoreComplete();

                            // A short page marks the end; for example, with a page size of 10, a
                            // reply of 7 lessons stops further load-more calls, and true hides the
                            // end footer.
                            if (result.size() < ConstantUtil.PAGE_SIZE) {
                                mAdapter.loadMoreEnd(true);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object tag, int code, String message, List<CourseCourse> response) {
                        super.onNext(tag, code, message, response);
                        // A non-success code on page 1 keeps mPage at 1, since there is no earlier
                        // page to return to.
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

    /**
     * Acts on the tapped lesson's status. "2" enters the live room, "3" requests playback, and
     * each asks for an invite code first when the lesson's inviteCode flag is "1". "11", "12" and
     * "14" request recorded playback. "1", "5", "13" and any other status do nothing.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Guests are sent to the login route and no request is made.
        if (!MyApplication.getInstance().isLogin()) {
            ARouter.getInstance().build("/user/login").navigation(mContext);
            return;
        }
        // 逐个进行情况判定

        switch (mList.get(i).getStatus()) {
            case "1":

                break;
            case "2":

                if (TextUtils.equals("1", mList.get(i).getInviteCode())) {
                    initAlertDialog(mList.get(i), 1);
                    return;
                }
                // mAdapter.getData() is the same list as mList, so index i names the same lesson
                // in both.
                getCourseLiveStatus(mAdapter.getData().get(i).getClassId(), "");
                break;
            case "3":

                if (TextUtils.equals("1", mList.get(i).getInviteCode())) {
                    initAlertDialog(mList.get(i), 2);
                    return;
                }

                getRecordLiveEx(mAdapter.getData().get(i).getClassId(), "");
                break;
            case "5":

                break;
            case "11":

                getRecordLive(mAdapter.getData().get(i).getClassId());
                break;
            case "12":

                getRecordLive(mAdapter.getData().get(i).getClassId());
                break;
            case "13":

                break;
            case "14":

                getRecordLive(mAdapter.getData().get(i).getClassId());
                break;
        }
    }
}
