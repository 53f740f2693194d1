/*
 * Lets the user change the account email. The complete button sends the trimmed text to the edit
 * email endpoint. A successful reply shows a toast, returns RESULT_OK and closes the screen.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gartevel.live.R;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.BaseURL;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改邮箱
 */
@Route(path = "/user/modifyEmail")
public class ModifyEmailActivity extends BaseActivity {

    @BindView(R.id.edit_email)
    EditText editEmail;

    @Override
    protected void initTitle() {
        initTitleToolbar("修改邮箱");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_email;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.sb_complete)
    void onClick(View v) {
        String email = StringUtil.getText(editEmail);
        // StringUtil.getText never returns null, so isEmpty is enough. Input of only spaces counts
        // as empty because the text is trimmed. No format check is made here.
        if (email.isEmpty()) {
            showToast("请输入邮箱");
            return;
        }
        addRequest(BaseURL.ACTION_EDIT_USER_EMAIL);
        Map<String, Object> in = new HashMap<>();
        in.put("email", email);
        BaseAPI.post(mContext, BaseURL.ACTION_EDIT_USER_EMAIL, in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                showToast("修改成功");
                // Only the success callback sets RESULT_OK and finishes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
