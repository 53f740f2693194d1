/*
 * Collects a feedback category, text, phone number and an optional picture, then posts them to
 * "user/addMsg". Choosing an entry in the options picker stores its index in mPosition. Tapping
 * the picture area opens DialogChooseImage. Its camera and file callbacks pass through
 * FeedBackActivityPermissionsDispatcher before ImagePhotoUtil opens the camera or the gallery.
 * onActivityResult turns the returned Uri into mFile and uploads it, and the returned file path is
 * kept in mUrl, which submitFeedback later sends as "thumb". Permission results must be forwarded
 * to the dispatcher for a grant to reach onNeedCamera or onNeedPhoto.
 */
package com.gartevel.live.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperButton;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gartevel.live.R;
import com.gartevel.live.domain.FileUrl;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.FileUtil;
import com.gartevel.live.util.GlideUtil;
import com.gartevel.live.util.ImagePhotoUtil;
import com.gartevel.live.util.StringUtil;
import com.gartevel.live.view.DrawableTextView;
import com.gartevel.live.view.dialog.DialogChooseImage;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 意见反馈
 */
@Route(path = "/user/feedback")
@RuntimePermissions
public class FeedBackActivity extends BaseActivity implements DialogChooseImage.ChooseImageClickListener {

    @BindView(R.id.tv_cate)
    TextView tvCate;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.sb_submit)
    SuperButton sbSubmit;
    /**
     * Picker positions index straight into this array's order, so reordering R.array.feedback_cats
     * changes the "type" value sent for each label.
     */
    @BindArray(R.array.feedback_cats)
    String[] cats;
    @BindView(R.id.tv_no_pic)
    DrawableTextView tvNoPic;

    private OptionsPickerView<String> pvOptions;
    private List<String> mCats;
    /**
     * -1 means no category picked yet; submitFeedback sends mPosition + 1, so an unpicked category
     * goes out as type 0 and the first entry as type 1.
     */
    private int mPosition = -1;
    /**
     * Kept so a repeated tap can dismiss the chooser already showing before a new one is created.
     */
    private DialogChooseImage mChooseImage;
    /**
     * Image file from the last camera, gallery or crop result; uploadPic reads it after
     * onActivityResult sets it.
     */
    private File mFile;
    // 图片上传后的URL
    private String mUrl = "";

    @Override
    protected void initTitle() {
        initTitleToolbar("意见反馈");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Arrays.asList gives a fixed-size list view of the array; initCateDialog hands it to
        // setPicker, so it must be filled before that call.
        mCats = Arrays.asList(cats);
    }

    @Override
    public void initView() {
        // The placeholder shows until uploadPic succeeds, which then hides it and shows ivPic.
        tvNoPic.setVisibility(View.VISIBLE);
        ivPic.setVisibility(View.GONE);
        initCateDialog();
    }

    private void initCateDialog() {
        // The picker is built once and reused; only the first index is meaningful because
        // setPicker gets a single list.
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Example: choosing the third entry gives options1 = 2, so the submitted type is
                // 3.
                mPosition = options1;
                String tx = mCats.get(options1);
                Log.e(mTag, "选择的分类：" + tx);
                tvCate.setText(tx);
            }
        }).build();
        pvOptions.setPicker(mCats);
    }

    @OnClick({R.id.tv_cate, R.id.iv_pic, R.id.sb_submit, R.id.tv_no_pic})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cate:
                // The isShowing check keeps a second tap from reopening a picker that is already
                // on screen.
                if (pvOptions != null && !pvOptions.isShowing()) {
                    pvOptions.show();
                }
                break;
            case R.id.iv_pic:
            // The placeholder and the image open the same chooser, so a picture can be replaced
            // after upload.
            case R.id.tv_no_pic:
                showAvatarDialog();
                break;
            case R.id.sb_submit:
                submitFeedback();
                break;
        }
    }

    /**
     * 显示选择上传方式的dialog
     */
    private void showAvatarDialog() {
        // Any chooser still showing is dismissed first, so this method leaves at most one on
        // screen.
        if (mChooseImage != null && mChooseImage.isShowing()) {
            mChooseImage.dismiss();
            mChooseImage = null;
        }
        mChooseImage = new DialogChooseImage(mContext);
        mChooseImage.setImageClickListener(this);
        mChooseImage.show();
    }


    /**
     * Content is checked before phone; only emptiness is tested. Category and picture are optional
     * and fall back to type 0 and an empty thumb.
     */
    private void submitFeedback() {
        String content = StringUtil.getText(editContent);
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }

        String phone = StringUtil.getText(editPhone);
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }

        Map<String, Object> in = new HashMap<>();
        in.put("type", mPosition + 1);
        in.put("content", StringUtil.getText(editContent));
        in.put("mobile", StringUtil.getText(editPhone));
        // Still "" unless an upload callback has stored a path.
        in.put("thumb", mUrl);
        // Only success is handled here: it confirms with a toast and closes the screen.
        BaseAPI.post(mContext, "user/addMsg", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                showToast("提交成功");
                finish();
            }
        });
    }

    /**
     * 点击使用手机拍摄触发的事件，需要相机权限
     */
    @Override
    public void onCameraClick() {
        // The dispatcher calls onNeedCamera directly if the permissions are already held,
        // otherwise it asks for them first.
        FeedBackActivityPermissionsDispatcher.onNeedCameraWithPermissionCheck(this);
    }

    /**
     * 从本地选择图片
     */
    @Override
    public void onFileClick() {
        FeedBackActivityPermissionsDispatcher.onNeedPhotoWithPermissionCheck(this);
    }


    @Override
    public void onCancelClick() {

    }

    /**
     * 有相机权限
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void onNeedCamera() {
        // Reached only through the dispatcher, after the camera and storage permissions are held
        // or granted.
        ImagePhotoUtil.openCameraImage(this);
    }

    /**
     * 有存储权限
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onNeedPhoto() {
        ImagePhotoUtil.openLocalImage(this);
    }


    /**
     * The dispatcher calls this for the camera permissions when a rationale is due, passing a
     * request whose proceed or cancel continues the flow.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void onShowRationale(final PermissionRequest request) {
    }

    /**
     * Called by the dispatcher when the camera request is refused or its rationale request is
     * cancelled.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void onDeniedCamera() {
        showToast("请打开手机拍照权限");
    }

    /**
     * Called by the dispatcher when the storage request for the gallery path is refused.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onDeniedSDcard() {
        showToast("请打开手机储存权限");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 获取拍摄的照片后上传
            case 5001:
                // Camera results carry no Uri in data here; the Uri is read from the static
                // ImagePhotoUtil.imageUriFromCamera.
                if (resultCode == RESULT_OK) {
                    Uri uri = ImagePhotoUtil.imageUriFromCamera;
                    mFile = FileUtil.getFilePhotoFromUri(this, uri);
                    uploadPic();
                }
                break;

            // 本地图片
            case 5002:
                if (resultCode == RESULT_OK) {
                    // The gallery Uri comes from the result Intent.
                    Uri uri = data.getData();
                    mFile = FileUtil.getFilePhotoFromUri(this, uri);
                    uploadPic();
                }
                break;
            //  获取裁剪的照片
            case UCrop.REQUEST_CROP:
                // The cropped output is uploaded directly here, with a loading dialog shown first,
                // and the returned path replaces mUrl.
                if (resultCode == RESULT_OK) {
                    Uri uri = UCrop.getOutput(data);
                    mFile = FileUtil.getFilePhotoFromUri(this, uri);
                    showLoadingDialog();
                    BaseAPI.upload(mContext, "upload/index", mFile, "4", new IHttpResultCallBack<FileUrl>() {
                        @Override
                        public void onSuccess(FileUrl response) {
                            mUrl = response.getFilepath();
                            showToast("上传成功");
                            GlideUtil.loadImageView(mContext, response.getFilepath(), ivPic);
                        }
                    });
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // 图片裁剪出错
                    UCrop.getError(data);
                    showToast("裁切出现错误");
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadPic() {
        // With no file, nothing is uploaded and mUrl keeps any earlier path.
        if (mFile == null) {
            return;
        }
        BaseAPI.upload(mContext, "upload/index", mFile, "4", new IHttpResultCallBack<FileUrl>() {
            @Override
            public void onSuccess(FileUrl response) {
                showToast("上传成功");
                // The path is stored before the image loads, so a submit after this point carries
                // the new picture.
                mUrl = response.getFilepath();
                GlideUtil.loadImageView(mContext, mUrl, ivPic);
                ivPic.setVisibility(View.VISIBLE);
                tvNoPic.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, granted or denied results would never reach onNeedCamera,
        // onNeedPhoto or the denied handlers.
        FeedBackActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
