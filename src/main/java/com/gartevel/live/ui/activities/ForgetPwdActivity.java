/*
 * First step of password recovery. It checks the typed phone number, asks "base/sendSms" for a
 * code, and on success opens /user/forgetPwd2 with the number as the "phone" extra and request
 * code 100. When that screen finishes with RESULT_OK, onActivityResult closes this one too, so
 * both steps leave the stack together.
 */
package com.gartevel.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperButton;
import com.gartevel.live.R;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/forgetPwd")
public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.sb_next)
    SuperButton sbNext;

    @Override
    protected void initTitle() {
        initTitleToolbar("忘记密码");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.sb_next})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.sb_next:
                sendVerifCode();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifCode() {
        String phone = StringUtil.getText(editPhone);
        // Same rule as the second step: exactly 11 characters starting with "1"; anything else
        // stops before the request.
        if (phone.length() != 11 || !phone.startsWith("1")) {
            showToast("请输入正确的手机号码");
            return;
        }
        addRequest("base/sendSms");
        Map<String, Object> in = new HashMap<>();
        in.put("mobile", phone);
        // The second step's resend sends the same type, so both screens request the same kind of
        // code.
        in.put("type", "2");
        BaseAPI.post(mContext, "base/sendSms", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                showToast("验证码发送成功");
                // Request code 100 routes the second step's result back to onActivityResult; the
                // number travels only through this extra.
                ARouter.getInstance().build("/user/forgetPwd2").withString("phone", phone).navigation(ForgetPwdActivity.this, 100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A back press without RESULT_OK leaves this screen open so another number can be tried.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
