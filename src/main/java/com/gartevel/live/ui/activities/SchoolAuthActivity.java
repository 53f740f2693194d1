/*
 * Lets the user submit a school-enrollment verification: school name, level and grade, admission
 * month, and up to five certificate photos. On start, initView builds the photo grid and the
 * pickers, then loads any earlier submission; its status decides whether the form stays editable
 * and whether the submit button shows. Each photo is taken with the camera or picked from storage
 * behind runtime permission checks, cropped square by UCrop, uploaded, and its returned path is
 * put in mData. mData is shared by the grid adapter, the delete and add handlers, the loader and
 * the submit step. Its last entry is an empty placeholder shown as the "add" tile, whenever fewer
 * than five photos are present.
 */
package com.gartevel.live.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.FileUrl;
import com.gartevel.live.domain.LevelOption;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.domain.SchoolAuth;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.FileUtil;
import com.gartevel.live.util.GlideUtil;
import com.gartevel.live.util.ImagePhotoUtil;
import com.gartevel.live.util.StringUtil;
import com.gartevel.live.view.dialog.DialogChooseImage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.XKeyboardUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * 学生认证
 */
@Route(path = "/user/authSchool")
@RuntimePermissions
public class SchoolAuthActivity extends BaseActivity implements DialogChooseImage.ChooseImageClickListener, SuperTextView.OnSuperTextViewClickListener {


    @BindView(R.id.tv_school)
    TextView                                           tvSchool;
    @BindView(R.id.edit_school)
    EditText                                           editSchool;
    @BindView(R.id.stv_teacher)
    SuperTextView                                      stvTeacher;
    @BindView(R.id.stv_gradation)
    SuperTextView                                      stvGradation;
    @BindView(R.id.rv_pic)
    RecyclerView                                       rvPic;
    @BindView(R.id.sb_submit)
    SuperButton                                        sbSubmit;
    @BindView(R.id.tv_status)
    TextView                                           tvStatus;
    @BindView(R.id.ll_status)
    LinearLayout                                       llStatus;
    /**
     * Photo paths backing the grid, at most five entries; a trailing empty string stands for the
     * add tile and is skipped on submit.
     */
    private List<String>                               mData;
    BaseQuickAdapter<String, BaseViewHolder>           mAdapter;
    /**
     * Cleared when the server reports an approved or pending submission; while false, tapping
     * delete or the add tile does nothing.
     */
    boolean isCanEdit = true;
    private DialogChooseImage mChooseImage;
    /**
     * Local file of the image currently being handled; after a successful crop it holds the
     * cropped output that uploadImage sends.
     */
    private File              mFile;
    /**
     * Two-level picker for school level and grade; built once in initLevelDialog and shown from
     * onClickListener.
     */
    private OptionsPickerView pvOptions;
    /**
     * Year-and-month picker for the admission date; built once in initYearAndMonthDialog.
     */
    private TimePickerView    pvTime;

    @Override
    protected void initTitle() {
        initTitleToolbar("学籍认证");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_auth;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mData = new ArrayList<>();


    }

    @Override
    public void initView() {
        // Seeds the add-tile placeholder so the grid is never empty; relies on initData having
        // already created mData.
        mData.add("");

        rvPic.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvPic.setAdapter(mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_auth_pic_list, mData) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

                // Only an empty string in the last position is drawn as the add tile with its
                // hint; every other entry shows the image and its delete button.
                if (helper.getAdapterPosition() == mAdapter.getData().size() - 1 && TextUtils.isEmpty(item)) {
                    helper.getView(R.id.iv_pic).setVisibility(View.GONE);
                    helper.getView(R.id.tv_hint).setVisibility(View.VISIBLE);//加载图片描述
                    helper.getView(R.id.iv_del).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_hint).setVisibility(View.GONE);//加载图片描述
                    helper.getView(R.id.iv_del).setVisibility(View.VISIBLE);
                }
                ImageView imageView = helper.getView(R.id.iv_pic);


