/*
 * Shows an earnings summary: on start it requests "money/index", passing the lecturer id from the
 * intent when there is one, and fills the month, balance and total fields. The WeChat binding row
 * is labelled from the user cached in MyApplication, not from that response. Tapping the income
 * row routes to the detail list with the same teacherId. Tapping the binding row clears ShareSDK's
 * stored WeChat account and asks for the user profile, and onComplete posts the openid, nickname
 * and avatar to "money/bindThird". A successful bind reloads "user/profile", replaces the cached
 * user and relabels the row; the activity is itself the row-click and platform listener, so every
 * callback returns here.
 */
package com.gartevel.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.allen.library.SuperTextView;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.EarningMoney;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.domain.User;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Reached through this ARouter path; callers may add a "teacherId" string extra to load a
 * lecturer's earnings instead of the signed-in user's.
 */
@Route(path = "/agency/earnings")
public class EarningsCenterActivity extends BaseActivity implements SuperTextView.OnSuperTextViewClickListener, PlatformActionListener {


    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_calculate_money)
    TextView tvCalculateMoney;
    @BindView(R.id.tv_unit_total)
    TextView tvUnitTotal;
    @BindView(R.id.tv_accumulative_money)
    TextView tvAccumulativeMoney;
    @BindView(R.id.tv_unit_account)
    TextView tvUnitAccount;
    @BindView(R.id.tv_account_money)
    TextView tvAccountMoney;
    @BindView(R.id.stv_income)
    SuperTextView stvIncome;
    @BindView(R.id.stv_bank_card)
    SuperTextView stvBankCard;
    @BindView(R.id.iv_problem)
    ImageView ivProblem;
    @BindView(R.id.tv_month_video_money)
    TextView tvMonthVideoMoney;
    @BindView(R.id.tv_month_live_money)
    TextView tvMonthLiveMoney;
    @BindView(R.id.tv_month_reward_money)
    TextView tvMonthRewardMoney;
    @BindView(R.id.tv_month_fine_money)
    TextView tvMonthFineMoney;
    @BindView(R.id.tv_month_award_money)
    TextView tvMonthAwardMoney;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;
    /**
     * Holds the "teacherId" extra, which may be null or empty; when non-empty it is sent as
     * lecturerId and forwarded to the detail screen.
     */
    private String mTeacherId;


    @Override
    public void initTitle() {
        initTitleToolbar("收益中心");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_earnings_center;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent; every later check uses
        // TextUtils.isEmpty, so null and "" are handled alike.
        mTeacherId = getIntent().getStringExtra("teacherId");
    }

    @Override
    public void initView() {
        // Both rows share this activity as their listener, and onClickListener tells them apart by
        // view id.
        stvIncome.setOnSuperTextViewClickListener(this);
        stvBankCard.setOnSuperTextViewClickListener(this);
        // The request is asynchronous, so the visibility check below runs before any amounts
        // arrive.
        getData();  //获取数据
        //查看讲师收益时隐藏绑定入口
        llTeacher.setVisibility(View.VISIBLE);
        // The binding row is hidden only when a user is cached, that user's type is 2 and a
        // teacher id was passed; in every other case it stays visible.
        if (MyApplication.getInstance().getmUser() != null && MyApplication.getInstance().getmUser().getUserType() == 2 && !TextUtils.isEmpty(mTeacherId)) {
            stvBankCard.setVisibility(View.GONE);
        }
    }

    private void getData() {
        // Registers the request tag with the base activity before sending; the tag is the same
        // string as the endpoint path.
        addRequest("money/index");
        Map<String, Object> in = new HashMap<>();
        if (!TextUtils.isEmpty(mTeacherId)) {
            in.put("lecturerId", mTeacherId);
        }
        // Only onSuccess is overridden, so a failed request or a null response leaves every field
        // unchanged.
        BaseAPI.get(mContext, "money/index", in, new IHttpResultCallBack<EarningMoney>() {
            @Override
            public void onSuccess(EarningMoney response) {
                if (response != null) {
                    // Field names and getters do not match one to one: tvTotalMoney shows the
                    // month amount, tvCalculateMoney the balance, tvAccumulativeMoney last month
                    // and tvAccountMoney the total.
                    tvTotalMoney.setText(response.getMonthMoney());
                    tvMonthVideoMoney.setText(response.getMonthVideoMoney());
                    tvMonthFineMoney.setText(response.getMonthFineMoney());
                    tvMonthRewardMoney.setText(response.getMonthRewardMoney());
                    tvMonthLiveMoney.setText(response.getMonthLiveMoney());
                    tvMonthAwardMoney.setText(response.getMonthAwardMoney());
                    tvCalculateMoney.setText(response.getBalanceMoney());
                    tvAccumulativeMoney.setText(response.getLastMonthMoney());
                    tvAccountMoney.setText(response.getTotalMoney());
                    // A bind flag of exactly "1" counts as bound and shows "(name)  更改"; any other
                    // value, including null, shows the unbound text.
                    User mUser = MyApplication.getInstance().getmUser();
                    if (TextUtils.equals(mUser.getIsBindWeixin(), "1")) {
                        stvBankCard.setRightString("(" + mUser.getBindWeixinName() + ")  更改");
                    } else {
                        stvBankCard.setRightString("尚未绑定");
                    }
                }
            }
        });
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        // Ids other than the two rows fall through and do nothing.
        switch (superTextView.getId()) {
            case R.id.stv_income://跳转到收支明细
                // mTeacherId is forwarded as is, so the detail screen filters by the same
                // lecturer, or by none when it is empty.
                ARouter
                        .getInstance()
                        .build("/earnings/detail")
                        .withString("teacherId", mTeacherId)
                        .navigation();
                break;
            case R.id.stv_bank_card://绑定微信
                wxAuth();
                break;
        }
    }


    /**
     * 微信授权
     */
    private void wxAuth() {
        // 清除授权状态
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        // Dropping the cached account makes showUser authorize again, so the user can choose a
        // different WeChat account when changing the binding.
        plat.removeAccount(true);

        // The listener must be set before showUser so that the result reaches onComplete, onError
        // or onCancel on this activity.
        plat.setPlatformActionListener(this);
        // 获取用户资料
        plat.showUser(null);
        Log.d("EarningsCenter", plat.getName());
    }


    @OnClick({R.id.iv_problem})
    void onClick(View view) {
        // The help icon opens the in-app web page route, passing the title and page address as
        // string extras.
        if (view.getId() == R.id.iv_problem) {
            ARouter.getInstance().build("/url/detail")
                    .withString("title", "常见问题")
                    .withString("url", "http://www.sample-host.example/app/problem").navigation();
        }
    }

    /**
     * One request serves both a first binding and a replacement; isReplace is 1 when the cached
     * user is already bound and 0 otherwise.
     */
    private void bindWx(String openId, String nickName, String avatar) {
        Map<String, Object> in = new HashMap<>();
        in.put("type", "weixin");
        in.put("key_id", openId);
        in.put("nickname", nickName);
        in.put("avatar", avatar);
        User mUser = MyApplication.getInstance().getmUser();
        if (TextUtils.equals(mUser.getIsBindWeixin(), "1")) {
            //说明已经绑定了微信，这里是更改操作
            in.put("isReplace", 1);
        } else {
            //说明尚未绑定微信，这里是新增操作
            in.put("isReplace", 0);
        }
        addRequest("money/bindThird");
        BaseAPI.post(mContext, "money/bindThird", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                showToast("绑定成功");
                // Reloads the profile so that the cached user's bind flag and the row label
                // reflect the new binding.
                getUserInfo();
            }
        });
    }

    private void getUserInfo() {
        addRequest("user/profile");
        BaseAPI.post(mContext, "user/profile", new IHttpResultCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                if (response != null) {
                    // Replacing the cached user means later calls to getData and bindWx read the
                    // updated bind flag and name.
                    MyApplication.getInstance().setmUser(response);
                    if (TextUtils.equals("1", response.getIsBindWeixin())) {
                        stvBankCard.setRightString("(" + response.getBindWeixinName() + ")  更改");
                    } else {
                        stvBankCard.setRightString("未绑定");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled; it sets a fixed label and ignores the
        // returned intent.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            stvBankCard.setRightString("已绑定");
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Log.d("EarningsCenter", "onComplete" + platform.getName());
        Log.d("EarningsCenter", "授权回调的参数：" + JSON.toJSONString(hashMap));
        // Only the platform named "Wechat" is handled; the profile values are cast from the map,
        // and a missing key passes null on to bindWx.
        switch (platform.getName()) {
            case "Wechat"://微信授权
                String openId = (String) hashMap.get("openid");
                final String avatar = (String) hashMap.get("headimgurl");
                final String nickName = (String) hashMap.get("nickname");
                bindWx(openId, nickName, avatar);
                break;
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.d("EarningsCenter", "onError:" + i);
        // Errors and cancellations only log and show a toast; no bind request is sent.
        showToast("授权出错");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.d("EarningsCenter", "onCancel:" + i);
        showToast("您取消了授权登录");
    }
}
