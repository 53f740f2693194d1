/*
 * Changes the password. The complete button checks the old password, the new one and the
 * confirmation in that order, then posts the old and new passwords to the edit endpoint and closes
 * on success. The forget-password link opens the /user/forgetPwd route instead.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperButton;
import com.gartevel.live.R;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.BaseURL;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
@Route(path = "/user/modifyPwd")
public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_newPwd)
    EditText editNewPwd;
    @BindView(R.id.edit_confirmPwd)
    EditText editConfirmPwd;
    @BindView(R.id.sb_complete)
    SuperButton sbComplete;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;

    @Override
    protected void initTitle() {
        initTitleToolbar("修改密码");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
    }

    @OnClick({R.id.sb_complete, R.id.tv_forget_pwd})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.sb_complete:
                modifyPwd();
                break;
            case R.id.tv_forget_pwd:
                // The route opens through ARouter with mContext, and this screen is not finished,
                // so it stays below the reset screen.
                ARouter.getInstance().build("/user/forgetPwd").navigation(mContext);
                break;
        }
    }

    private void modifyPwd() {
        String pwd = StringUtil.getText(editPwd);
        String newPwd = StringUtil.getText(editNewPwd);
        if (pwd.isEmpty()) {
            showToast("请输入原密码");
            return;
        }
        if (newPwd.isEmpty()) {
            showToast("请输入新密码");
            return;
        }
        // Both values are trimmed before they are compared. An empty confirmation fails here,
        // because the new password is already known to be non-empty.
        if (!newPwd.equals(StringUtil.getText(editConfirmPwd))) {
            showToast("两次输入的密码不一致");
            return;
        }
        addRequest(BaseURL.ACTION_EDIT_USER_PWD);
        Map<String, Object> in = new HashMap<>();
        // Only the old and new passwords are sent; the confirmation is checked only on the device.
        in.put("password", pwd);
        in.put("newPassword", newPwd);
        BaseAPI.post(mContext, BaseURL.ACTION_EDIT_USER_PWD, in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                showToast("密码修改成功");
                // The screen finishes without setResult, so the caller gets RESULT_CANCELED.
                finish();
            }
        });
    }
}
