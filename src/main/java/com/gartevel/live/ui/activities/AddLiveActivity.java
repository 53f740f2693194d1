/*
 * Lets a teacher create a new scheduled live course or edit an existing one. Form fields are
 * filled through text sub-screens, a three-level category picker, an image pick, crop and upload
 * chain, and four switches, and submitLive sends them all in one request. The "liveId" intent
 * extra chooses the mode: when it is empty this is a new course, and otherwise initView fetches
 * the stored course into mLive and redraws the form. Title, introduction and uploaded thumbnail
 * are kept in mLive as they change, while the category picks are held in mOptions1..3, and the
 * price and switches are read from the views only at submit time. On success an AddLiveEvent is
 * posted and the screen closes, and a new course first opens its detail screen.
 */
package com.gartevel.live.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gartevel.live.R;
import com.gartevel.live.domain.AddLive;
import com.gartevel.live.domain.CatBean;
import com.gartevel.live.domain.FileUrl;
import com.gartevel.live.domain.Live;
import com.gartevel.live.domain.LiveCate;
import com.gartevel.live.event.AddLiveEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.FileUtil;
import com.gartevel.live.util.GlideUtil;
import com.gartevel.live.util.ImagePhotoUtil;
import com.gartevel.live.util.StringUtil;
import com.gartevel.live.view.dialog.DialogChooseImage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XKeyboardUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

