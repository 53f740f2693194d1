/*
 * Runs the lecturer-verification screen: it loads the user's current verification record, sets the
 * form to editable or read-only based on the status code, and lets the user build a list of up to
 * five certificate photos before posting the form. A photo comes in through the chooser dialog, a
 * permission check, the camera or gallery, a square crop and an upload. The returned path is then
 * put into the shared mData list that the grid adapter draws. The list and the isCanEdit flag are
 * shared by the adapter callbacks, the network callbacks and onActivityResult.
 */
package com.gartevel.live.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.FileUrl;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.domain.TeacherAuth;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.FileUtil;
import com.gartevel.live.util.GlideUtil;
import com.gartevel.live.util.ImagePhotoUtil;
import com.gartevel.live.util.StringUtil;
import com.gartevel.live.view.dialog.DialogChooseImage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/user/teacherAuth")
@RuntimePermissions
public class TeacherAuthActivity extends BaseActivity
        implements DialogChooseImage.ChooseImageClickListener {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_major)
    EditText editMajor;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.sb_submit)
    SuperButton sbSubmit;
    @BindView(R.id.edit_edu)
    EditText editEdu;
    /**
     * Uploaded photo paths in display order. While there are fewer than five real entries, the
     * list ends with one empty string that the grid draws as the add-photo cell.
     */
    private List<String> mData;
    BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    /**
     * Cleared only for statuses "1" and "2". After that, deleting a photo or opening the chooser
     * does nothing.
     */
    boolean isCanEdit = true;

    @Override
    protected void initTitle() {
        initTitleToolbar("讲师认证");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_auth;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts with just the empty placeholder, so the grid first shows a single add cell until
        // the server returns thumbs.
        mData = new ArrayList<>();
        mData.add("");
        rvPic.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvPic.setAdapter(mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_auth_pic_list, mData) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // A cell counts as the add cell only when it is both the last position and empty.
                // For that cell the image and delete icon are hidden and the hint is shown.
                if (helper.getAdapterPosition() == mAdapter.getData().size() - 1
                        && TextUtils.isEmpty(item)) {
                    helper.getView(R.id.iv_pic).setVisibility(View.GONE);
                    helper.getView(R.id.tv_hint).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_del).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_hint).setVisibility(View.GONE);
                    helper.getView(R.id.iv_del).setVisibility(View.VISIBLE);
                }
                ImageView imageView = helper.getView(R.id.iv_pic);
                GlideUtil.loadImageView(mContext, item, imageView);
                // Deletion keeps at least one entry, then puts back a trailing placeholder if
                // there is room. Example: [a,b,c,d,e] with c deleted becomes [a,b,d,e], whose last
                // entry is not empty, so "" is appended to give [a,b,d,e,""].
                helper.getView(R.id.iv_del).setOnClickListener(v -> {
                    if (isCanEdit) {
                        if (mData.size() >= 2) mData.remove(helper.getAdapterPosition());
                        if (mData.size() < 5) {
                            if (!TextUtils.isEmpty(mData.get(mData.size() - 1)))
                                mData.add("");
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only an empty slot opens the chooser. A tap on an existing photo is ignored, and so
            // is any tap while the form is locked.
            if (mData.size() <= 5 && TextUtils.isEmpty(mData.get(position))) {
                if (isCanEdit) {
                    if (mChooseImage != null && !mChooseImage.isShowing()) {
                        mChooseImage.show();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // The dialog has to exist before the grid can be tapped. The detail request runs
        // asynchronously and may later replace mData.
        initAvatarDialog();
        getTeacherAuthDetail();
    }

    private void getTeacherAuthDetail() {
        Map<String, Object> in = new HashMap<>();
        BaseAPI.get(mContext, "user/lecturerAuthenticateDetail", in, new IHttpResultCallBack<TeacherAuth>() {
            @Override
            public void onSuccess(TeacherAuth response) {
                if (response != null) {
                    // Statuses "1" and "2" lock the form and show the saved values. Status "3"
                    // fills the same fields but leaves them editable. Status "0" only sets the
                    // status text, and any other value changes nothing here.
                    switch (response.getLecturerStatus()) {
                        case "0":
                            tvStatus.setText("暂时未提交认证");
                            break;
                        // With no break, status "1" ends up with the status-"2" text and the same
                        // read-only setup.
                        case "1":
                            tvStatus.setText("暂时未提交认证");
                            // falls through to the read-only state
                        case "2":
                            tvStatus.setText("正在认证审核中");
                            isCanEdit = false;
                            editEdu.setFocusable(false);
                            editName.setFocusable(false);
                            editMajor.setFocusable(false);
                            editName.setText(response.getCollege());
                            editEdu.setText(response.getEducation());
                            editMajor.setText(response.getSpeciality());
                            sbSubmit.setClickable(false);
                            break;
                        case "3":
                            tvStatus.setText("认证失败");
                            editEdu.setFocusable(true);
                            editName.setFocusable(true);
                            editMajor.setFocusable(true);
                            editName.setText(response.getCollege());
                            editEdu.setText(response.getEducation());
                            editMajor.setText(response.getSpeciality());
                            sbSubmit.setClickable(true);
                            break;
                    }
                }
                // The switch above already skips a null response. This return also keeps the
                // visibility and thumb handling below from running on null.
                if (response == null) {
                    return;
                }
                if (!TextUtils.equals("1", response.getLecturerStatus())) {
                    tvStatus.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setVisibility(View.GONE);
                }
                // The submit button is hidden exactly for the statuses that locked the form.
                if ("1".equals(response.getLecturerStatus()) || "2".equals(response.getLecturerStatus())) {
                    sbSubmit.setVisibility(View.GONE);
                } else {
                    sbSubmit.setVisibility(View.VISIBLE);
                }
                // With no saved thumbs, the list keeps its single placeholder.
                if (response.getThumbs() == null || response.getThumbs().size() == 0) return;
                mData.clear();
                mData.addAll(response.getThumbs());
                // Example: three saved thumbs give [a,b,c,""]. Five saved thumbs get no
                // placeholder, so the grid has no add cell.
                if (mData.size() < 5 && !TextUtils.isEmpty(mData.get(mData.size() - 1))) {
                    mData.add("");
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.sb_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_submit:
                submitData();
                break;
        }
    }

    private void submitData() {
        // Fields are checked in the order education, college, major, then photos. The first empty
        // one stops the submit with its own toast.
        String edu = StringUtil.getText(editEdu);
        if (TextUtils.isEmpty(edu)) {
            showToast("请输入学历");
            return;
        }
        String name = StringUtil.getText(editName);
        if (TextUtils.isEmpty(name)) {
            showToast("请输入毕业院校");
            return;
        }
        String major = StringUtil.getText(editMajor);
        if (TextUtils.isEmpty(major)) {
            showToast("请输入专业");
            return;
        }
        // A list that holds only the placeholder means nothing has been uploaded.
        if (mData == null || (mData.size() == 1 && TextUtils.isEmpty(mData.get(0)))) {
            showToast("请先上传证书照片");
            return;
        }
        // Non-empty paths are joined with commas and the final comma is cut off. Example: [a,b,""]
        // gives "a,b," and then "a,b".
        StringBuffer url = new StringBuffer();
        for (String item : mData) {
            if (!TextUtils.isEmpty(item)) {
                url.append(item).append(",");
            }
        }
        String thumb = url.substring(0, url.length() - 1);
        Map<String, Object> in = new HashMap<>();
        // The field values are read again rather than reusing the values checked above. The
        // editName field is sent as the college.
        in.put("college", StringUtil.getText(editName));
        in.put("education", StringUtil.getText(editEdu));
        in.put("speciality", StringUtil.getText(editMajor));
        in.put("thumbs", thumb);
        BaseAPI.post(mContext, "user/lecturerAuthenticate", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                // On success the caller gets RESULT_OK and the screen closes. No failure handling
                // is given here.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private DialogChooseImage mChooseImage;

    /**
     * Dismisses and drops an existing dialog only if it is showing, then always builds a new one
     * with this activity as the click listener.
     */
    private void initAvatarDialog() {
        if (mChooseImage != null) {
            if (mChooseImage.isShowing()) {
                mChooseImage.dismiss();
                mChooseImage = null;
            }
        }
        mChooseImage = new DialogChooseImage(mContext);
        mChooseImage.setImageClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing as the activity is destroyed.
        if (mChooseImage != null) {
            if (mChooseImage.isShowing()) {
                mChooseImage.dismiss();
            }
        }
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onCameraClick() {
        // The camera and gallery choices go through the generated dispatcher. The dispatcher calls
        // onNeedCamera or onNeedPhoto only once the permissions are granted.
        TeacherAuthActivityPermissionsDispatcher.onNeedCameraWithPermissionCheck(this);
    }

    @Override
    public void onFileClick() {
        TeacherAuthActivityPermissionsDispatcher.onNeedPhotoWithPermissionCheck(this);
    }

    //Camera 授权;

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onNeedCamera() {
        // Runs only after the dispatcher confirms the listed permissions. The result returns to
        // onActivityResult.
        ImagePhotoUtil.openCameraImage(this);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onNeedPhoto() {
        // Opens the gallery picker once storage permission is confirmed. The picked image also
        // returns to onActivityResult.
        ImagePhotoUtil.openLocalImage(this);
    }

    /**
     * The dispatcher calls this for the camera permission set when a rationale should be shown.
     * The request's proceed() asks again and cancel() leads to onDeniedCamera.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onShowRationale(final PermissionRequest request) {

    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onDeniedCamera() {
        // Reached when the camera request is refused, or when the rationale request is cancelled.
        showToast("请打开手机拍照权限");
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onDeniedSDcard() {
        showToast("请打开手机储存权限");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture or pick result is first sent to initUCrop. The crop result, coming back under
        // UCrop.REQUEST_CROP, is what gets uploaded.
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // The cropped file is uploaded with the type argument "3". A loading dialog is
                    // shown before the call starts.
                    File file = FileUtil.getFilePhotoFromUri(this, UCrop.getOutput(data));
                    showLoadingDialog();
                    BaseAPI.upload(mContext, "upload/index", file, "3", new IHttpResultCallBack<FileUrl>() {
                        @Override
                        public void onSuccess(FileUrl response) {
                            showToast("上传成功");
                            // The trailing placeholder is swapped for the new path, and a new
                            // placeholder is added if there is room. Example: [a,""] becomes [a]
                            // and then [a,b,""]. With four photos, [a,b,c,d,""] becomes
                            // [a,b,c,d,e] and no placeholder is added.
                            if (mData != null && mData.size() >= 1)
                                mData.remove(mData.get(mData.size() - 1));
                            mData.add(response.getFilepath());
                            if (mData.size() < 5)
                                mData.add("");
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    showToast("裁切出现错误");
                }
                break;
            // The 5001 result crops the camera image URI held by ImagePhotoUtil, because no URI
            // comes back in data.
            case 5001:
                if (resultCode == RESULT_OK) {
                    initUCrop(ImagePhotoUtil.imageUriFromCamera);
                }
                break;
            // The 5002 result crops the URI carried in the returned intent.
            case 5002:
                if (resultCode == RESULT_OK) {
                    initUCrop(data.getData());
                }
                break;
        }
    }

    private void initUCrop(Uri uri) {
        //裁剪配置
        @SuppressLint("SimpleDateFormat") SimpleDateFormat timeFormatter = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = timeFormatter.format(new Date(time));
        // The crop output goes to the app cache directory as a .jpeg named from the current date
        // and time to the second.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), imageName + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE,
                UCropActivity.ALL);
        options.setToolbarColor(
                ActivityCompat.getColor(TeacherAuthActivity.this,
                        R.color.colorPrimary));
        options.setStatusBarColor(
                ActivityCompat.getColor(TeacherAuthActivity.this,
                        R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        // The crop is fixed to a 1:1 ratio, and the output is capped at 400 by 400 pixels.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .withOptions(options)
                .start(TeacherAuthActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is needed so that a permission answer from the system reaches the dispatcher,
        // which then runs or denies the pending action.
        TeacherAuthActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