                GlideUtil.loadImageView(mContext, item, imageView);
                // The delete button is hidden on the add tile, so in practice this removes a real
                // photo, and only while editing is allowed.
                helper.getView(R.id.iv_del).setOnClickListener(v -> {
                    if (isCanEdit) {

                        // Keeps at least one entry in the list, so the placeholder or the last
                        // photo is never removed down to an empty list.
                        if (mData.size() >= 2) {
                            mData.remove(helper.getAdapterPosition());
                        }

                        // Brings back the add tile once a full list shrinks. Example: five photos
                        // and no placeholder, delete one, four remain with a non-empty last entry,
                        // so "" is appended.
                        if (mData.size() < 5 && !TextUtils.isEmpty(mData.get(mData.size() - 1))) {
                            mData.add("");
                        }

                        mAdapter.notifyDataSetChanged();
                    }


                });
            }
        });

        mAdapter.setEnableLoadMore(false);

        // Only a tap on the empty placeholder opens the image source dialog; taps on real photos
        // are ignored.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mData.size() <= 5 && TextUtils.isEmpty(mData.get(position))) {

                if (isCanEdit && mChooseImage != null && !mChooseImage.isShowing()) {
                    mChooseImage.show();
                }

            }
        });

        // The dialogs are built before the click listeners are attached, so the first tap always
        // finds a picker to show.
        initAvatarDialog();
        initLevelDialog();
        initYearAndMonthDialog();

        stvGradation.setOnSuperTextViewClickListener(this);
        stvTeacher.setOnSuperTextViewClickListener(this);

        // 获取数据
        getSchoolData();


    }

    /**
     * Fetches the last submission. It sets the status text, edit lock and prefilled fields, and
     * replaces the photo list with the server's thumbnails. Nothing changes if the response is
     * null.
     */
    private void getSchoolData() {
        BaseAPI.get(mContext, "user/schoolAuthenticateDetail", new IHttpResultCallBack<SchoolAuth>() {
            @Override
            public void onSuccess(SchoolAuth response) {
                if (response != null) {
                    //（0认证非、1认证成功，2认证中,3认证失败）,
                    switch (response.getSchoolStatus()) {
                        case "0":
                            tvStatus.setText("暂时未提交认证");
                            break;
                        // No break here: an approved status runs on into the pending branch, so
                        // both lock the form and fill in the saved values.
                        case "1":
                            tvStatus.setText("认证通过");
                            // 认证通过后同样锁定编辑
                        case "2":

                            tvStatus.setText("正在认证审核中");
                            isCanEdit = false;
                            editSchool.setFocusable(false);
                            editSchool.setText(response.getSchoolName());
                            stvGradation.setRightString(response.getAdmissionTime());
                            stvTeacher.setRightString(response.getEducation());
                            sbSubmit.setClickable(false);
                            break;
                        // On rejection the saved values are shown again and stay editable, so the
                        // user can correct and resubmit.
                        case "3":
                            tvStatus.setText("认证失败");

                            editSchool.setFocusable(true);
                            editSchool.setText(response.getSchoolName());
                            stvGradation.setRightString(response.getAdmissionTime());
                            stvTeacher.setRightString(response.getEducation());
                            sbSubmit.setClickable(true);
                            break;
                    }
                }
                if (response == null) {
                    return;
                }
                // The status line is hidden only when approved; every other status, including
                // never submitted, keeps it visible.
                if (!TextUtils.equals("1", response.getSchoolStatus())) {
                    tvStatus.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setVisibility(View.GONE);
                }
                // Approved and pending submissions cannot be sent again, so the submit button is
                // removed for those two statuses.
                if ("1".equals(response.getSchoolStatus()) || "2".equals(response.getSchoolStatus())) {
                    sbSubmit.setVisibility(View.GONE);
                } else {
                    sbSubmit.setVisibility(View.VISIBLE);
                }

                // An empty or missing thumbnail list keeps the local placeholder. Otherwise the
                // server paths replace it, plus an add tile if fewer than five. Example: three
                // paths become three photos and "".
                if (response.getThumbs() != null && response.getThumbs().size() != 0) {
                    mData.clear();
                    mData.addAll(response.getThumbs());
                    if (mData.size() < 5 && !TextUtils.isEmpty(mData.get(mData.size() - 1))) {
                        mData.add("");
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * 仅年月 time
     */
    private void initYearAndMonthDialog() {

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Months in Calendar start at 0, so the range runs from 1980/01/01 to the last day of the
        // current year.
        startDate.set(1980, 0, 1);
        // Calendar months are zero-based, so 11 with day 31 is the last day of December of the
        // current year.
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);
        // 时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            // Only year and month wheels are enabled, so the chosen date is written as "yyyy/MM",
            // for example "2015/09"; submitData sends that text as admissionTime.
            @Override
            public void onTimeSelect(Date date, View v) {


                stvGradation.setRightString(XDateUtils.format(date, "yyyy/MM"));


            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(startDate, endDate)
                .setContentTextSize(16)
                .build();

    }

    /**
     * Builds a fixed level list and, at the same index, the grades each level offers: 6, 3, 3, 4
     * and 3 entries for the five levels.
     */
    private void initLevelDialog() {

        List<LevelOption> options1Items = new ArrayList<>();
        options1Items.add(new LevelOption("小学"));
        options1Items.add(new LevelOption("初中"));
        options1Items.add(new LevelOption("高中"));
        options1Items.add(new LevelOption("大学"));
        options1Items.add(new LevelOption("研究生"));

        // 选项2
        List<List<LevelOption>> options2Items = new ArrayList<>();
        // Grade lists must be added in the same order as the levels, because the picker pairs
        // options2Items.get(i) with options1Items.get(i).
        List<LevelOption> livelOption1 = new ArrayList<>();

        livelOption1.add(new LevelOption("一年级"));
        livelOption1.add(new LevelOption("二年级"));
        livelOption1.add(new LevelOption("三年级"));
        livelOption1.add(new LevelOption("四年级"));
        livelOption1.add(new LevelOption("五年级"));
        livelOption1.add(new LevelOption("六年级"));
        options2Items.add(livelOption1);
        List<LevelOption> livelOption2 = new ArrayList<>();
        livelOption2.add(new LevelOption("一年级"));
        livelOption2.add(new LevelOption("二年级"));
        livelOption2.add(new LevelOption("三年级"));

        options2Items.add(livelOption2);

        List<LevelOption> livelOption3 = new ArrayList<>();
        livelOption3.add(new LevelOption("一年级"));
        livelOption3.add(new LevelOption("二年级"));
        livelOption3.add(new LevelOption("三年级"));
        options2Items.add(livelOption3);

        List<LevelOption> livelOption4 = new ArrayList<>();
        livelOption4.add(new LevelOption("一年级"));
        livelOption4.add(new LevelOption("二年级"));
        livelOption4.add(new LevelOption("三年级"));
        livelOption4.add(new LevelOption("四年级"));
        options2Items.add(livelOption4);

        List<LevelOption> livelOption5 = new ArrayList<>();
        livelOption5.add(new LevelOption("一年级"));
        livelOption5.add(new LevelOption("二年级"));
        livelOption5.add(new LevelOption("三年级"));

        options2Items.add(livelOption5);


        // Confirming a choice writes "level/grade" into the level field, which submitData later
        // sends as education.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String str = "options1: " + options1 + "\noptions2: " + options2 + "\n options3: " + options3;

                Log.e(mTag, "str = " + str);

                // Example: options1 = 1 and options2 = 2 give "初中/三年级", the second level and its
                // third grade.
                stvTeacher.setRightString(options1Items.get(options1).getPickerViewText() + "/" + options2Items.get(options1).get(options2).getPickerViewText());
            }

        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            // Also fills the field while the wheels scroll, so the text matches the wheels before
            // the user confirms.
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

                String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                Log.e(mTag, "str = " + str);
                stvTeacher.setRightString(options1Items.get(options1).getPickerViewText() + "/" + options2Items.get(options1).get(options2).getPickerViewText());
            }
        })

                .setContentTextSize(16)
                .build();

        // Links the two lists so the second wheel shows the grades for whichever level the first
        // wheel selects.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器


    }

    /**
     * Dismisses and drops any open chooser before building a fresh one with this activity as its
     * listener.
     */
    private void initAvatarDialog() {
        if (mChooseImage != null && mChooseImage.isShowing()) {
            mChooseImage.dismiss();
            mChooseImage = null;
        }

        mChooseImage = new DialogChooseImage(mContext);
        mChooseImage.setImageClickListener(this);
    }

    /**
     * Dismisses the chooser if it is still showing when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mChooseImage != null && mChooseImage.isShowing()) mChooseImage.dismiss();
    }

    @Override
    public void onCancelClick() {

    }

    /**
     * The generated PermissionsDispatcher helper checks the permissions and calls onNeedCamera
     * only once they are granted.
     */
    @Override
    public void onCameraClick() {
        SchoolAuthActivityPermissionsDispatcher.onNeedCameraWithPermissionCheck(this);
    }

    @Override
    public void onFileClick() {
        SchoolAuthActivityPermissionsDispatcher.onNeedPhotoWithPermissionCheck(this);
    }

    /**
     * PermissionsDispatcher needs these annotated methods to be non-private so its generated
     * helper can call them.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onNeedCamera() {
        ImagePhotoUtil.openCameraImage(this);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onNeedPhoto() {
        ImagePhotoUtil.openLocalImage(this);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onShowRationale(PermissionRequest request) {
    }

    /**
     * Shown when any permission in the camera set is refused.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onDeniedCamera() {
        showToast("请打开手机拍照权限");
    }

    /**
     * Shown when storage permission for the gallery path is refused.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onDeniedSDcard() {
        showToast("请打开手机储存权限");
    }

    /**
     * Both image sources send their picture to UCrop first. Only the cropped result is uploaded,
     * and a failed or cancelled step uploads nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5001:
                if (resultCode == RESULT_OK) {
                    // The camera branch reads from the URI ImagePhotoUtil stored when it opened
                    // the camera, not from the result intent.
                    mFile = FileUtil.getFilePhotoFromUri(this, ImagePhotoUtil.imageUriFromCamera);

                    initUCrop(ImagePhotoUtil.imageUriFromCamera);
                }
                break;
            case 5002:
                if (resultCode == RESULT_OK) {
                    // The gallery branch first deletes any file still held in mFile, then takes
                    // the picked image from the result intent.
                    if (mFile != null && mFile.exists()) {
                        mFile.delete();
                        mFile = null;
                    }
                    mFile = FileUtil.getFilePhotoFromUri(this, data.getData());
                    initUCrop(data.getData());
                }
                break;
            case UCrop.REQUEST_CROP://裁减图片

                if (resultCode == RESULT_OK) {
                    // The cropped output replaces mFile, and that file is uploaded.
                    mFile = FileUtil.getFilePhotoFromUri(this, UCrop.getOutput(data));
                    uploadImage();

                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    showToast("裁切出现错误");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Uploads mFile with a loading dialog. On success the new server path takes the placeholder's
     * spot, and a new placeholder is added below five entries.
     */
    private void uploadImage() {
        showLoadingDialog();
        BaseAPI.upload(mContext, "upload/index", mFile, "3", new IHttpResultCallBack<FileUrl>() {
            @Override
            public void onSuccess(FileUrl response) {
                showToast("上传成功");

                // Drops the trailing add tile before adding the new path, so the placeholder stays
                // last.
                if (mData != null && mData.size() >= 1) {
                    mData.remove(mData.get(mData.size() - 1));
                }

                mData.add(response.getFilepath());
                // Example: ["a", ""] becomes ["a", "b", ""]; four photos plus a placeholder become
                // five photos with no add tile, which ends further uploads.
                if (mData.size() < 5) {
                    mData.add("");
                }
                mAdapter.notifyDataSetChanged();


            }
        });
    }


    /**
     * Closes the soft keyboard before opening a picker. The isShowing check keeps a repeated tap
     * from opening the same picker twice.
     */
    @Override
    public void onClickListener(SuperTextView superTextView) {
        switch (superTextView.getId()) {
            case R.id.stv_teacher:
                XKeyboardUtils.closeKeyboard(this);
                if (pvOptions != null && !pvOptions.isShowing()) {
                    pvOptions.show();
                }

                break;
            case R.id.stv_gradation:
                XKeyboardUtils.closeKeyboard(this);
                if (pvTime != null && !pvTime.isShowing()) {
                    pvTime.show();
                }

                break;
        }
    }

    /**
     * Bound through ButterKnife to the submit button; the id check only lets that button trigger a
     * submit.
     */
    @OnClick(R.id.sb_submit)
    void onClick(View view) {

        if (view.getId() == R.id.sb_submit) {
            submitData();
        }


    }

    /**
     * 上传提交
     */
    private void submitData() {

        // Checks each field in order and stops at the first missing one with a toast: school,
        // level, admission month, then photos.
        String school = StringUtil.getText(editSchool);
        if (TextUtils.isEmpty(school)) {
            showToast("请输入学校");
            return;
        }

        if (TextUtils.isEmpty(stvTeacher.getRightString())) {
            showToast("请选择层次");
            return;
        }

        if (TextUtils.isEmpty(stvGradation.getRightString())) {
            showToast("请选择入学时间");
            return;
        }

        // A list holding only the placeholder means no photo has been uploaded yet.
        if (mData == null || (mData.size() == 1 && TextUtils.isEmpty(mData.get(0)))) {
            showToast("请先上传证书照片");
            return;

        }

        // Joins the non-empty paths with commas, skipping the placeholder. Example: ["a", "b", ""]
        // builds "a,b," and the trailing comma is cut off to give "a,b".
        StringBuffer url = new StringBuffer();
        for (String str : mData) {
            if (!TextUtils.isEmpty(str)) {
                url.append(str);
                url.append(",");
            }
        }
        String thumb = url.substring(0, url.length() - 1);


        // The request keys schoolName, education, admissionTime and thumbs are sent as the form
        // body.
        Map<String, Object> in = new HashMap<>();

        in.put("schoolName", school);
        in.put("education", stvTeacher.getRightString());
        in.put("admissionTime", stvGradation.getRightString());
        in.put("thumbs", thumb);


        BaseAPI.post(mContext, "user/schoolAuthenticate", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {

                // Closes the screen once the server accepts the submission; reopening it reloads
                // the new status through getSchoolData.
                finish();

            }
        });


    }

    /**
     * 图像裁切设置
     *
     * @param uri 原图路径
     */
    private void initUCrop(Uri uri) {
        // Names the crop output after the current time, for example "20240101_120000.jpeg" in the
        // cache directory, so each crop gets its own file.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long                      time   = System.currentTimeMillis();
        String                    imageName   = timeFormatter.format(new Date(time));
        Uri                       destinationUri  = Uri.fromFile(new File(getCacheDir(), imageName + ".jpeg"));
        UCrop.Options             options = new UCrop.Options();
        /**
         * 设置三个标签页各自支持的手势
         */
        options.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL);
            /*
               UI设置
             * */
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        /**
         *   设置最大手势缩放比例
         */
        options.setMaxScaleMultiplier(5);
        /**
         *   设置动画时间
         */
        options.setImageToCropBoundsAnimDuration(666);

        // Crops to a 1:1 square capped at 400 by 400 pixels; UCrop reports back through
        // onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)//横纵比
                .withMaxResultSize(400, 400)//最大范围
                .withOptions(options)//额外配置参数
                .start(this);
    }

    /**
     * Forwards permission results to the generated dispatcher so the matching annotated method
     * runs: onNeedCamera, onNeedPhoto, or a denial toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SchoolAuthActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
