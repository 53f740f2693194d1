/*
 * Changes the account's mobile number through one click handler with two paths. The send-code
 * button requests an SMS for the entered number and then starts a countdown. The complete button
 * sends the number with a six-character code. Both paths check the number first. On success the
 * new number replaces any saved username and the in-memory user's mobile, and the screen returns
 * RESULT_OK.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.BaseURL;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.MyCountTimer;
import com.gartevel.live.util.StringUtil;
import com.youth.xframe.utils.XEmptyUtils;
import com.youth.xframe.utils.XPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号
 */
@Route(path = "/user/modifyPhone")
public class ModifyPhoneActivity extends BaseActivity {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_verif_code)
    EditText editVerifCode;
    @BindView(R.id.tv_verif_code)
    TextView tvVerifCode;
    private MyCountTimer myCountTimer;

    @Override
    protected void initTitle() {
        initTitleToolbar("更换手机号");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        // The countdown is built with 60000 ms, a 1000 ms interval, the send-code text view and
        // the label 重新发送.
        myCountTimer = new MyCountTimer(mContext, 60000L, 1000L, tvVerifCode, "重新发送");
    }

    @OnClick({R.id.tv_verif_code, R.id.sb_complete})
    void onClick(View v) {
        String phone = StringUtil.getText(editPhone);
        // The number passes only if it has exactly 11 characters and starts with 1. Digits are not
        // checked, so any 11-character text beginning with 1 is accepted.
        if (phone.length() != 11 || !phone.startsWith("1")) {
            showToast("请输入正确的手机号码");
            return;
        }
        Map<String, Object> in = new HashMap<>();
        in.put("mobile", phone);
        if (v.getId() == R.id.tv_verif_code) {
            in.put("type", "3");
            addRequest(BaseURL.ACTION_BASE_SEND_SMS);
            BaseAPI.post(mContext, BaseURL.ACTION_BASE_SEND_SMS, in, new IHttpResultCallBack<NoData>() {
                @Override
                public void onSuccess(NoData response) {
                    showToast("验证码已发送");
                    // The countdown starts only after the server accepts the send request.
                    myCountTimer.start();
                }
            });
            return;
        }
        String code = StringUtil.getText(editVerifCode);
        // The code is checked only on the complete path, and its length must be exactly 6.
        if (code.length() != 6) {
            showToast("请输入正确的手机验证码");
            return;
        }
        in.put("verifyCode", code);
        addRequest(BaseURL.ACTION_EDIT_USER_MOBILE);
        BaseAPI.post(mContext, BaseURL.ACTION_EDIT_USER_MOBILE, in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                showToast("修改成功");
                // Only a username that is already saved gets replaced, so a user who saved none
                // still has none.
                if (!XEmptyUtils.isEmpty(XPreferencesUtils.get("username", ""))) {
                    XPreferencesUtils.put("username", phone);
                }
                MyApplication.getInstance().getmUser().setMobile(phone);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myCountTimer.cancel();
    }
}
