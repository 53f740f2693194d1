/*
 * Lets the user edit one text value, either a title or a course introduction, and returns it to
 * the caller as an activity result. The type extra selects the mode: it sets the hint when the
 * screen opens and decides which extra key the edited text is returned under.
 */
package com.gartevel.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperButton;
import com.gartevel.live.R;
import com.gartevel.live.util.StringUtil;

@Route(path = "/live/addLiveContent")
public class AddLiveContentActivity extends BaseActivity {
    //content
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.sb_complete)
    SuperButton sbComplete;

    private String mTitle;
    private String mContent;
    /**
     * 1 means title and 2 means content. -1 is the value when the caller passed no type.
     */
    private int mType = -1;

    @Override
    protected void initTitle() {
        initTitleToolbar("创建直播预告");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_live_content;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //接收参数
        mTitle = getIntent().getStringExtra("title");
        mContent = getIntent().getStringExtra("content");
        mType = getIntent().getIntExtra("type", -1);

        if (!TextUtils.isEmpty(mTitle)) {
            editContent.setText(mTitle);
        }

        // Runs after the title check, so if both extras are present the content text replaces the
        // title text.
        if (!TextUtils.isEmpty(mContent)) {
            editContent.setText(mContent);
        }

        // Any type other than 1, including the -1 default, gets the course introduction hint.
        if (mType == 1) {
            editContent.setHint("请输入标题");
        } else {
            editContent.setHint("请输入课程介绍");
        }
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.sb_complete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_complete:
                Intent intent = new Intent();
                if (mType == 1) {
                    intent.putExtra("title", StringUtil.getText(editContent));
                } else if (mType == 2) {
                    intent.putExtra("content", StringUtil.getText(editContent));
                }
                // RESULT_OK is sent for every type. When mType is neither 1 nor 2, the intent
                // carries no text extra.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
