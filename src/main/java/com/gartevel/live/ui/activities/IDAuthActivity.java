/*
 * Screen for submitting a real-name check made of a name, an ID number and two uploaded card
 * photos. On start it fetches the stored check from the server. It fills the form read-only when
 * the status is "1" or "2", and editable when it is "3". Tapping the front or back area records
 * the side in mType and opens a chooser dialog. After permission checks, a camera or gallery image
 * goes through a square crop and is uploaded, and the returned path is kept in mFrontUrl or
 * mReverseUrl. Submitting posts the four values and closes the screen on success.
 */
package com.gartevel.live.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import com.gartevel.live.R;
import com.gartevel.live.domain.FileUrl;
import com.gartevel.live.domain.IdAuth;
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
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/user/authName")
@RuntimePermissions
public class IDAuthActivity extends BaseActivity implements DialogChooseImage.ChooseImageClickListener {


    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.sb_submit)
    SuperButton sbSubmit;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_cardnumber)
    EditText editCardnumber;
    @BindView(R.id.tv_id_front)
    DrawableTextView tvIdFront;
    @BindView(R.id.ll_front)
    LinearLayout llFront;
    @BindView(R.id.tv_id_reverse)
    DrawableTextView tvIdReverse;
    @BindView(R.id.ll_reverse)
    LinearLayout llReverse;
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.iv_reverse)
    ImageView ivReverse;

    private DialogChooseImage mChooseImage;
    /**
     * Image handed to uploadFile. Each branch of onActivityResult overwrites it, and the file from
     * the crop result is the one that gets uploaded.
     */
    private File mFile;
    /**
     * Set by onClick each time a chooser opens, and read only when an upload finishes, not when it
     * starts.
     */
    private int mType = 1;//1 正面  2反面
    /**
     * Server paths from finished uploads, one per side. saveData will not submit until both are
     * non-empty. The status fetch shows stored images but never fills these, so a status "3"
     * record still needs both photos uploaded again before it can be resubmitted.
     */
    private String mFrontUrl;
    private String mReverseUrl;

    @Override
    protected void initTitle() {
        initTitleToolbar("实名认证");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_idauth;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // The status text stays hidden until the fetch decides whether to show it.
        tvStatus.setVisibility(View.GONE);
        getAuthData();
    }

    /**
     * Fetches the stored check with no parameters and sets the form from idcardStatus. "0" only
     * sets the status text. "1" and "2" show the stored name, number and both images, with inputs
     * and taps disabled. "3" shows the same data but leaves it editable for a retry. Any other
     * value skips the switch.
     */
    private void getAuthData() {
        Map<String, Object> in = new HashMap<>();
        BaseAPI.get(mContext, "user/IDAuthenticateDetail", in, new IHttpResultCallBack<IdAuth>() {
            @Override
            public void onSuccess(IdAuth response) {
                if (response != null) {
                    switch (response.getIdcardStatus()) {
                        case "0":
                            tvStatus.setText("暂时未提交认证");
                            break;
                        case "1":
                            tvStatus.setText("暂时未提交认证");
                            // falls through to show the submitted data read-only
                        case "2":
                            tvStatus.setText("正在认证审核中");
                            // Making the fields unfocusable stops typing into the name and number
                            // while the record is under review.
                            editCardnumber.setFocusable(false);
                            editName.setFocusable(false);
                            editName.setText(response.getRealName());
                            editCardnumber.setText(response.getIDCardNo());
                            tvIdFront.setVisibility(View.GONE);
                            ivFront.setVisibility(View.VISIBLE);
                            GlideUtil.loadImageView(mContext, response.getIDCardFront(), ivFront);
                            tvIdReverse.setVisibility(View.GONE);
                            ivReverse.setVisibility(View.VISIBLE);
                            GlideUtil.loadImageView(mContext, response.getIDCardBack(), ivReverse);
                            // With these areas unclickable, no new photo can be chosen and nothing
                            // can be submitted.
                            llReverse.setClickable(false);
                            llFront.setClickable(false);
                            sbSubmit.setClickable(false);
                            break;
                        case "3":
                            tvStatus.setText("认证失败");
                            tvIdFront.setVisibility(View.GONE);
                            ivFront.setVisibility(View.VISIBLE);
                            editName.setText(response.getRealName());
                            editCardnumber.setText(response.getIDCardNo());
                            tvIdFront.setVisibility(View.GONE);
                            ivFront.setVisibility(View.VISIBLE);
                            GlideUtil.loadImageView(mContext, response.getIDCardFront(), ivFront);
                            tvIdReverse.setVisibility(View.GONE);
                            ivReverse.setVisibility(View.VISIBLE);
                            GlideUtil.loadImageView(mContext, response.getIDCardBack(), ivReverse);
                            // Status "3" turns both photo areas and submit back on so the user can
                            // correct and resend.
                            llReverse.setClickable(true);
                            llFront.setClickable(true);
                            sbSubmit.setClickable(true);
                            break;
                    }

                }
                // A null response leaves the status text hidden and submit as the layout defines
                // it.
                if (response == null) {
                    return;
                }
                // The status text shows for every status except "1". For example, "0" shows it and
                // "1" hides it.
                if (!TextUtils.equals("1", response.getIdcardStatus())) {
                    tvStatus.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setVisibility(View.GONE);
                }
                // Submit is hidden for "1" and "2", and shown for "0", "3" or any other value.
                if ("1".equals(response.getIdcardStatus()) || "2".equals(response.getIdcardStatus())) {
                    sbSubmit.setVisibility(View.GONE);
                } else {
                    sbSubmit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The front and back areas set mType before opening the chooser, so the later upload knows
     * which side it fills.
     */
    @OnClick({R.id.sb_submit, R.id.ll_front, R.id.ll_reverse})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_submit:
                saveData();
                break;
            case R.id.ll_front:
                mType = 1;
                showAvatarDialog();
                break;
            case R.id.ll_reverse:
                mType = 2;
                showAvatarDialog();

        }
    }

    /**
     * Checks name, then number, then both uploaded paths, and stops with a toast at the first
     * empty one. Only emptiness is checked, not the number's format. Only onSuccess is overridden
     * here, and it closes the screen.
     */
    private void saveData() {
        String name = StringUtil.getText(editName);
        if (TextUtils.isEmpty(name)) {
            showToast("请输入真实姓名");
            return;
        }
        String number = StringUtil.getText(editCardnumber);
        if (TextUtils.isEmpty(number)) {
            showToast("请输入正确的身份证号码");
            return;
        }
        if (TextUtils.isEmpty(mFrontUrl) || TextUtils.isEmpty(mReverseUrl)) {
            showToast("请先上传身份证照片");
            return;
        }
        Map<String, Object> in = new HashMap<>();
        // The fields are read again here instead of reusing name and number.
        in.put("realName", StringUtil.getText(editName));
        in.put("IDCardNo", StringUtil.getText(editCardnumber));
        in.put("IDCardFront", mFrontUrl);
        in.put("IDCardBack", mReverseUrl);
        BaseAPI.post(mContext, "user/IDAuthenticate", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                finish();
            }
        });

    }


    /**
     * 显示 头像选择框
     */
    private void showAvatarDialog() {
        // Any open chooser is dismissed and dropped before a new one is built, so only one shows
        // at a time.
        if (mChooseImage != null && mChooseImage.isShowing()) {
            mChooseImage.dismiss();
            mChooseImage = null;
        }

        mChooseImage = new DialogChooseImage(mContext);
        // With this activity as listener, the dialog's cancel, camera and file choices arrive in
        // the three callbacks below.
        mChooseImage.setImageClickListener(this);
        mChooseImage.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the chooser from outliving the activity's window.
        if (mChooseImage != null && mChooseImage.isShowing()) {
            mChooseImage.dismiss();
        }
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onCameraClick() {
        // The dispatcher runs onNeedCamera only once every permission in its list is held, asking
        // first if needed.
        IDAuthActivityPermissionsDispatcher.onNeedCameraWithPermissionCheck(this);
    }

    @Override
    public void onFileClick() {
        IDAuthActivityPermissionsDispatcher.onNeedPhotoWithPermissionCheck(this);
    }

    /**
     * Reached only through the dispatcher once its permissions are held. The camera result is read
     * in the 5001 branch of onActivityResult from ImagePhotoUtil.imageUriFromCamera.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void onNeedCamera() {
        ImagePhotoUtil.openCameraImage(this);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void onNeedPhoto() {
        ImagePhotoUtil.openLocalImage(this);
    }


    /**
     * The request object is not used, so neither proceed nor cancel runs and no permission prompt
     * follows from this path.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void onShowRationale(PermissionRequest permissionRequest) {

    }


    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void onDeniedCamera() {
        showToast("请打开手机拍照权限");
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onDeniedSDcard() {
        showToast("请打开手机储存权限");
    }

    /**
     * Handles three results. 5001 crops the camera image, 5002 crops the picked image, and the
     * crop result is uploaded. Non-OK results for 5001 and 5002 do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5001:
                if (resultCode == Activity.RESULT_OK) {
                    // The file set here is replaced by the crop result before any upload reads it.
                    mFile = FileUtil.getFilePhotoFromUri(this, ImagePhotoUtil.imageUriFromCamera);
                    initUCrop(ImagePhotoUtil.imageUriFromCamera);
                }
                break;
            case 5002:
                if (resultCode == Activity.RESULT_OK) {
                    mFile = FileUtil.getFilePhotoFromUri(this, data.getData());
                    initUCrop(data.getData());
                }
                break;
            case UCrop.REQUEST_CROP:
                // 头像裁剪完成
                if (resultCode == RESULT_OK) {
                    // The cropped image's Uri comes from the returned intent; it points to the
                    // cache file chosen in initUCrop.
                    Uri resultUri = UCrop.getOutput(data);
                    mFile = FileUtil.getFilePhotoFromUri(this, resultUri);
                    uploadFile();
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    showToast("裁切出现错误");
                }
                break;
        }
    }

    /**
     * Shows a loading dialog and uploads mFile with type argument "3". On success it picks the
     * side by mType at that moment, keeps the returned path for saveData, and swaps that side's
     * placeholder for the image.
     */
    private void uploadFile() {
        showLoadingDialog();
        BaseAPI.upload(mContext, "upload/index", mFile, "3", new IHttpResultCallBack<FileUrl>() {
            @Override
            public void onSuccess(FileUrl response) {
                showToast("上传成功");
                if (mType == 1) {
                    mFrontUrl = response.getFilepath();
                    GlideUtil.loadImageView(mContext, response.getFilepath(), ivFront);
                    ivFront.setVisibility(View.VISIBLE);
                    tvIdFront.setVisibility(View.GONE);
                } else {
                    mReverseUrl = response.getFilepath();
                    GlideUtil.loadImageView(mContext, response.getFilepath(), ivReverse);
                    ivReverse.setVisibility(View.VISIBLE);
                    tvIdReverse.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Crops into a cache file named yyyyMMdd_HHmmss.jpeg from the current time, so two crops in
     * the same second share one file.
     */
    private void initUCrop(Uri uri) {
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = timeFormatter.format(new Date(time));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), imageName + ".jpeg"));

        UCrop.Options options = new UCrop.Options();
        // Allows scaling and rotating, and both together, in the crop screen.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        // The user can zoom to at most 5 times; 666 is the duration in milliseconds of the
        // animation that moves the image back inside the crop bounds.
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);

        // The crop box is square and the result is capped at 400 by 400, so a 3000×2000 photo
        // cropped square comes back at most 400×400.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)//设置裁剪框比例
                .withMaxResultSize(400, 400)//设置裁剪结果 最大值
                .withOptions(options)
                .start(IDAuthActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the system's answer lets the dispatcher run the pending action or the
        // matching denied handler.
        IDAuthActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
