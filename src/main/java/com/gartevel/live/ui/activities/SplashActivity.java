/*
 * Decides where the app goes at launch: welcome pages on the first run, otherwise an optional
 * advert with a countdown, then an automatic login, then MainActivity. Control runs from initData
 * to checkeUserData and then getAdv. When the countdown ends, the skip button is tapped, or the
 * advert request fails or returns no body, the saved "username" and "token" are checked. If both
 * are present, login runs and MainActivity opens only after the server replies, whatever the
 * outcome. Otherwise MainActivity opens at once. The timer field is shared by startTime, the skip
 * handler and onDestroy, which cancel it so the countdown cannot continue after a skip or after
 * the activity closes.
 */
package com.gartevel.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.Advertisement;
import com.gartevel.live.domain.User;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.GlideUtil;
import com.youth.xframe.utils.XEmptyUtils;
import com.youth.xframe.utils.XPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_adv)
    ImageView ivAdv;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    private CountDownTimer timer;

    /**
     * No toolbar title is set on the launch screen.
     */
    @Override
    protected void initTitle() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        checkeUserData();
    }

    @Override
    public void initView() {

    }

    private void getAdv() {
        addRequest("index/adv");
        // Any success that carries a body starts the countdown, whether the advert is shown or
        // hidden; a null body or a failed reply goes on as the skip button does.
        BaseAPI.post(mContext, "index/adv", new IHttpResultCallBack<Advertisement>() {
            @Override
            public void onSuccess(Advertisement response) {
                if (response != null) {
                    // Comparing the constant to the value treats a null isShow as "not 1". Any
                    // value other than "1" hides both the image and the skip button, but the
                    // countdown still runs.
                    if ("1".equals(response.getIsShow())) {
                        GlideUtil.loadImageView(mContext, response.getThumb(), ivAdv);
                        tvSkip.setVisibility(View.VISIBLE);
                        // getSecond must be a decimal integer string. For example, "5" gives the
                        // label with 5S.
                        tvSkip.setText("跳过（" + Integer.valueOf(response.getSecond()) + "S）");
                    } else {
                        ivAdv.setVisibility(View.GONE);
                        tvSkip.setVisibility(View.GONE);
                    }
                    startTime(response);
                } else {
                    onClick(tvSkip);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // A failed reply takes the same path as a skip tap.
                onClick(tvSkip);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // A transport error runs the same credential check as a skip. No timer exists yet
                // here, so none needs cancelling.
                super.onError(tag, e);
                Object name = XPreferencesUtils.get("username", "");
                Object token = XPreferencesUtils.get("token", "");
                if (!XEmptyUtils.isEmpty(name) && !XEmptyUtils.isEmpty(token)) {
                    login(name, token);
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    private void startTime(Advertisement response) {
        if (timer != null) {
            timer = null;
        }
        // The advert's seconds become milliseconds, with a tick each second. For example, "5"
        // gives 5000 ms, and a tick with 3990 ms left shows 3 because of integer division.
        timer = new CountDownTimer(Integer.valueOf(response.getSecond()) * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // This guards the case where the bound label has already been cleared before a
                // tick arrives.
                if (tvSkip != null) {
                    tvSkip.setText("跳过（" + (l / 1000) + "S）");
                }
            }

            @Override
            public void onFinish() {
                // At the end of the countdown the skip label is hidden and the launch goes on
                // exactly as a skip would.
                tvSkip.setVisibility(View.GONE);
                Object name = XPreferencesUtils.get("username", "");
                Object token = XPreferencesUtils.get("token", "");
                if (!XEmptyUtils.isEmpty(name) && !XEmptyUtils.isEmpty(token)) {
                    login(name, token);
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        timer.start();
    }

    /**
     * getAdv calls this directly with tvSkip, so the id matches the case below and failures share
     * the skip path.
     */
    @OnClick(R.id.tv_skip)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // Cancelling stops onFinish from running the same navigation a second time.
                if (timer != null) {
                    timer.cancel();
                }
                // Both stored values default to "", and both must be non-empty before login is
                // tried.
                Object name = XPreferencesUtils.get("username", "");
                Object token = XPreferencesUtils.get("token", "");
                if (!XEmptyUtils.isEmpty(name) && !XEmptyUtils.isEmpty(token)) {
                    login(name, token);
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void checkeUserData() {
        // first launch goes to the welcome pages instead of the advertisement
        Object isFirst = XPreferencesUtils.get("is_first", true);
        // A missing key reads as true, so a fresh install goes to WelcomeActivity.
        if (XEmptyUtils.isEmpty(isFirst) || (boolean) isFirst) {
            Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            getAdv();
        }
    }

    /**
     * The stored username is sent as "mobile" together with the saved token. On success the login
     * flag, user and token are stored in MyApplication. Failure or error still opens MainActivity,
     * just without a logged-in user.
     */
    private void login(Object mobile, Object token) {
        Map<String, Object> in = new HashMap<>();
        in.put("mobile", mobile);
        in.put("token", token);
        addRequest("user/login");
        BaseAPI.post(mContext, "user/login", in, new IHttpResultCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                MyApplication.getInstance().setLogin(true);
                MyApplication.getInstance().setmUser(response);
                MyApplication.getInstance().setToken(response.getToken());
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from starting MainActivity after this activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