//发布直播预告
@Route(path = "/live/addLive")
@RuntimePermissions
public class AddLiveActivity extends BaseActivity implements SuperTextView.OnSuperTextViewClickListener, DialogChooseImage.ChooseImageClickListener {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.stv_title)
    SuperTextView stvTitle;
    @BindView(R.id.stv_subject)
    SuperTextView stvSubject;
    @BindView(R.id.stv_course)
    SuperTextView stvCourse;
    @BindView(R.id.edit_price)
    EditText editPrice;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.ll_no_pic)
    LinearLayout llNoPic;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.stv_online)
    SuperTextView stvOnline;
    @BindView(R.id.stv_reward)
    SuperTextView stvReward;
    @BindView(R.id.stv_end_pay)
    SuperTextView stvEndPay;
    @BindView(R.id.stv_end_course)
    SuperTextView stvEndCourse;
    @BindView(R.id.sb_complete)
    SuperButton sbComplete;

    private File mFile;
    private DialogChooseImage mChooseImage;
    private OptionsPickerView pvOptions;
    /**
     * Replaced in initData by the intent extra, which may be null; TextUtils.isEmpty treats null
     * and "" alike, so both mean a new course.
     */
    private String mLiveId = "";//liveId为空，则是添加，不为空是编辑
    /**
     * Holds the title, introduction and thumbnail as the user sets them, and in edit mode also the
     * stored catid; getLiveDetail swaps in a whole new object.
     */
    private Live mLive = new Live();//编辑直播实体
    /**
     * Set in initView and read only after a successful submit, to choose between just closing and
     * opening the course detail screen.
     */
    private boolean isEdit = false;//编辑状态

    /**
     * Parallel lists that the picker needs: options2Items.get(i) holds the children of
     * options1Items.get(i), and options3Items.get(i).get(j) holds the children of that child.
     * initCate fills them in one pass so the indexes line up.
     */
    private List<LiveCate> options1Items = new ArrayList<>();
    private List<List<CatBean>> options2Items = new ArrayList<>();
    private List<List<List<CatBean>>> options3Items = new ArrayList<>();

    /**
     * Picker positions, where -1 means nothing was picked yet; the picker callback sets all three
     * together, so checking mOptions1 alone shows whether a pick exists.
     */
    private int mOptions1 = -1, mOptions2 = -1, mOptions3 = -1;


    @Override
    protected void initTitle() {
        // mLiveId that is null or empty means a new course, so the create title is shown.
        if (TextUtils.isEmpty(mLiveId)) {
            initTitleToolbar("创建直播预告");
        } else {
            initTitleToolbar("修改直播预告");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_live;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The dialog reports back to this activity, so its camera and file buttons arrive at
        // onCameraClick and onFileClick.
        mChooseImage = new DialogChooseImage(mContext);
        mChooseImage.setImageClickListener(this);
        mLiveId = getIntent().getStringExtra("liveId");
    }

    @Override
    public void initView() {
        stvTitle.setOnSuperTextViewClickListener(this);
        stvSubject.setOnSuperTextViewClickListener(this);
        stvCourse.setOnSuperTextViewClickListener(this);
        stvOnline.setOnSuperTextViewClickListener(this);
        stvReward.setOnSuperTextViewClickListener(this);

        // The image and its placeholder take the full screen width and half that height, the same
        // 2:1 ratio that initUCrop crops to; a 1080 px wide screen gives a height of 540 px.
        ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
        int width = XDensityUtils.getScreenWidth();
        layoutParams.width = width;
        layoutParams.height = width / 2;
        ivPic.setLayoutParams(layoutParams);

        layoutParams = llNoPic.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width / 2;
        llNoPic.setLayoutParams(layoutParams);

        stvTitle.setOnSuperTextViewClickListener(this);
        // mLive starts empty in both modes, so every later mLive access has an object; in edit
        // mode getLiveDetail replaces it with the stored course once that arrives.
        if (TextUtils.isEmpty(mLiveId)) {
            mLive = new Live();
            isEdit = false;//新增
        } else {
            isEdit = true;//编辑
            getLiveDetail();
        }

        XKeyboardUtils.closeKeyboard(this);
        // The picker is built only when this category request answers, so until then pvOptions is
        // null and tapping the subject row does nothing.
        getLiveCateEx();
    }

    /**
     * 请求直播分类 三级列表
     */
    private void getLiveCate() {
        Map<String, Object> in = new HashMap<>();
        in.put("type", "1");
        BaseAPI.post(mContext, "category/index", in, new IHttpListCallBack<List<LiveCate>>() {
            @Override
            public void onSuccess(List<LiveCate> response) {
                initCate(response);
            }
        });
    }

    /**
     * 请求直播分类 列表格式
     */
    private void getLiveCateEx() {
        // Sends no parameters to category/lists; the response builds the picker through initCate.
        Map<String, Object> in = new HashMap<>();
        BaseAPI.post(mContext, "category/lists", in, new IHttpListCallBack<List<LiveCate>>() {
            @Override
            public void onSuccess(List<LiveCate> response) {
                initCate(response);
            }
        });
    }

    /**
     * Uses the response as the first level, then copies each level's child lists into
     * options2Items and options3Items. Finally it builds the picker over all three.
     */
    private void initCate(List<LiveCate> cates) {
        options1Items = cates;
        for (LiveCate cate : cates) {
            List<CatBean> beans = cate.getCat();
            options2Items.add(beans);
            List<List<CatBean>> catebeans = new ArrayList<>();
            for (CatBean catBean : beans) {
                List<CatBean> beanList = catBean.getCat();
                catebeans.add(beanList);
            }
            options3Items.add(catebeans);
        }
        //条件选择器初始化，可同时展示多个列表数据
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mOptions1 = options1;
                mOptions2 = options2;
                mOptions3 = options3;
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "/" +
                        options2Items.get(options1).get(options2).getPickerViewText()
                        + "/" +
                        options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                Log.e(mTag, "选择的分类：" + tx);
                stvSubject.setRightString(tx);
            }
        }).build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }

    /**
     * Loads the stored course for edit mode; a null response keeps the empty Live so the form
     * stays usable.
     */
    private void getLiveDetail() {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mLiveId);
        BaseAPI.post(mContext, "teacher/detailLive", in, new IHttpResultCallBack<Live>() {
            @Override
            public void onSuccess(Live response) {
                if (response != null) {
                    mLive = response;
                    updateUI();
                }
            }
        });
    }

    /**
     * Copies mLive into the form. Each flag is on only when it equals "1", so null or any other
     * value shows the switch off. Whether a thumbnail exists decides which of the image and the
     * placeholder is visible.
     */
    private void updateUI() {
        stvTitle.setRightString(mLive.getTitle());//标题
        stvCourse.setRightString(mLive.getIntroduce());//简介
        stvSubject.setRightString(mLive.getCatname());//科目年级
        editPrice.setText(mLive.getPrice());//价格
        if (!TextUtils.isEmpty(mLive.getThumb())) {
            GlideUtil.loadImageView(mContext, mLive.getThumb(), ivPic);
            llNoPic.setVisibility(View.GONE);
            rlPic.setVisibility(View.VISIBLE);
        } else {
            llNoPic.setVisibility(View.VISIBLE);
            rlPic.setVisibility(View.GONE);
        }
        if ("1".equals(mLive.getIsShow())) {
            stvOnline.setSwitchIsChecked(true);
        } else {
            stvOnline.setSwitchIsChecked(false);
        }
        if ("1".equals(mLive.getIsReward())) {
            stvReward.setSwitchIsChecked(true);
        } else {
            stvReward.setSwitchIsChecked(false);
        }

        if ("1".equals(mLive.getIsEndCourse())) {
            stvEndCourse.setSwitchIsChecked(true);
        } else {
            stvEndCourse.setSwitchIsChecked(false);
        }
        if ("1".equals(mLive.getIsEndPay())) {
            stvEndPay.setSwitchIsChecked(true);
        } else {
            stvEndPay.setSwitchIsChecked(false);
        }
    }

    @OnClick({R.id.iv_pic, R.id.sb_complete, R.id.ll_no_pic})
    void onClick(View view) {
        switch (view.getId()) {
            // Both the existing image and the empty placeholder open the chooser, so tapping a
            // picture replaces it.
            case R.id.iv_pic://换一张
            case R.id.ll_no_pic:
                if (mChooseImage != null) {
                    mChooseImage.show();
                }
                break;
            case R.id.sb_complete://完成发布
                submitLive();
                break;
        }
    }

    /**
     * 完成提交直播预告
     */
    private void submitLive() {
        String price = StringUtil.getText(editPrice);
        // An empty price field is sent as "0".
        if (TextUtils.isEmpty(price)) {
            price = "0";
        }

        if (mLive != null) {
            // The title only comes from the title sub-screen result (code 100) or the loaded
            // detail, so without either the submit stops here.
            if (TextUtils.isEmpty(mLive.getTitle())) {
                showToast("请输入直播预告标题");
                return;
            }
        }
        // A stored category (edit mode) may be kept, so a picker choice is only required when there
        // is none.
        if ((mOptions1 == -1 || mOptions2 == -1 || mOptions3 == -1) && TextUtils.isEmpty(mLive.getCatid())) {
            showToast("请选择学科");
            return;
        }

        Map<String, Object> in = new HashMap<>();
        // courseId is added only when editing, and thumb only once an image has been uploaded or
        // loaded.
        if (!TextUtils.isEmpty(mLiveId)) {
            in.put("courseId", mLiveId);//课程id
        }
        if (!TextUtils.isEmpty(mLive.getThumb())) {
            in.put("thumb", mLive.getThumb());//图片
        }
        in.put("title", mLive.getTitle());//标题
        in.put("introduce", mLive.getIntroduce());//简介
        in.put("price", price);//价格
        // When nothing was picked and a stored catid exists, it is sent unchanged; otherwise the
        // three picked catids are joined with commas, e.g. "3,17,42". The check above ensures the
        // picker indexes are set whenever this else branch runs.
        if (mOptions1 == -1 && mLive != null && !TextUtils.isEmpty(mLive.getCatid())) {
            in.put("catid", mLive.getCatid());
        } else {
            String catId = options1Items.get(mOptions1).getCatid() + ","
                    + options2Items.get(mOptions1).get(mOptions2).getCatid() + ","
                    + options3Items.get(mOptions1).get(mOptions2).get(mOptions3).getCatid();
            in.put("catid", catId);//分类id
        }
        // Each switch is sent as "1" when checked and "0" otherwise, the same encoding updateUI
        // reads.
        if (stvOnline.getSwitchIsChecked()) {
            in.put("isShow", "1");
        } else {
            in.put("isShow", "0");
        }
        if (stvReward.getSwitchIsChecked()) {
            in.put("isReward", "1");
        } else {
            in.put("isReward", "0");
        }
        if (stvEndPay.getSwitchIsChecked()) {
            in.put("isEndPay", "1");
        } else {
            in.put("isEndPay", "0");
        }
        if (stvEndCourse.getSwitchIsChecked()) {
            in.put("isEndCourse", "1");
        } else {
            in.put("isEndCourse", "0");
        }

        // Blocks a second submit while the request runs; success, failure and error each make the
        // button clickable again.
        sbComplete.setClickable(false);
        BaseAPI.post(mContext, "teacher/addEditLive", in, new IHttpResultCallBack<AddLive>() {
            @Override
            public void onSuccess(AddLive response) {
                sbComplete.setClickable(true);
                // Posted before the screen closes so EventBus subscribers can react to the added
                // or changed course.
                EventBus.getDefault().post(new AddLiveEvent());
                // A returned courseId replaces mLiveId so the detail screen opened for a new
                // course gets its id; without one, mLiveId keeps its old value.
                if (response != null && !TextUtils.isEmpty(response.getCourseId())) {
                    mLiveId = response.getCourseId();
                }
                if (isEdit) {
                    showToast("修改成功");
                    finish();
                } else {
                    //跳到课程详情界面
                    ARouter.getInstance().build("/live/courseDetail")
                            .withString("liveId", mLiveId)
                            .navigation();
                    finish();
                }
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                sbComplete.setClickable(true);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                sbComplete.setClickable(true);
            }
        });
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        // Title and introduction open the shared text screen with type 1 or 2 and request codes
        // 100 or 200, which onActivityResult handles. The subject row closes the keyboard before
        // showing the picker, and the online row needs no action here.
        switch (superTextView.getId()) {
            case R.id.stv_title: {//标题
                ARouter.getInstance().build("/live/addLiveContent")
                        .withString("title", mLive.getTitle())
                        .withInt("type", 1)
                        .navigation(this, 100);
                break;
            }
            case R.id.stv_subject://科目
                XKeyboardUtils.closeKeyboard(this);
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.stv_course: {//简介
                ARouter.getInstance().build("/live/addLiveContent")
                        .withString("content", mLive.getIntroduce())
                        .withInt("type", 2)
                        .navigation(this, 200);
                break;
            }
            case R.id.stv_online://开关
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the chooser and picker if they are still showing, so neither window outlives
        // the destroyed activity.
        if (mChooseImage != null && mChooseImage.isShowing()) {
            mChooseImage.dismiss();
        }
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        }
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onCameraClick() {
        // Goes through the generated dispatcher, which runs onNeedCamera at once when the
        // permissions are held and otherwise asks for them.
        AddLiveActivityPermissionsDispatcher.onNeedCameraWithPermissionCheck(this);
    }

    @Override
    public void onFileClick() {
        // Like the camera path, but onNeedPhoto runs once read access is held.
        AddLiveActivityPermissionsDispatcher.onNeedPhotoWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onNeedCamera() {
        //打开拍照
        ImagePhotoUtil.openCameraImage(this);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onNeedPhoto() {
        //打开相册
        ImagePhotoUtil.openLocalImage(this);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onShowRationale(PermissionRequest request) {

    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onDeniedCamera() {
        showToast("请打开手机拍照权限");
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onDeniedSDcard() {
        showToast("请打开手机储存权限");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5001 and 5002 are the request codes used by ImagePhotoUtil. 69 is UCrop's request code;
        // a failed crop comes back under it with UCrop's result-error code 96.
        switch (requestCode) {
            case 5001://拍照回调
                if (resultCode == RESULT_OK) {
                    // The camera result carries no URI here, so the one ImagePhotoUtil stored when
                    // it launched the camera is cropped.
                    Uri uri = ImagePhotoUtil.imageUriFromCamera;
                    initUCrop(uri);
                }
                break;
            case 5002://图库 回调
                if (resultCode == RESULT_OK) {
                    // The gallery returns the chosen image's URI in data.
                    Uri uri = data.getData();
                    initUCrop(uri);
                }
                break;
            case UCrop.REQUEST_CROP://剪切照片成功返回
                if (resultCode == RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(data);
                    // The cropped file is uploaded to upload/index. On success the returned
                    // filepath is displayed and stored as mLive's thumb, which is how submitLive
                    // later sends it.
                    mFile = FileUtil.getFilePhotoFromUri(this, resultUri);
                    //上传图片
                    showLoadingDialog();
                    BaseAPI.upload(mContext, "upload/index", mFile, new IHttpResultCallBack<FileUrl>() {
                        @Override
                        public void onSuccess(FileUrl response) {
                            showToast("上传成功");
                            GlideUtil.loadImageView(mContext, response.getFilepath(), ivPic);

                            mLive.setThumb(response.getFilepath());
                            llNoPic.setVisibility(View.GONE);
                            rlPic.setVisibility(View.VISIBLE);
                        }
                    });
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    //剪切出现错误
                    showToast("裁切出现错误");
                }
                break;
            case 100://修改标题
                if (resultCode == RESULT_OK) {
                    // Both the stored title and the row are updated, so submitLive and a later
                    // return to the title screen see the new text.
                    mLive.setTitle(data.getStringExtra("title"));//标题
                    stvTitle.setRightString(mLive.getTitle());
                }
                break;
            case 200://修改简介
                if (resultCode == RESULT_OK) {
                    // Same pattern for the introduction returned by the type 2 screen.
                    mLive.setIntroduce(data.getStringExtra("content"));
                    stvCourse.setRightString(mLive.getIntroduce());
                }
                break;
        }
    }

    /**
     * Crops into the app cache under a name made from the current time as yyyyMMdd_HHmmss.jpeg.
     * The result is fixed at 2:1 and capped at 400×200, matching the preview shape set in
     * initView. The cropped image returns under UCrop.REQUEST_CROP.
     */
    private void initUCrop(Uri uri) {
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = timeFormatter.format(new Date(time));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), imageName + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        // 设置允许的手势
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        // 修改标题栏颜色
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        // 修改状态栏颜色
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        // 设置最大缩放比例
        options.setMaxScaleMultiplier(5);
        // 设置图片在切换比例时的动画
        options.setImageToCropBoundsAnimDuration(666);
        UCrop.of(uri, destinationUri)
                .withAspectRatio(2, 1)
                .withMaxResultSize(400, 200)
                .withOptions(options)
                .start(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the answer to the dispatcher, which uses the request code to tell the camera
        // request from the gallery one.
        AddLiveActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
