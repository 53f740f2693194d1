/*
 * Shows a course's rating summary and paged comment list, and lets a logged-in user who has not
 * yet rated submit a star rating with text. initView builds the adapter over mList, loads page 1
 * through getIntroduce and builds the rating dialog once; tapping the star entry shows that
 * dialog. Each list response sets isComment and the star entry's visibility. A successful submit
 * resets mPage to 1 and reloads, so the new comment and the updated summary appear. Requests
 * register their endpoint with the hosting BaseActivity through a cast.
 */
package com.gartevel.live.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.CourseEvaluate;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.ui.activities.BaseActivity;
import com.gartevel.live.util.ConstantUtil;
import com.gartevel.live.util.GlideUtil;
import com.gartevel.live.util.StringUtil;
import com.gartevel.live.view.StarBar;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseEvaluateFragment extends BaseFragment {
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_star)
    StarBar tvStar;
    /**
     * One-based page index for course/comment; reset to 1 after a successful submit.
     */
    private int mPage = 1;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_star)
    LinearLayout llStar;
    private BaseQuickAdapter<CourseEvaluate.ListBean, BaseViewHolder> mAdapter;
    private List<CourseEvaluate.ListBean> mList;
    private String mCourseId;
    /**
     * True while the user may still rate; set from the server's isComment field with its sense
     * inverted, so "1" makes it false.
     */
    private boolean isComment = true;
    /**
     * Built once by initStarDialog and reused for every tap; onDestroy dismisses it.
     */
    AlertDialog mDialog;

    public static Fragment getInstance(String courseId) {
        CourseEvaluateFragment fragment = new CourseEvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_evalute;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mCourseId = getArguments().getString("courseId");
        }
        // Shared with the adapter, so it must exist before initView builds the adapter.
        mList = new ArrayList<>();
    }

    @Override
    public void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        rvList.setAdapter(mAdapter = new BaseQuickAdapter<CourseEvaluate.ListBean, BaseViewHolder>(R.layout.item_course_evaluate_list, mList) {
            @Override
            protected void convert(BaseViewHolder helper, CourseEvaluate.ListBean item) {
                helper.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_time, item.getCommentTime())
                        .setText(R.id.tv_score, item.getCommentStar())
                        .setText(R.id.tv_content, item.getIntroduce());
                StarBar starBar = helper.getView(R.id.tv_star);
                starBar.setTouch(false);
                // getCommentStar must hold a number as text; otherwise Float.valueOf throws
                // NumberFormatException while the row binds.
                starBar.setStarMark(Float.valueOf(item.getCommentStar()));
                ImageView imageView = helper.getView(R.id.iv_avatar);
                // An empty avatar URL falls back to the default header image instead of a Glide
                // load.
                if (TextUtils.isEmpty(item.getAvatar())) {
                    imageView.setImageResource(R.mipmap.mine_header);
                } else {
                    GlideUtil.loadCircleImageViewLoding(mContext, item.getAvatar(), imageView);
                }
            }
        });
        // No rollback happens here; the failure callbacks of getIntroduce move mPage back when a
        // later page fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            getIntroduce();
        }, rvList);
        // The summary star bar only displays and accepts no touches, unlike the one in the rating
        // dialog.
        tvStar.setIntegerMark(true);
        tvStar.setTouch(false);
        getIntroduce();
        initStarDialog();
    }

    @OnClick(R.id.ll_star)
    void onClick(View view) {
        if (view.getId() == R.id.ll_star) {
            if (!MyApplication.getInstance().isLogin()) {
                ARouter.getInstance().build("/user/login").navigation(getContext());
                return;
            }
            if (!isComment) {
                return;
            }
            // Before initStarDialog has run, mDialog is null and the tap does nothing; a dialog
            // already on screen is not shown twice.
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a visible dialog from staying on screen after the fragment is
        // gone.
        dismissDialog();
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void initStarDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_course_star, null);
        // This local star bar, from the dialog layout, shadows the summary field of the same name
        // and takes touches.
        StarBar tvStar = view.findViewById(R.id.tv_star);
        tvStar.setTouch(true);
        tvStar.setIntegerMark(true);
        EditText editContent = view.findViewById(R.id.edit_content);
        TextView tvEnsure = view.findViewById(R.id.tv_ensure);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvEnsure.setOnClickListener(v -> {
            // A mark of 0 means no star was picked, so nothing is sent.
            if (tvStar.getStarMark() == 0) {
                XToast.normal("请选择星级");
                return;
            }
            String comment = StringUtil.getText(editContent);
            if (TextUtils.isEmpty(comment)) {
                XToast.normal("请输入评价");
                return;
            }

            // Clicks on the star entry are turned off while a submission is in flight so a second
            // dialog cannot start a duplicate post. A successful result or the cancel button turns
            // them back on.
            llStar.setClickable(false);
            submitComment(tvStar.getStarMark() + "", comment);
        });
        // Cancel turns clicks on the star entry back on, undoing what a submit attempt turned off.
        tvCancel.setOnClickListener(v -> {
            llStar.setClickable(true);
            dismissDialog();
        });
        builder.setView(view);
        mDialog = builder.create();
        // Taps outside do not close the dialog, so the buttons are the way to close it and restore
        // clickability.
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Posts the rating and text. On a non-null result it hides the star entry and reloads page 1,
     * which also refreshes the score and count.
     */
    private void submitComment(String star, String content) {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        in.put("star", star);
        in.put("introduce", content);
        ((BaseActivity) getActivity()).addRequest("course/addComment");
        BaseAPI.post(mContext,
                "course/addComment",
                in,
                new IHttpResultCallBack<NoData>() {
                    @Override
                    public void onSuccess(NoData result) {
                        // A null result leaves the dialog open and the star entry unclickable
                        // until cancel is pressed.
                        if (result != null) {
                            isComment = true;
                            dismissDialog();
                            XToast.normal("提交成功");
                            // Back to page 1, so the reload clears the list instead of appending
                            // to it.
                            mPage = 1;
                            llStar.setClickable(true);
                            llStar.setVisibility(View.GONE);
                            getIntroduce();
                        }
                    }
                });

    }

    /**
     * Fetches page mPage of comments and the course's score, count and comment flag. Page 1
     * replaces the list, while a later page appends and rolls mPage back if it fails.
     */
    private void getIntroduce() {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        in.put("pageNo", mPage);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);
        ((BaseActivity) getActivity()).addRequest("course/comment");
        BaseAPI.post(mContext,
                "course/comment",
                in,
                new IHttpResultCallBack<CourseEvaluate>() {
                    @Override
                    public void onSuccess(CourseEvaluate result) {
                        if (result != null) {
                            if (mPage == 1) {
                                mList.clear();
                            }
                            // getList() is used without a null check, so the response must always
                            // carry a list, even an empty one.
                            mList.addAll(result.getList());
                            mAdapter.notifyDataSetChanged();
                            // Any page size other than 10 disables load-more; a full page, such as
                            // the page-1 reload after a new comment, enables it again.
                            if (result.getList().size() != ConstantUtil.PAGE_SIZE) {
                                mAdapter.loadMoreEnd(false);
                                mAdapter.setEnableLoadMore(false);
                            } else {
                                mAdapter.setEnableLoadMore(true);
                                mAdapter.loadMoreComplete();

                            }
                            // "1" means this user has already rated, so the entry stays hidden and
                            // taps on it are ignored.
                            if ("1".equals(result.getIsComment())) {
                                isComment = false;
                                llStar.setVisibility(View.GONE);
                            } else {
                                isComment = true;
                                llStar.setVisibility(View.VISIBLE);
                            }
                            // The summary is refreshed from every page, not only from page 1.
                            tvScore.setText(result.getCommentScore());
                            tvNum.setText(result.getCommentCount());
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // A failure on page 1 keeps mPage at 1 and leaves the current list shown.
                        if (mPage > 1) {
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
}
