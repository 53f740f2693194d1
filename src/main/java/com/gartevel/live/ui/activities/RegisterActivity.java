/*
 * Runs the account sign-up screen. The user enters a phone number, an SMS code, a password, a user
 * type and, for some types, an area code. The verification-code label sends the code request, and
 * on success it starts a countdown timer that the screen shares with onDestroy. The register
 * button checks every input locally before posting them to "user/register". A non-null reply
 * stores the user and token in the application and preferences, posts LoginEvent, and closes the
 * screen with RESULT_OK.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperButton;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.domain.User;
import com.gartevel.live.event.LoginEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.MyCountTimer;
import com.gartevel.live.util.StringUtil;
import com.gartevel.live.util.ToastUtil;
import com.youth.xframe.utils.XPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened through ARouter at "/user/register"; it also listens to its own radio group so that a
 * change of user type can show or hide the area-code field.
 */
@Route(path = "/user/register")
public class RegisterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_verif_code)
    EditText editVerifCode;
    @BindView(R.id.tv_verif_code)
    TextView tvVerifCode;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.rgbtn_student)
    RadioButton rgbtnStudent;
    @BindView(R.id.rgbtn_teacher)
    RadioButton rgbtnTeacher;
    @BindView(R.id.rgbtn_agency)
    RadioButton rgbtnAgency;
    @BindView(R.id.rdgp_type)
    RadioGroup rdgpType;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.sb_register)
    SuperButton sbRegister;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * true表示暗文,false表示明文
     */
    private boolean isHide = true;
    /**
     * Built once in initData so that getVerfCode can start it and onDestroy can cancel it.
     */
    private MyCountTimer myCountTimer;

    @Override
    protected void initTitle() {
        // An empty title leaves the bar blank; the next two lines recolour the toolbar and back
        // icon, which come from BaseActivity.
        initTitleToolbar("");
        toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.activity_bg_gray));
        toolbarBack.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.back_grey, 0, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Given the verification-code label and the "重新发送" text, with 60000 and 1000 as its two
        // timing arguments.
        myCountTimer = new MyCountTimer(mContext, 60000, 1000, tvVerifCode, "重新发送");
    }

    @Override
    public void initView() {
        // The listener is set before the student button is checked, so that check already runs
        // onCheckedChanged and hides the area-code field at start.
        rdgpType.setOnCheckedChangeListener(this);
        rgbtnStudent.setChecked(true);
    }

    @OnClick({R.id.tv_verif_code, R.id.iv_eye, R.id.sb_register, R.id.tv_agreement, R.id.tv_login})
    void onclik(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                // Each tap flips the flag; the password field then switches between masked and
                // plain display, and the icon changes with it.
                isHide = !isHide;
                if (isHide) {
                    editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEye.setImageResource(R.mipmap.eye_proclaimed);
                } else {
                    editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEye.setImageResource(R.mipmap.eye_ciphertext);
                }
                break;
            case R.id.sb_register:
                register();
                break;
            case R.id.tv_agreement:
                // Opens the user agreement in the "/url/detail" route, passing the page address
                // and its title.
                ARouter.getInstance().build("/url/detail")
                        .withString("url", "http://www.host.example/app/statement")
                        .withString("title", "用户注册协议")
                        .navigation();
                break;
            case R.id.tv_login:
                // Closes the screen without calling setResult, so the caller gets no RESULT_OK.
                finish();
                break;
            case R.id.tv_verif_code:
                getVerfCode();
                break;
        }
    }

    private void register() {
        String phone = StringUtil.getText(editPhone);
        // Accepts exactly 11 characters that start with "1". For example, "13912345678" passes,
        // while "2391234567" fails both the length and the prefix test. The check does not test
        // whether the characters are digits.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        String pwd = StringUtil.getText(editPwd);
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast("请输入正确的密码");
            return;
        }
        String code = StringUtil.getText(editVerifCode);
        // The code must be exactly 6 characters long; "12345" is rejected.
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            ToastUtil.showToast("请输入正确的手机验证码");
            return;
        }
        // Student maps to 0, teacher to 1 and agency to 2. If no button is checked, the value
        // stays 0.
        Integer userType = 0;
        if (rdgpType.getCheckedRadioButtonId() == R.id.rgbtn_student) {
            userType = 0;
        } else if (rdgpType.getCheckedRadioButtonId() == R.id.rgbtn_teacher) {
            userType = 1;
        } else if (rdgpType.getCheckedRadioButtonId() == R.id.rgbtn_agency) {
            userType = 2;
        }

        String area = StringUtil.getText(editCode);
        // An empty area code is rejected only for agency (2). A teacher (1) sees the field but may
        // leave it empty, and the empty value is still sent.
        if (TextUtils.isEmpty(area) && userType == 2) {
            ToastUtil.showToast("请输入正确的区域编码");
            return;
        }

        // The same path string goes to addRequest and then to BaseAPI.post.
        addRequest("user/register");
        Map<String, Object> in = new HashMap<>();
        in.put("mobile", phone);
        in.put("verifyCode", code);
        in.put("userType", userType);
        // Sent for every user type, including students, whose field is hidden.
        in.put("areaCode", area);
        in.put("password", pwd);
        BaseAPI.post(mContext, "user/register", in, new IHttpResultCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                // A null reply does nothing, so the screen stays open and nothing is stored.
                if (response != null) {
                    MyApplication.getInstance().setmUser(response);
                    XPreferencesUtils.put("token", response.getToken());
                    // The stored username is the phone number as typed, not a value from the
                    // reply.
                    XPreferencesUtils.put("username", phone);
                    MyApplication.getInstance().setToken(response.getToken());
                    MyApplication.getInstance().setLogin(true);
                    EventBus.getDefault().post(new LoginEvent());
                    // RESULT_OK is set before finish() so the screen that started this one can
                    // tell that sign-up succeeded.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void getVerfCode() {
        String phone = StringUtil.getText(editPhone);
        // Uses the same phone rule as register(), so a code cannot be requested for a number that
        // register would reject.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        Map<String, Object> in = new HashMap<>();
        in.put("mobile", phone);
        in.put("type", "1");
        addRequest("base/sendSms");
        BaseAPI.post(mContext, "base/sendSms", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                showToast("验证码已发送");
                // The countdown starts only after the server accepts the request; a failed send
                // leaves the label as it is.
                myCountTimer.start();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only student hides the area-code field; teacher and agency both show it.
        switch (checkedId) {
            case R.id.rgbtn_student:
                editCode.setVisibility(View.GONE);
                break;
            case R.id.rgbtn_teacher:

                editCode.setVisibility(View.VISIBLE);
                break;
            case R.id.rgbtn_agency:

                editCode.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown that getVerfCode may have started, once the screen is gone.
        myCountTimer.cancel();
    }
}
