/*
 * Second step of password recovery. It shows the phone number received in the "phone" extra, lets
 * the user resend the SMS code, and posts the code and new password to "user/findPwd". The hint
 * line is built from three coloured pieces before display. MyCountTimer is created in initData but
 * started only after a resend succeeds. On success a logged-in user is logged out and routed to
 * the login screen. Otherwise the screen returns RESULT_OK, which ForgetPwdActivity waits for to
 * close itself.
 */
package com.gartevel.live.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import babushkatext.BabushkaText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperButton;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.base.ActivityManage;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.MyCountTimer;
import com.gartevel.live.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/forgetPwd2")
public class ForgetPwd2Activity extends BaseActivity {

    @BindView(R.id.tv_hint)
    BabushkaText tvHint;
    @BindView(R.id.edit_verif_code)
    EditText editVerifCode;
    @BindView(R.id.tv_verif)
    TextView tvVerif;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.sb_submit)
    SuperButton sbSubmit;

    /**
     * Created in initData and started only from the sendSms success callback, so the countdown
     * never runs for a failed send.
     */
    private MyCountTimer myCountTimer;
    /**
     * Filled from the "phone" extra set by ForgetPwdActivity; every later request reuses it rather
     * than asking again.
     */
    private String mPhone; // 手机号
    /**
     * true means the password is masked; each eye tap flips it.
     */
    private boolean isHide = true;

    @Override
    protected void initTitle() {
        initTitleToolbar("忘记密码");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPhone = getIntent().getStringExtra("phone");
        tvHint.addPiece(new BabushkaText.Piece.Builder("已经向您的手机")
                .textColor(Color.parseColor("#969696")).build());
        // The number is drawn in red between two grey pieces; display must run after all pieces
        // are added.
        tvHint.addPiece(new BabushkaText.Piece.Builder(mPhone)
                .textColor(Color.parseColor("#ff0505")).build());
        tvHint.addPiece(new BabushkaText.Piece.Builder("发送短信验证码")
                .textColor(Color.parseColor("#969696")).build());
        tvHint.display();

        // 60000 ms total with 1000 ms ticks gives a 60-step countdown on tvVerif, ending with the
        // given label.
        myCountTimer = new MyCountTimer(mContext, 60000L, 1000L, tvVerif, "重新发送");
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.tv_verif, R.id.iv_eye, R.id.sb_submit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verif:
                // 发送短信
                sendVerifCode();
                break;
            case R.id.iv_eye:
                // Example: the first tap sets isHide to false, so the password becomes readable
                // and the icon switches.
                isHide = !isHide;
                if (isHide) {
                    editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEye.setImageResource(R.mipmap.eye_proclaimed);
                } else {
                    editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEye.setImageResource(R.mipmap.eye_ciphertext);
                }
                break;
            case R.id.sb_submit:
                updatePwd();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifCode() {
        // The number must be exactly 11 characters and start with "1"; a 10-character value or one
        // starting with "2" is rejected before any request.
        if (mPhone.length() != 11 || !mPhone.startsWith("1")) {
            showToast("请输入正确的手机号码");
            return;
        }
        addRequest("base/sendSms");
        Map<String, Object> in = new HashMap<>();
        in.put("mobile", mPhone);
        // Same "type" value that ForgetPwdActivity sends for this endpoint, so both steps request
        // the same kind of code.
        in.put("type", "2");
        BaseAPI.post(mContext, "base/sendSms", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                showToast("验证码发送成功");
                myCountTimer.start();
            }
        });
    }

    /**
     * 修改密码
     */
    private void updatePwd() {
        String verif = StringUtil.getText(editVerifCode);
        // The code must be exactly six characters; "12345" or "1234567" is rejected before the
        // request.
        if (TextUtils.isEmpty(verif) || verif.length() != 6) {
            showToast("请输入正确的手机验证码");
            return;
        }
        String pwd = StringUtil.getText(editPwd);
        // Only emptiness is checked for the new password; no length or strength rule applies here.
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入正确的密码");
            return;
        }
        addRequest("user/findPwd");
        Map<String, Object> in = new HashMap<>();
        in.put("mobile", mPhone);
        in.put("verifyCode", verif);
        in.put("password", pwd);
        BaseAPI.post(mContext, "user/findPwd", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                showToast("密码修改成功");
                // The login flag decides where the user lands, because a changed password makes
                // the stored session unusable.
                if (MyApplication.getInstance().isLogin()) {
                    // 清除登录信息
                    MyApplication.getInstance().setLogin(false);
                    MyApplication.getInstance().setmUser(null);
                    // 关闭其他
                    ActivityManage.getInstance().finishOthersActivity(MainActivity.class);
                    ARouter.getInstance().build("/user/login").navigation();
                } else {
                    // ForgetPwdActivity opened this screen with request code 100 and finishes
                    // itself on this result.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Failures only take the default handling of the callback.
                super.onFail(code, message);
            }
        });
    }
}
