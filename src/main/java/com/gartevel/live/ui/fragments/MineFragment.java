/*
 * Profile tab that shows the logged-in user's name, a number label, an avatar and the teacher or
 * agency entry rows, or a login prompt when no one is logged in. Login state and the cached User
 * come from MyApplication. getUserInfo posts to "user/profile", stores a non-null result in that
 * cache and redraws through updateUI. It runs from initData when already logged in and again on
 * every LoginEvent, while onResume redraws from the cache alone. Taps on the rows go through
 * ARouter routes, and most of those routes first send logged-out users to "/user/login". The
 * fragment is registered with EventBus between onCreate and onDestroy.
 */
package com.gartevel.live.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.User;
import com.gartevel.live.event.LoginEvent;
import com.gartevel.live.event.TabChangeEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.ui.activities.BaseActivity;
import com.gartevel.live.util.GlideUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements SuperTextView.OnSuperTextViewClickListener {
    @BindView(R.id.ll_top)
    ConstraintLayout llTop;
    @BindView(R.id.stv_course)
    SuperTextView stvCourse;
    @BindView(R.id.stv_attention)
    SuperTextView stvAttention;
    @BindView(R.id.stv_comment)
    SuperTextView stvComment;
    @BindView(R.id.stv_message)
    SuperTextView stvMessage;
    @BindView(R.id.stv_setting)
    SuperTextView stvSetting;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.stv_wallet)
    SuperTextView stvWallet;
    @BindView(R.id.stv_shop)
    SuperTextView stvShop;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;
    @BindView(R.id.ll_agency)
    LinearLayout llAgency;

    /**
     * Takes no arguments; everything shown comes from the application's login state.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A logged-out start makes no request; the login prompt is drawn by updateUI when onResume
        // runs.
        if (MyApplication.getInstance().isLogin()) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        ((BaseActivity) getActivity()).addRequest("user/profile");
        BaseAPI.post(mContext, "user/profile", new IHttpResultCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                if (response != null) {
                    // A null response keeps the previously cached user, but updateUI still runs
                    // below, so the view shows whatever the cache holds.
                    MyApplication.getInstance().setmUser(response);
                }
                updateUI();
            }
        });
    }

    @Override
    public void initView() {
        // All seven SuperTextView rows share this fragment as their listener and are told apart by
        // id in onClickListener.
        stvCourse.setOnSuperTextViewClickListener(this);
        stvAttention.setOnSuperTextViewClickListener(this);
        stvComment.setOnSuperTextViewClickListener(this);
        stvMessage.setOnSuperTextViewClickListener(this);
        stvSetting.setOnSuperTextViewClickListener(this);
        stvWallet.setOnSuperTextViewClickListener(this);
        stvShop.setOnSuperTextViewClickListener(this);
    }

    /**
     * Handled on the main thread because the request's result ends in updateUI, which changes
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent loginEvent) {
        getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so changes made elsewhere to the cached user show without a new
        // request.
        updateUI();
    }

    private void updateUI() {
        if (MyApplication.getInstance().isLogin()) {
            User user = MyApplication.getInstance().getmUser();
            if (user != null) {
                // The nickname is preferred; the mobile number is used when the nickname is null
                // or empty.
                if (!TextUtils.isEmpty(user.getNickname())) {
                    tvName.setText(user.getNickname());
                } else {
                    tvName.setText(user.getMobile());
                }
                // User type picks the label and the rows: 0 shows a student number with no extra
                // rows, 1 a lecturer number with the teacher row, 2 a staff number with the agency
                // row. Any other value leaves the label and rows as they were.
                if (user.getUserType() == 0) {
                    tvNum.setText("学号：" + user.getUserNo());
                    llTeacher.setVisibility(View.GONE);
                    llAgency.setVisibility(View.GONE);
                } else if (user.getUserType() == 1) {
                    tvNum.setText("讲师编号：" + user.getUserNo());
                    llTeacher.setVisibility(View.VISIBLE);
                    llAgency.setVisibility(View.GONE);
                } else if (user.getUserType() == 2) {
                    tvNum.setText("工号：" + user.getUserNo());
                    llTeacher.setVisibility(View.GONE);
                    llAgency.setVisibility(View.VISIBLE);
                }
                // The avatar is loaded only for a logged-in user with a cached User; the
                // logged-out branch sets the default header image.
                GlideUtil.loadCircleImageViewLoding(mContext, user.getAvatar(), ivAvatar);
            }
        } else {
            // The logged-out branch resets every field, so a logout is reflected on the next
            // resume.
            tvName.setText("点击登录");
            tvNum.setText("");
            ivAvatar.setImageResource(R.mipmap.mine_header);
            llAgency.setVisibility(View.GONE);
            llTeacher.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        // Course, attention, comment, message and wallet send logged-out users to "/user/login";
        // setting and shop open without a login check.
        switch (superTextView.getId()) {
            case R.id.stv_course:
                if (!MyApplication.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation(getContext());
                } else {
                    // For a logged-in user, this row posts TabChangeEvent(0) over EventBus instead
                    // of opening a route.
                    EventBus.getDefault().post(new TabChangeEvent(0));
                }
                break;
            case R.id.stv_attention:
                if (!MyApplication.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation(getContext());
                } else {
                    ARouter.getInstance().build("/user/attention").navigation();
                }
                break;
            case R.id.stv_comment:
                if (!MyApplication.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation(getContext());
                } else {
                    ARouter.getInstance().build("/my/comment").navigation();
                }

                break;
            case R.id.stv_setting:
                ARouter.getInstance().build("/user/setting").navigation();
                break;
            case R.id.stv_message:
                if (!MyApplication.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation(getContext());
                } else {
                    ARouter.getInstance().build("/user/message").navigation();
                }
                break;
            case R.id.stv_shop:
                // Opens the web-page route with a fixed mall address and no title.
                ARouter.getInstance().build("/url/detail")
                        .withString("url", "  http://www.course-site.example/mall")
                        .navigation();
                break;
            case R.id.stv_wallet:
                if (!MyApplication.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation(getContext());
                } else {
                    ARouter.getInstance().build("/my/wallet").navigation();
                }
                break;
        }

    }

    @OnClick({R.id.tv_name, R.id.iv_avatar, R.id.tv_live, R.id.tv_product, R.id.tv_earnings,
            R.id.tv_teahcer_agency, R.id.tv_earnings_agency, R.id.tv_manage_agency})
    void onClick(View view) {
        switch (view.getId()) {
            // A tap on the name only acts when logged out; for a logged-in user it does nothing.
            case R.id.tv_name:
                if (!MyApplication.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation();
                }
                break;
            case R.id.iv_avatar:
                // The avatar leads to the user detail page only after login; otherwise it goes to
                // the login page.
                if (!MyApplication.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation(getContext());
                } else {
                    ARouter.getInstance().build("/user/detail").navigation();
                }

                break;
            case R.id.tv_live://我的直播
                ARouter.getInstance().build("/production/live").navigation();
                break;
            case R.id.tv_product://我的课程
                ARouter.getInstance().build("/record/courseList").navigation();
                break;
            case R.id.tv_earnings://我的收益
                // This entry and the agency entry below open the same earnings route.
                ARouter.getInstance().build("/agency/earnings").navigation();
                break;
            case R.id.tv_earnings_agency://我的收益 代理入口
                ARouter.getInstance().build("/agency/earnings").navigation();
                break;
            case R.id.tv_teahcer_agency://我的老师 代理入口
                ARouter.getInstance().build("/agency/teacher").navigation();
                break;
            case R.id.tv_manage_agency://管理  代理入口
                // The page address is built by appending the cached user's id as the userId query
                // value, and the title is passed with it.
                ARouter.getInstance().build("/url/detail")
                        .withString("url", "http://www.course-site.example/app/team?userId=" + MyApplication.getInstance().getmUser().getUserId())
                        .withString("title", "我的管理")
                        .navigation();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
