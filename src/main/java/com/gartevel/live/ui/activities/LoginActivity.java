/*
 * Signs a user in either by phone and password or through a third-party account via ShareSDK. The
 * password path validates the input, posts user/login, then stores the token and user on the
 * application singleton, saves them to preferences if requested, posts LoginEvent and finishes. A
 * third-party tap clears the cached account and asks the platform for user info with this activity
 * as listener. onComplete maps the platform to a type code for AuthLogin, which posts
 * user/syncLogin. Unbound accounts go to the phone-binding screen, while bound ones go through
 * getTokenLogin, which stores the session and finishes.
 */
package com.gartevel.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.allen.library.SuperButton;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.ThirdLogin;
import com.gartevel.live.domain.User;
import com.gartevel.live.event.LoginEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.StringUtil;
import com.gartevel.live.util.ToastUtil;
import com.youth.xframe.utils.XPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/user/login")
public class LoginActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.edit_number)
    EditText editNumber;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.cbx_remember_pwd)
    CheckBox cbxRememberPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.sb_login)
    SuperButton sbLogin;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_sina)
    TextView tvSina;
    @BindView(R.id.ll_btns)
    LinearLayout llBtns;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.tv_center)
    TextView tvCenter;

    @Override
    protected void initTitle() {
        // The toolbar gets an empty title and is then recolored with a gray background and a gray
        // back icon.
        initTitleToolbar("");
        toolbar.setBackgroundColor(ContextCompat.getColor(mContext,R.color.activity_bg_gray));
        toolbarBack.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.back_grey, 0, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    /**
     * One handler serves all six views; plat is only assigned in the three platform branches.
     */
    @OnClick({R.id.tv_wx, R.id.tv_qq, R.id.tv_sina, R.id.sb_login, R.id.tv_forget_pwd, R.id.tv_register})
    void onClick(View view) {
        Platform plat;
        switch (view.getId()) {

            case R.id.sb_login:
                login();
                break;
            case R.id.tv_forget_pwd:
                ARouter.getInstance().build("/user/forgetPwd").navigation();
                break;
            case R.id.tv_wx:
                plat = ShareSDK.getPlatform(Wechat.NAME);
                // 先从本地移除，确保每次都重新通过客户端授权页授权
                plat.removeAccount(true);
                // 1. 设置授权监听。这个监听可以监听到用户在授权的每一个状态
                plat.setPlatformActionListener(LoginActivity.this);
                // authorize与showUser单独调用一个即可，一般用showUser，拿不到性别等资料的时候用authorize
                // 回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行
                plat.showUser(null);
                Log.d("liyc", plat.getName());
                break;
            case R.id.tv_qq:
                // QQ
                plat = ShareSDK.getPlatform(QQ.NAME);
                // 先从本地移除，确保每次都重新通过客户端授权页授权
                plat.removeAccount(true);
                // 1. 设置授权监听。这个监听可以监听到用户在授权的每一个状态
                plat.setPlatformActionListener(LoginActivity.this);
                // authorize与showUser单独调用一个即可，一般用showUser，拿不到性别等资料的时候用authorize
                // 回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行
                plat.showUser(null);
                Log.d("liyc", plat.getName());

                break;
            case R.id.tv_sina:
                // 微博
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                plat.removeAccount(true);
                plat.setPlatformActionListener(LoginActivity.this);
                plat.showUser(null);
                Log.d("liyc", plat.getName());
                break;
            case R.id.tv_register:
                // Request code 100 links to onActivityResult, which closes this screen when
                // registration returns RESULT_OK.
                ARouter.getInstance().build("/user/register").navigation(this, 100);
                break;
        }
    }

    //登录功能
    private void login() {
        String phone = StringUtil.getText(editNumber);
        // The number must have exactly 11 characters and start with "1". Example: an 11-character
        // value starting with "1" passes, while one starting with "2" or having 10 characters
        // shows the toast and stops.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        String pwd = StringUtil.getText(editPwd);
        // The password is only checked for emptiness; its length and content are not validated
        // here.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast("请输入正确的密码");
            return;
        }

        Map<String, Object> in = new HashMap<>();
        in.put("mobile", phone);
        in.put("password", pwd);
        addRequest("user/login");
        BaseAPI.post(mContext, "user/login", in, new IHttpResultCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                // The checkbox only controls whether the token and phone are saved to preferences;
                // the in-memory session below is set either way.
                if (cbxRememberPwd.isChecked()) {
                    XPreferencesUtils.put("token", response.getToken());
                    XPreferencesUtils.put("username", phone);
                }
                MyApplication.getInstance().setToken(response.getToken());
                MyApplication.getInstance().setLogin(true);
                MyApplication.getInstance().setmUser(response);
                // Other screens can react to the login through this event, which is posted before
                // the activity closes.
                EventBus.getDefault().post(new LoginEvent());
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is used both for registration and for the phone-binding screen, so RESULT_OK
        // from either one closes the login screen.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 授权成功的回调
     *
     * @param platform    授权的平台
     * @param action      回调的信息
     * @param hashMap     相关信息
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Log.d("liyc", "onComplete" + platform.getName());
        Log.d("liyc", "授权回调的参数：" + JSON.toJSONString(hashMap));
        // The platform name selects type code 1, 2 or 3, and any other name is ignored. WeChat's
        // id, name and avatar come from the callback map, while QQ and Weibo read them from the
        // platform's stored user data.
        switch (platform.getName()) {
            case "Wechat":
                AuthLogin(1, (String) hashMap.get("openid"), (String) hashMap.get("nickname"), (String) hashMap.get("headimgurl"));
                break;
            case "QQ":
                AuthLogin(2, platform.getDb().getUserId(), platform.getDb().getUserName(), platform.getDb().getUserIcon());
                break;
            case "SinaWeibo":
                AuthLogin(3, platform.getDb().getUserId(), platform.getDb().getUserName(), platform.getDb().getUserIcon());
                break;
        }
    }

    //授权成功后登录事件
    private void AuthLogin(int type, String id, String nickname, String avatar) {
        // The type code picks both the type string and the key under which the id is sent.
        // Example: code 2 gives type "qq" with the id under "qqv2_id". Any other code sends an
        // empty type and no id key.
        Map<String, Object> in = new HashMap<>();
        String mType = "";
        if (type == 1) {
            mType = "weixin";
            in.put("openid", id);
        } else if (type == 2) {
            mType = "qq";
            in.put("qqv2_id", id);
        } else if (type == 3) {
            mType = "sina";
            in.put("sina_id", id);
        }
        in.put("type", mType);
        in.put("nickname", nickname);
        in.put("avatar", avatar);
        addRequest("user/syncLogin");
        // This copy can be captured by the anonymous callback below, because mType itself is
        // reassigned above and so cannot be.
        String finalMType = mType;
        BaseAPI.post(mContext, "user/syncLogin", in, new IHttpResultCallBack<ThirdLogin>() {
            @Override
            public void onSuccess(ThirdLogin response) {
                // An isbind of 0 sends the id and type to the phone-binding screen with request
                // code 100; any other value goes straight to token login.
                if (response.getIsbind() == 0) {
                    ARouter.getInstance().build("/user/phone").withString("id", id).withString("type", finalMType).navigation(LoginActivity.this, 100);
                } else {
                    getTokenLogin(finalMType, id);
                }

            }
        });
    }

    /**
     * Exchanges a bound third-party id for a user session. Unlike password login, it always saves
     * the token and the returned mobile number to preferences.
     */
    private void getTokenLogin(String type, String id) {
        Map<String, Object> in = new HashMap<>();
        in.put("key_id", id);
        in.put("type", type);
        addRequest("user/thirdLogin");
        BaseAPI.post(mContext, "user/thirdLogin", in, new IHttpResultCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                XPreferencesUtils.put("token", response.getToken());
                XPreferencesUtils.put("username", response.getMobile());
                MyApplication.getInstance().setToken(response.getToken());
                MyApplication.getInstance().setLogin(true);
                MyApplication.getInstance().setmUser(response);
                EventBus.getDefault().post(new LoginEvent());
                finish();
            }
        });
    }

    /**
     * 授权失败的回调
     *
     * @param platform 授权的平台
     * @param action   回调的信息
     * @param t        相关信息
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Log.d("liyc", "onError:" + action);
        showToast("授权出错");
    }

    /**
     * 授权取消的回调
     *
     * @param platform 授权的平台
     * @param action   回调的信息
     */
    @Override
    public void onCancel(Platform platform, int action) {
        Log.d("liyc", "onCancel:" + action);
        showToast("您取消了授权登录");
    }

}
