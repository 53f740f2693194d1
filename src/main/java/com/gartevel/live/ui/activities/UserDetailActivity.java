/*
 * Shows the signed-in user's profile and lets them edit it, with each change either posted
 * straight to the server or routed to another screen. initView wires the row clicks, paints the
 * sex toggle, then starts two independent requests: the profile, which is cached in MyApplication
 * and painted into the rows, and the region tree, which feeds a three-level picker. Text fields,
 * phone and email open routed screens with request code 100, and an OK result there triggers a
 * profile refetch; sex and region are posted from this screen. An avatar change runs from the
 * choose-image dialog through a permission check to the camera or gallery, then a square UCrop
 * crop, a file upload, and finally user/editAvatar. The sex flag, the picker lists and the cropped
 * file are shared between these callbacks.
 */
package com.gartevel.live.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.Area;
import com.gartevel.live.domain.FileUrl;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.domain.User;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.BaseURL;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.FileUtil;
import com.gartevel.live.util.GlideUtil;
import com.gartevel.live.util.ImagePhotoUtil;
import com.gartevel.live.util.okhttp.OkHttpUtil;
import com.gartevel.live.util.okhttp.RxFileCallBack;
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

import okhttp3.Call;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 修改个人资料
 */
@RuntimePermissions
@Route(path = "/user/detail")
public class UserDetailActivity extends BaseActivity implements SuperTextView.OnSuperTextViewClickListener, DialogChooseImage.ChooseImageClickListener {


    /**
     * Each SuperTextView row shows its current value as the right string; initListener routes all
     * of their clicks to onClickListener.
     */
    @BindView(R.id.stv_avatar)
    SuperTextView stvAvatar;
    @BindView(R.id.stv_occupation)
    SuperTextView stvOccupation;
    @BindView(R.id.stv_signature)
    SuperTextView stvSignature;
    @BindView(R.id.stv_nickname)
    SuperTextView stvNickname;
    @BindView(R.id.stv_area)
    SuperTextView stvArea;
    /**
     * sbMale and sbFemale act as a two-state toggle whose colours selectSex repaints from mSex.
     */
    @BindView(R.id.sb_male)
    TextView sbMale;
    @BindView(R.id.sb_female)
    TextView sbFemale;
    @BindView(R.id.stv_phone)
    SuperTextView stvPhone;
    @BindView(R.id.stv_email)
    SuperTextView stvEmail;
    @BindView(R.id.stv_pwd)
    SuperTextView stvPwd;
    @BindView(R.id.stv_auth)
    SuperTextView stvAuth;
    @BindView(R.id.stv_teacher)
    SuperTextView stvTeacher;
    @BindView(R.id.stv_school)
    SuperTextView stvSchool;
    /**
     * Divider that initListener shows for students and hides for teachers, along with the student
     * verification rows.
     */
    @BindView(R.id.line)
    View line;
    @BindView(R.id.stv_auth_teacher)
    SuperTextView stvAuthTeacher;

    /**
     * 0 paints and sends male; any other value is treated as female. It is sent to the server as
     * an int, while the profile delivers sex as a string.
     */
    private int mSex = 0;
    /**
     * Single avatar-source dialog, kept so that a new tap or onDestroy can dismiss the one that is
     * showing.
     */
    private DialogChooseImage mChooseImage;
    /**
     * Local file resolved from the UCrop output URI; it is the file passed to the upload.
     */
    private File mFile;


