/*
 * Edits a class of a live course when the courseId extra is present, or creates one when it is
 * absent. initData reads the two extras, and initView fills in the existing title and time when
 * editing. Tapping the time field opens a picker, and the complete button checks the form and
 * posts it to a single save endpoint. The request carries classId only when editing. On success
 * the screen posts AddLiveEvent, returns RESULT_OK and closes.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.gartevel.live.R;
import com.gartevel.live.domain.LiveCourse;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.event.AddLiveEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.BaseURL;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.StringUtil;
import com.youth.xframe.utils.XDateUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程详情: creates a class of a live course, or edits it when a class id (courseId) is given.
 */
@Route(path = "/live/courseDetail")
public class LiveCourseDetailActivity extends BaseActivity {

    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Live course id from the liveId extra; it is sent as courseId in both the detail and the save
     * request.
     */
    private String mLiveId;
    /**
     * Class id from the courseId extra. Empty or null means create mode, which sets the toolbar
     * title, skips loading details and leaves classId out of the save request.
     */
    private String mClassId;

    @Override
    protected void initTitle() {
        initTitleToolbar(TextUtils.isEmpty(mClassId) ? "创建课程" : "编辑课程");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_course_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLiveId = getIntent().getStringExtra("liveId");
        mClassId = getIntent().getStringExtra("courseId");
    }

    @Override
    public void initView() {
        // In create mode there is nothing to load, so both fields start blank.
        if (TextUtils.isEmpty(mClassId)) {
            return;
        }
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mLiveId);
        in.put("classId", mClassId);
        addRequest(BaseURL.ACTION_TEACHER_DETAIL_CLASS);
        BaseAPI.post(mContext, BaseURL.ACTION_TEACHER_DETAIL_CLASS, in, new IHttpResultCallBack<LiveCourse>() {
            @Override
            public void onSuccess(LiveCourse response) {
                editTitle.setText(response.getTitle());
                tvTime.setText(response.getCourseTime());
            }
        });
    }

    @OnClick({R.id.tv_time, R.id.sb_complete})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                // The picker shows year, month, day, hour and minute but no seconds, which matches
                // the yyyy-MM-dd HH:mm text written into tvTime.
                new TimePickerBuilder(this, (date, view) -> tvTime.setText(XDateUtils.format(date, "yyyy-MM-dd HH:mm")))
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .build().show();
                break;
            case R.id.sb_complete:
                save();
                break;
        }
    }

    private void save() {
        String title = StringUtil.getText(editTitle);
        String time = StringUtil.getText(tvTime);
        // The title is checked before the time, so when both are empty only the title toast shows.
        if (TextUtils.isEmpty(title)) {
            showToast("请输入课程标题");
            return;
        }
        if (TextUtils.isEmpty(time)) {
            showToast("请选择上课时间");
            return;
        }
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mLiveId);
        // Only edit mode adds classId, so the same endpoint and the same map are used for both
        // modes.
        if (!TextUtils.isEmpty(mClassId)) {
            in.put("classId", mClassId);
        }
        in.put("title", title);
        in.put("courseTime", time);
        addRequest(BaseURL.ACTION_TEACHER_ADD_CLASS);
        BaseAPI.post(mContext, BaseURL.ACTION_TEACHER_ADD_CLASS, in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                showToast("保存成功");
                EventBus.getDefault().post(new AddLiveEvent());
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
