/*
 * Shows the wallet balance and WeChat binding status, and links to charging and transaction
 * details. The balance first comes from the cached user in MyApplication. getUserInfo then
 * refreshes it from user/profile in initView, in onResume, and when the charge screen returns
 * RESULT_OK. Binding starts with a ShareSDK WeChat authorization; its result arrives in
 * onComplete, onError or onCancel. On success, bindWx posts the openid, nickname and avatar to
 * money/bindThird and reloads the profile.
 */
package com.gartevel.live.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.domain.User;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的钱包
 */
@Route(path = "/my/wallet")
public class MyWalletActivity extends BaseActivity implements SuperTextView.OnSuperTextViewClickListener, PlatformActionListener {


    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.sb_charge)
    SuperButton sbCharge;
    @BindView(R.id.stv_deal)
    SuperTextView stvDeal;
    @BindView(R.id.stv_card)
    SuperTextView stvCard;

    @Override
    protected void initTitle() {
        initTitleToolbar(toolbar, "我的钱包");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        stvCard.setOnSuperTextViewClickListener(this);
        stvDeal.setOnSuperTextViewClickListener(this);
        // Shows the cached balance right away so the screen is not blank while the profile request
        // runs.
        if (MyApplication.getInstance().getmUser() != null) {
            tvMoney.setText(MyApplication.getInstance().getmUser().getMoney());
        }
        getUserInfo();
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        switch (superTextView.getId()) {
            case R.id.stv_card://微信授权绑定
                wxAuth();
                break;
            case R.id.stv_deal://交易明细
                ARouter.getInstance()
                        .build("/wallet/deal")
                        .navigation();
                break;
        }
    }

    private void wxAuth() {
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.removeAccount(true);//移除授权状态和本地缓存，下次授权会重新授权
        plat.setPlatformActionListener(this);
        // Starts WeChat authorization with the user-info request. The result comes back through
        // this activity's PlatformActionListener callbacks.
        plat.showUser(null);
        Log.d("wallet", plat.getName());
    }

    @OnClick(R.id.sb_charge)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_charge://充值
                ARouter.getInstance()
                        .build("/wallet/charge")
                        .navigation(MyWalletActivity.this, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getUserInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        String url = "user/profile";
        addRequest(url);
        BaseAPI.post(mContext, url, new IHttpResultCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                if (response != null) {
                    // Updates the shared cached user, which bindWx reads to decide isReplace.
                    MyApplication.getInstance().setmUser(response);
                    // An empty money value leaves the previously shown balance in place.
                    if (!TextUtils.isEmpty(response.getMoney())) {
                        tvMoney.setText(response.getMoney());
                    }
                    // Only "1" counts as bound. It shows the bound WeChat name followed by 更改;
                    // anything else shows 未绑定.
                    if (TextUtils.equals("1", response.getIsBindWeixin())) {
                        stvCard.setRightString("(" + response.getBindWeixinName() + ")  更改");
                    } else {
                        stvCard.setRightString("未绑定");
                    }
                }
            }
        });
    }


    /**
     * Links the authorized WeChat account through money/bindThird. For example, with a cached user
     * whose isBindWeixin is "1", isReplace is sent as 1; otherwise it is sent as 0.
     */
    private void bindWx(String openId, String nickName, String avatar) {
        Map<String, Object> in = new HashMap<>();
        in.put("type", "weixin");
        in.put("key_id", openId);
        in.put("nickname", nickName);
        in.put("avatar", avatar);
        // Uses the cached user; with none cached yet nothing is known to be replaced.
        if (MyApplication.getInstance().getmUser() != null && TextUtils.equals(MyApplication.getInstance().getmUser().getIsBindWeixin(), "1")) {
            in.put("isReplace", 1);
        } else {
            in.put("isReplace", 0);
        }
        String url = "money/bindThird";
        addRequest(url);
        BaseAPI.post(mContext, url, in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                // Reloads the profile so the card row shows the newly bound name.
                showToast("绑定成功");
                getUserInfo();
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Log.d("wallet", "onComplete" + platform.getName());
        Log.d("wallet", "授权回调的参数：" + JSON.toJSONString(hashMap));
        // Only the platform named "Wechat" leads to a binding; other platform names are ignored.
        switch (platform.getName()) {
            case "Wechat":
                // Reads openid, nickname and headimgurl from the authorization result as the key,
                // nickname and avatar sent to the server.
                bindWx((String) hashMap.get("openid"), (String) hashMap.get("nickname"), (String) hashMap.get("headimgurl"));
                break;
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.d("wallet", "onError:" + action);
        showToast("授权出错");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.d("wallet", "onCancel:" + action);
        showToast("您取消了授权登录");
    }
}