    @Override
    protected void initTitle() {
        initTitleToolbar("个人资料");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    /**
     * Listeners and row visibility come first and are based on the cached user. selectSex paints
     * the default male state until the profile arrives. The profile and region requests are both
     * asynchronous and may finish in either order.
     */
    @Override
    public void initView() {
        initListener();
        selectSex();
        getUserInfo();
        getArea();
    }

    /**
     * The picker lists run in parallel: options2Items.get(i) holds the regions of area i, and
     * options3Items.get(i).get(j) holds the sub-regions of region j of area i. All three must stay
     * index-aligned.
     */
    private List<Area> options1Items = new ArrayList<>();
    private List<List<Area.RegionBean>> options2Items = new ArrayList<>();
    private List<List<List<Area.RegionBean>>> options3Items = new ArrayList<>();
    /**
     * Indices of the last confirmed picker selection; they stay -1 until the user confirms one.
     */
    private int mOptions1 = -1;
    private int mOptions2 = -1;
    private int mOptions3 = -1;
    /**
     * Null until the region list has loaded, so tapping the area row before then does nothing.
     */
    private OptionsPickerView pvOptions;

    /**
     * Builds the second and third levels in the same order as cates, so one index refers to the
     * same area everywhere. For example, cates [A with regions [B with [C, D]]] gives
     * options2Items [[B]] and options3Items [[[C, D]]].
     */
    private void initArea(List<Area> cates) {
        options1Items = cates;
        for (Area cate : cates) {
            List<Area.RegionBean> beans = cate.getRegion();
            options2Items.add(beans);
            List<List<Area.RegionBean>> catebeans = new ArrayList<>();
            for (Area.RegionBean catBean : beans) {
                List<Area.RegionBean> beanList = catBean.getRegion();
                catebeans.add(beanList);
            }
            options3Items.add(catebeans);
        }
        // On confirm, the three indices give a display text joined with "/" and an id string
        // joined with ",". Picking (0, 0, 1) in the example above gives "A/B/D" and "idA,idB,idD".
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mOptions1 = options1;
                mOptions2 = option2;
                mOptions3 = options3;
                //返回的分别是三个级别的选中位置
                final String tx = options1Items.get(options1).getPickerViewText()
                        + "/" + options2Items.get(options1).get(option2).getPickerViewText()
                        + "/" + options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                Log.e(mTag, "选择的地区：" + tx);
                String id = options1Items.get(options1).getRegionid()
                        + "," + options2Items.get(options1).get(option2).getRegionid()
                        + "," + options3Items.get(options1).get(option2).get(options3).getRegionid();
                // regionId is posted as one comma-joined string of the three ids, not as separate
                // fields.
                Map<String, Object> in = new HashMap<>();
                in.put("regionId", id);
                BaseAPI.post(mContext, "user/eidtProfile", in, new IHttpResultCallBack<NoData>() {
                    @Override
                    public void onSuccess(NoData response) {
                        showToast("修改成功");
                        // tx is final so this callback can use it. The row text changes only after
                        // the server accepts, so a failed post leaves the old area shown.
                        stvArea.setRightString(tx);
                    }
                });
            }
        })
                .setContentTextSize(16)
                .build();
        // The picker reads the three aligned lists by the same indices that the listener later
        // uses to look up names and ids.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
    }

    /**
     * Runs each time the screen returns to the foreground. It shows the cached phone number at
     * once, then refetches the whole profile, which also picks up changes from screens opened
     * without a result code.
     */
    @Override
    protected void onResume() {
        super.onResume();
        stvPhone.setRightString(MyApplication.getInstance().getmUser().getMobile());
        getUserInfo();
    }

    /**
     * A null region list is ignored, which leaves pvOptions null and the area row inert.
     */
    private void getArea() {
        BaseAPI.post(mContext, "region/index", new IHttpListCallBack<List<Area>>() {
            @Override
            public void onSuccess(List<Area> response) {
                if (response != null) {
                    initArea(response);
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The response replaces the cached user in MyApplication before painting, so later reads
        // of getmUser see fresh values. The avatar and email are only overwritten when non-empty,
        // so the existing image or text stays otherwise.
        BaseAPI.post(mContext, "user/profile", new IHttpResultCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                if (response != null) {
                    MyApplication.getInstance().setmUser(response);
                    if (!TextUtils.isEmpty(response.getAvatar())) {
                        GlideUtil.loadCircleImageViewLoding(mContext, response.getAvatar(), stvAvatar.getRightIconIV());
                    }
                    stvOccupation.setRightString(response.getProfession());
                    stvSignature.setRightString(response.getIntroduce());
                    stvNickname.setRightString(response.getNickname());
                    stvArea.setRightString(response.getRegionName());
                    // 0 男 1  女
                    if (TextUtils.equals(response.getSex(), "0")) {
                        mSex = 0;
                    } else {
                        mSex = 1;
                    }
                    selectSex();
                    stvPhone.setRightString(response.getMobile());
                    if (!TextUtils.isEmpty(response.getEmail())) {
                        stvEmail.setRightString(response.getEmail());
                    }
                    // 用户类型：0学生 1老师 2教育机构
                    switch (response.getUserType()) {
                        case 0:
                            stvSignature.setLeftString("个性签名");
                            // 学生
                            // 身份认证：0未认证 1已认证 2认证中 3认证失败
                            switch (response.getIdcardStatus()) {
                                case "0":
                                    stvAuth.setRightString("未认证");
                                    break;
                                case "1":
                                    stvAuth.setRightString("已认证");
                                    break;
                                case "2":
                                    stvAuth.setRightString("认证中");
                                    break;
                                case "3":
                                    stvAuth.setRightString("认证失败");
                                    break;
                                default:
                            }

                            // 学校认证：0未认证 1已认证 2认证中 3认证失败
                            switch (response.getSchoolStatus()) {
                                case "0":
                                    stvSchool.setRightString("未认证");
                                    break;
                                case "1":
                                    stvSchool.setRightString("已认证");
                                    break;
                                case "2":
                                    stvSchool.setRightString("认证中");
                                    break;
                                case "3":
                                    stvSchool.setRightString("认证失败");
                                    break;
                                default:
                            }
                            break;
                        // For teachers, the lecturer status goes to stvTeacher and the id-card
                        // status goes to stvAuthTeacher instead of stvAuth.
                        case 1:
                            // 老师
                            stvSignature.setLeftString("讲师介绍");
                            stvNickname.setLeftString("讲师姓名");
                            // 0未认证 1已认证 2认证中 3认证失败
                            // 讲师
                            switch (response.getLecturerStatus()) {
                                case "0":
                                    stvTeacher.setRightString("未认证");
                                    break;
                                case "1":
                                    stvTeacher.setRightString("已认证");
                                    break;
                                case "2":
                                    stvTeacher.setRightString("认证中");
                                    break;
                                case "3":
                                    stvTeacher.setRightString("认证失败");
                                    break;
                                default:
                            }
                            // 身份证
                            switch (response.getIdcardStatus()) {
                                case "0":
                                    stvAuthTeacher.setRightString("未认证");
                                    break;
                                case "1":
                                    stvAuthTeacher.setRightString("已认证");
                                    break;
                                case "2":
                                    stvAuthTeacher.setRightString("认证中");
                                    break;
                                case "3":
                                    stvAuthTeacher.setRightString("认证失败");
                                    break;
                                default:
                            }
                            break;
                        // Type 2 only resets the signature label. Its verification rows keep
                        // whatever text they already had.
                        case 2:
                            stvSignature.setLeftString("个性签名");
                            break;
                        default:
                    }
                }
            }
        });
    }

    /**
     * Row visibility depends on the cached user at this moment. With no cached user nothing is
     * hidden, and type 2 leaves the divider in its layout state.
     */
    private void initListener() {
        stvAvatar.setOnSuperTextViewClickListener(this);
        stvOccupation.setOnSuperTextViewClickListener(this);
        stvSignature.setOnSuperTextViewClickListener(this);
        stvNickname.setOnSuperTextViewClickListener(this);
        stvArea.setOnSuperTextViewClickListener(this);
        stvPhone.setOnSuperTextViewClickListener(this);
        stvEmail.setOnSuperTextViewClickListener(this);
        stvPwd.setOnSuperTextViewClickListener(this);
        stvAuth.setOnSuperTextViewClickListener(this);
        stvSchool.setOnSuperTextViewClickListener(this);
        stvTeacher.setOnSuperTextViewClickListener(this);
        stvAuthTeacher.setOnSuperTextViewClickListener(this);
        if (MyApplication.getInstance().getmUser() != null) {
            if (MyApplication.getInstance().getmUser().getUserType() == 0) {
                // 学生
                stvAuthTeacher.setVisibility(View.GONE);
                stvTeacher.setVisibility(View.GONE);

                stvAuth.setVisibility(View.VISIBLE);
                stvSchool.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else if (MyApplication.getInstance().getmUser().getUserType() == 1) {
                // 老师
                stvAuthTeacher.setVisibility(View.VISIBLE);
                stvTeacher.setVisibility(View.VISIBLE);

                stvAuth.setVisibility(View.GONE);
                stvSchool.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else if (MyApplication.getInstance().getmUser().getUserType() == 2) {
                // 机构
                stvAuthTeacher.setVisibility(View.GONE);
                stvTeacher.setVisibility(View.GONE);

                stvAuth.setVisibility(View.VISIBLE);
                stvSchool.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The change is applied optimistically: mSex and the colours update before the post, and
     * changeSex reverts them if the server refuses. Tapping the sex already selected still posts
     * it.
     */
    @OnClick({R.id.sb_male, R.id.sb_female})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_male:
                mSex = 0;
                selectSex();
                changeSex();
                break;
            case R.id.sb_female:
                mSex = 1;
                selectSex();
                changeSex();
                break;
            default:
                break;
        }
    }

    /**
     * 选择性别
     */
    private void selectSex() {
        // The selected side gets white text on bg_blue, and the other side gets text_4 on
        // border_blue.
        if (mSex == 0) {
            sbMale.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            sbMale.setBackgroundResource(R.drawable.bg_blue);
            sbFemale.setTextColor(ContextCompat.getColor(mContext, R.color.text_4));
            sbFemale.setBackgroundResource(R.drawable.border_blue);
        } else {
            sbFemale.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            sbFemale.setBackgroundResource(R.drawable.bg_blue);
            sbMale.setTextColor(ContextCompat.getColor(mContext, R.color.text_4));
            sbMale.setBackgroundResource(R.drawable.border_blue);
        }
    }

    /**
     * 修改性别
     */
    private void changeSex() {
        // Posts the current mSex as "sex" to the same endpoint used for the region.
        Map<String, Object> in = new HashMap<>();
        in.put("sex", mSex);
        BaseAPI.post(mContext, "user/eidtProfile", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                showToast("修改成功");
            }

            // onNext receives the result code. For any code other than BaseAPI.RESULT_SUCCESS it
            // flips mSex back and repaints, which restores the previous choice because only two
            // values exist.
            @Override
            public void onNext(Object tag, int code, String message, NoData response) {
                super.onNext(tag, code, message, response);
                if (code != BaseAPI.RESULT_SUCCESS) {
                    if (mSex == 0) {
                        mSex = 1;
                    } else {
                        mSex = 0;
                    }
                    selectSex();
                }
            }
        });
    }

    /**
     * Occupation, signature and nickname all open /user/editInfo with type 0, 1 or 2 and the
     * current text. These, phone and email use request code 100 so that onActivityResult can
     * refetch. Password and verification screens open without a result and are refreshed through
     * onResume.
     */
    @Override
    public void onClickListener(SuperTextView superTextView) {
        switch (superTextView.getId()) {
            case R.id.stv_avatar:
                showAvatarDialog();
                break;
            case R.id.stv_occupation:
                ARouter.getInstance().build("/user/editInfo")
                        .withInt("type", 0)
                        .withString("content", stvOccupation.getRightString())
                        .navigation(this, 100);
                break;
            case R.id.stv_signature:
                ARouter.getInstance().build("/user/editInfo")
                        .withInt("type", 1)
                        .withString("content", stvSignature.getRightString())
                        .navigation(this, 100);
                break;
            case R.id.stv_nickname:
                ARouter.getInstance().build("/user/editInfo")
                        .withInt("type", 2)
                        .withString("content", stvNickname.getRightString())
                        .navigation(this, 100);
                break;
            case R.id.stv_area:
                // The area row opens the picker only once the region data has built it.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.stv_phone:
                ARouter.getInstance().build("/user/modifyPhone")
                        .navigation(this, 100);
                break;
            case R.id.stv_email:
                ARouter.getInstance().build("/user/modifyEmail")
                        .navigation(this, 100);
                break;
            case R.id.stv_pwd:
                ARouter.getInstance().build("/user/modifyPwd").navigation();
                break;
            case R.id.stv_auth:
                ARouter.getInstance().build("/user/authName").navigation();
                break;
            case R.id.stv_auth_teacher:
                ARouter.getInstance().build("/user/authName").navigation();
                break;
            case R.id.stv_school:
                ARouter.getInstance().build("/user/authSchool").navigation();
                break;
            case R.id.stv_teacher:
                ARouter.getInstance().build("/user/teacherAuth").navigation();
                break;
            default:
        }
    }


    /**
     * 选择照片
     */
    private void showAvatarDialog() {
        // Dismisses any dialog still showing before creating a new one, so only one is on screen.
        if (mChooseImage != null && mChooseImage.isShowing()) {
            mChooseImage.dismiss();
            mChooseImage = null;
        }
        mChooseImage = new DialogChooseImage(mContext);
        mChooseImage.setImageClickListener(this);
        mChooseImage.show();
    }

    @Override
    protected void onDestroy() {
        // A dialog left showing when the activity is destroyed is dismissed here.
        super.onDestroy();
        if (mChooseImage != null && mChooseImage.isShowing()) {
            mChooseImage.dismiss();
        }
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onCameraClick() {
        // The PermissionsDispatcher helper calls onNeedCamera only once the listed permissions are
        // granted, and onDeniedCamera when they are refused.
        UserDetailActivityPermissionsDispatcher.onNeedCameraWithPermissionCheck(this);
    }

    @Override
    public void onFileClick() {
        // Same flow for the gallery, leading to onNeedPhoto or onDeniedSDcard.
        UserDetailActivityPermissionsDispatcher.onNeedPhotoWithPermissionCheck(this);
    }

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

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onDeniedCamera() {
        // Only a toast; the avatar flow stops and can be retried from the dialog.
        showToast("请打开手机拍照权限");
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onDeniedSDcard() {
        showToast("请打开手机储存权限");
    }

    /**
     * 页面结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results: 100 refetches the profile, 5001 and 5002 start a crop, and the crop
        // result starts the upload.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // 刷新页面
                if (resultCode == RESULT_OK) {
                    getUserInfo();
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // Converts the crop output URI to a File for the multipart upload, then shows
                    // the loading dialog until a callback dismisses it.
                    mFile = FileUtil.getFilePhotoFromUri(this, UCrop.getOutput(data));
                    showLoadingDialog();
                    Map<String, String> in = new HashMap<>();
                    in.put("type", "2");
                    // Reads userId from the cached user, which the profile request or earlier
                    // login fills in.
                    in.put("userId", MyApplication.getInstance().getmUser().getUserId());
                    // 图片
                    OkHttpUtil.okHttpUploadFile(BaseURL.BASE_URL + "upload/index", mFile, "image", "image/*", in, new RxFileCallBack<FileUrl>() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            // On failure the loading dialog closes and the displayed and cached
                            // avatar stay as they were.
                            dismissLoadingDialog();
                            showToast("上传失败");
                        }

                        @Override
                        public void onSuccess(FileUrl dataResponse) {
                            // On success the new path is written into the cached user and saved
                            // to the profile through user/editAvatar.
                            dismissLoadingDialog();
                            showToast("上传成功");
                            GlideUtil.loadCircleImageViewLoding(mContext, dataResponse.getFilepath(), stvAvatar.getRightIconIV());
                            MyApplication.getInstance().getmUser().setAvatar(dataResponse.getFilepath());
                            saveAvatar(dataResponse.getFilepath());
                        }
                    });
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // The error value returned from the crop is not used; the user only sees a
                    // toast.
                    UCrop.getError(data);
                    showToast("裁切出现错误");
                }
                break;
            case 5001:
                //拍照完成回调
                if (resultCode == RESULT_OK) {
                    // 返回的uri 进行一键裁剪
                    initUCrop(ImagePhotoUtil.imageUriFromCamera);
                }
                break;
            case 5002:
                //相册选取返回
                if (resultCode == RESULT_OK) {
                    // 获取返回的uri 进行裁剪
                    initUCrop(data.getData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * url is final so the success callback can load it again into the avatar row.
     */
    private void saveAvatar(final String url) {
        Map<String, Object> in = new HashMap<>();
        in.put("avatar", url);
        BaseAPI.post(mContext, "user/editAvatar", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                showToast("头像修改成功");
                GlideUtil.loadCircleImageViewLoding(mContext, url, stvAvatar.getRightIconIV());
            }
        });

    }

    /**
     * 初始化截图
     */
    private void initUCrop(Uri data) {
        // 图片重命名
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = timeFormatter.format(new Date(time));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), imageName + ".jpeg"));
        // 开参设置
        UCrop.Options options = new UCrop.Options();
        // 各标签页允许的手势
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat
                .getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat
                .getColor(this, R.color.colorPrimaryDark));
        // Zoom is capped at five times the image, and the snap back inside the crop bounds
        // animates for 666 ms.
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        // The output is a 1:1 square of at most 400 by 400 pixels. start launches UCropActivity,
        // whose result returns under UCrop.REQUEST_CROP.
        UCrop.of(data, destinationUri)
                .withAspectRatio(1, 1) //1：1
                .withMaxResultSize(400, 400) //最大输出尺寸
                .withOptions(options)
                .start(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to the dispatcher, which calls the matching onNeed or onDenied
        // method. Without this call the permission prompts would lead nowhere.
        UserDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
