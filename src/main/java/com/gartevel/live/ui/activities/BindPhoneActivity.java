/*
 * Lets a user bind a mobile number and pick an account type, then registers through
 * "user/register" and stores the returned login. The view fields are filled by the generated
 * binding before initData and initView run, and that binding routes clicks on the code link and
 * the submit button into onClick. sendVerifCode asks the server for an SMS code and starts a
 * 60-second countdown on success. bindPhone checks the inputs, posts them with the intent's "id"
 * and "type" extras, and on a non-null User saves the token, marks the app logged in, posts a
 * LoginEvent and finishes with RESULT_OK.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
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

@Route(path = "/user/phone")
public class BindPhoneActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_verif_code)
    EditText editVerifCode;
    @BindView(R.id.tv_verif_code)
    TextView tvVerifCode;
    @BindView(R.id.rgbtn_student)
    RadioButton rgbtnStudent;
    @BindView(R.id.rgbtn_teacher)
    RadioButton rgbtnTeacher;
    @BindView(R.id.rgbtn_agency)
    RadioButton rgbtnAgency;
    @BindView(R.id.rdgp_type)
    RadioGroup rdgpType;
    @BindView(R.id.edit_area)
    EditText editArea;
    @BindView(R.id.sb_login)
    SuperButton sbLogin;


    private MyCountTimer myCountTimer;
    /**
     * Taken from the intent's "id" extra and sent unchanged as "key_id"; may be null if the extra
     * is absent.
     */
    private String mId;
    private String mType;


    @Override
    protected void initTitle() {
        initTitleToolbar("绑定手机");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mId = getIntent().getStringExtra("id");
        mType = getIntent().getStringExtra("type");
        // The timer covers 60000 ms in 1000 ms ticks on tvVerifCode. onDestroy cancels it, so it
        // must exist before the activity can be destroyed.
        myCountTimer = new MyCountTimer(mContext, 60 * 1000, 1000, tvVerifCode,
                "重新发送");
    }

    @Override
    public void initView() {
        // The listener is attached before the student button is checked, so that check fires
        // onCheckedChanged and hides the area field at start.
        rdgpType.setOnCheckedChangeListener(this);
        rgbtnStudent.setChecked(true);
    }

    @OnClick({R.id.tv_verif_code, R.id.sb_login})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_verif_code:
                sendVerifCode();
                break;
            case R.id.sb_login:
                bindPhone();
                break;
        }
    }

    private void bindPhone() {
        final String phone = StringUtil.getText(editPhone);
        // The phone must be exactly 11 characters and start with "1": a 10-character input fails
        // the length test, and an 11-character one starting with "2" fails the prefix test.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        String code = StringUtil.getText(editVerifCode);
        // Only the length is checked, so any 6 characters pass.
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            ToastUtil.showToast("请输入正确的手机验证码");
            return;
        }
        // This local userType holds the chosen user type (0 student, 1 teacher, 2 agency); the
        // intent's "type" is sent below as this.mType.
        Integer userType = 0;
        // If no button is checked, none of these branches match and userType stays 0.
        if (rdgpType.getCheckedRadioButtonId() == R.id.rgbtn_student) {
            userType = 0;
        } else if (rdgpType.getCheckedRadioButtonId() == R.id.rgbtn_teacher) {
            userType = 1;
        } else if (rdgpType.getCheckedRadioButtonId() == R.id.rgbtn_agency) {
            userType = 2;
        }
        String area = StringUtil.getText(editArea);
        // An area code is only required for agency (2). Teachers see the field but may leave it
        // empty, and an empty area is still sent as "areaCode".
        if (TextUtils.isEmpty(area) && userType == 2) {
            ToastUtil.showToast("请输入正确的区域编码");
            return;
        }
        // Tagged with the same path passed to BaseAPI.post just below.
        addRequest("user/register");
        Map<String, Object> in = new HashMap<>();
        in.put("mobile", phone);
        in.put("verifyCode", code);
        in.put("userType", userType);
        in.put("areaCode", area);
        in.put("key_id", mId);
        in.put("type", this.mType);
        BaseAPI.post(mContext, "user/register", in, new IHttpResultCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                // A null User leaves the activity open with no message.
                if (response != null) {
                    MyApplication.getInstance().setmUser(response);
                    XPreferencesUtils.put("token", response.getToken());
                    // The saved username is the phone number typed here, not a value from the
                    // response.
                    XPreferencesUtils.put("username", phone);
                    MyApplication.getInstance().setToken(response.getToken());
                    MyApplication.getInstance().setLogin(true);
                    EventBus.getDefault().post(new LoginEvent());
                    setResult(RESULT_OK);
                    // Finishing with RESULT_OK follows the saved token and the login event, so the
                    // caller resumes with the user already logged in.
                    finish();
                }
            }
        });
    }

    private void sendVerifCode() {
        final String phone = StringUtil.getText(editPhone);
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        Map<String, Object> in = new HashMap<>();
        in.put("mobile", phone);
        // Only the phone format is checked here, so a code can be requested before an account type
        // is chosen.
        in.put("type", "4");
        addRequest("base/sendSms");
        BaseAPI.post(mContext, "base/sendSms", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                showToast("验证码已发送");
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the link as it was.
                myCountTimer.start();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rgbtn_agency:
                // Teacher and agency both show the area field and student hides it. Any other id
                // leaves its visibility unchanged.
                editArea.setVisibility(View.VISIBLE);
                break;
            case R.id.rgbtn_student:
                editArea.setVisibility(View.GONE);
                break;
            case R.id.rgbtn_teacher:
                editArea.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myCountTimer.cancel();
    }
}
