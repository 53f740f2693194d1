/*
 * Lets the user edit one text field of their profile, chosen by the integer "type" extra, with an
 * optional "content" extra prefilling the box. initView picks the hint from mType, so it relies on
 * initData having read the extras. The complete button posts the text under a key chosen by the
 * same type and, on success, finishes with RESULT_OK.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperButton;
import com.gartevel.live.R;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/editInfo")
public class UserDetatilEditActivity extends BaseActivity {
  @BindView(R.id.edit_content)
  EditText editContent;
  @BindView(R.id.sb_complete)
  SuperButton sbComplete;
  private int mType = 0;//0: 职业 1: 个性签名 2:昵称

  @Override
  protected void initTitle() {
    initTitleToolbar("个人资料");
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_user_detatil_edit;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    mType = getIntent().getIntExtra("type", 0);
    String content = getIntent().getStringExtra("content");
    if (!TextUtils.isEmpty(content)) {
      editContent.setText(content);
      // Puts the cursor after the prefilled text, for example at index 5 for a five-character
      // value.
      editContent.setSelection(content.length());
    }
  }

  @Override
  public void initView() {
    // A type other than 0, 1 or 2 leaves the box without a hint.
    if (mType == 0) {
      editContent.setHint("请输入职业");
    } else if (mType == 1) {
      editContent.setHint("请输入个性签名");
    } else if (mType == 2) {
      editContent.setHint("请输入昵称");
    }
  }

  @OnClick(R.id.sb_complete) void onClick(View view) {
    switch (view.getId()) {
      case R.id.sb_complete:
        editContent();
        break;
    }
  }

  private void editContent() {
    // Empty input is rejected before any request is made, and the screen stays open.
    if (TextUtils.isEmpty(StringUtil.getText(editContent))) {
      showToast("请输入内容");
      return;
    }
    Map<String, Object> in = new HashMap<>();
    // Only one key goes into each request, so each save changes a single profile field.
    if (mType == 0) {
      in.put("profession", StringUtil.getText(editContent));
    } else if (mType == 1) {
      in.put("introduce", StringUtil.getText(editContent));
    } else if (mType == 2) {
      in.put("nickname", StringUtil.getText(editContent));
    }

    // The result and finish happen only in onSuccess, so the screen stays open when the request
    // does not succeed.
    BaseAPI.post(mContext, "user/eidtProfile", in, new IHttpResultCallBack<NoData>() {
      @Override
      public void onSuccess(NoData response) {
        showToast("修改成功");
        setResult(RESULT_OK);
        finish();
      }
    });
  }
}
