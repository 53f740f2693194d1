/*
 * Runs the settings screen: it shows the signed-in user's name and avatar and sends each tapped
 * row to another screen, a web page, a version check or logout. Login state and the current user
 * come from the MyApplication singleton, so initData and onResume read them rather than keeping a
 * copy. onClickListener sends rows that need an account to the "/user/login" route until the login
 * flag is set. The version row posts the installed version code to "version/index" and opens an
 * update dialog, kept in one field, when the server's code differs. Logout clears the session in
 * memory, in the NIM SDK and in the preferences that SplashActivity reads to log in automatically.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.Version;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.FileUtil;
import com.gartevel.live.util.GlideUtil;
import com.gartevel.live.view.dialog.SureAndCancelDialog;
import com.youth.xframe.utils.XAppUtils;
import com.youth.xframe.utils.XPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter opens this screen by the "/user/setting" path, and the implemented interface sends row
 * taps on the registered SuperTextViews to onClickListener.
 */
@Route(path = "/user/setting")
public class SettingActivity extends BaseActivity implements SuperTextView.OnSuperTextViewClickListener {

    /**
     * SettingActivity_ViewBinding fills these fields from the layout and throws if any id is
     * missing or has another view type.
     */
    @BindView(R.id.stv_avatar)
    SuperTextView stvAvatar;
    @BindView(R.id.stv_push)
    SuperTextView stvPush;
    @BindView(R.id.stv_play_video)
    SuperTextView stvPlayVideo;
    @BindView(R.id.stv_download_video)
    SuperTextView stvDownloadVideo;
    @BindView(R.id.stv_auto_play)
    SuperTextView stvAutoPlay;
    @BindView(R.id.stv_cache)
    SuperTextView stvCache;
    @BindView(R.id.stv_question)
    SuperTextView stvQuestion;
    @BindView(R.id.stv_feedback)
    SuperTextView stvFeedback;
    @BindView(R.id.stv_score)
    SuperTextView stvScore;
    @BindView(R.id.stv_version)
    SuperTextView stvVersion;
    @BindView(R.id.stv_about)
    SuperTextView stvAbout;
    @BindView(R.id.sb_exit_login)
    SuperButton sbExitLogin;

    @Override
    protected void initTitle() {
        initTitleToolbar("设置");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When logged out, the profile row shows a prompt and the exit button is removed. When
        // logged in, the nickname is shown, and the mobile number replaces it when the nickname is
        // null or "".
        if (!MyApplication.getInstance().isLogin()) {
            stvAvatar.setLeftString("请登录");
            sbExitLogin.setVisibility(View.GONE);
        } else {
            sbExitLogin.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(MyApplication.getInstance().getmUser().getNickname())) {
                stvAvatar.setLeftString(MyApplication.getInstance().getmUser().getNickname());
            } else {
                stvAvatar.setLeftString(MyApplication.getInstance().getmUser().getMobile());
            }
        }
        // A null user also gets the default avatar. Only a non-empty avatar URL is loaded into the
        // row's left icon by Glide, as a circle.
        if (MyApplication.getInstance().getmUser() == null || TextUtils.isEmpty(MyApplication.getInstance().getmUser().getAvatar())) {
            stvAvatar.setLeftIcon(R.mipmap.mine_header);
        } else {
            GlideUtil.loadCircleImageViewLoding(mContext, MyApplication.getInstance().getmUser().getAvatar(), stvAvatar.getLeftIconIV());
        }
        // The version name is read from the installed package, so it always matches the running
        // build.
        stvVersion.setRightString(XAppUtils.getVersionName(mContext));
    }

    @Override
    public void initView() {
        // Only these six rows get the listener. Taps on the other bound rows never reach
        // onClickListener.
        stvAvatar.setOnSuperTextViewClickListener(this);
        stvFeedback.setOnSuperTextViewClickListener(this);
        stvVersion.setOnSuperTextViewClickListener(this);
        stvAbout.setOnSuperTextViewClickListener(this);
        stvScore.setOnSuperTextViewClickListener(this);
        stvQuestion.setOnSuperTextViewClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This repeats the avatar and name setup on every resume, so edits made on the user detail
        // screen show up on return. When the user is null the name label is left as it was.
        if (MyApplication.getInstance().getmUser() == null || TextUtils.isEmpty(MyApplication.getInstance().getmUser().getAvatar())) {
            stvAvatar.setLeftIcon(R.mipmap.mine_header);
        } else {
            GlideUtil.loadCircleImageViewLoding(mContext, MyApplication.getInstance().getmUser().getAvatar(), stvAvatar.getLeftIconIV());
        }
        if (MyApplication.getInstance().getmUser() != null) {
            String userName = MyApplication.getInstance().getmUser().getNickname();
            String phone = MyApplication.getInstance().getmUser().getMobile();
            stvAvatar.setLeftString(!TextUtils.isEmpty(userName) ? userName : phone);
        }
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        switch (superTextView.getId()) {
            // The question, about and score rows open the shared "/url/detail" web route with a
            // "url" extra and need no login.
            case R.id.stv_question:
                ARouter.getInstance().build("/url/detail").withString("url", "http://www.sample-site.example/app/help").navigation();
                break;
            case R.id.stv_avatar:
                if (!MyApplication.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation();
                } else {
                    ARouter.getInstance().build("/user/detail").navigation();
                }
                break;
            case R.id.stv_feedback:
                if (!MyApplication.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation();
                } else {
                    ARouter.getInstance().build("/user/feedback").navigation();
                }
                break;
            // Only a logged-in user can run the version check. Anyone else is sent to login first.
            case R.id.stv_version:
                if (!MyApplication.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation();
                } else {
                    checkVerison();
                }
                break;
            case R.id.stv_about:
                ARouter.getInstance().build("/url/detail").withString("url", "http://www.sample-site.example/app/about").navigation();
                break;
            case R.id.stv_score:
                ARouter.getInstance().build("/url/detail").withString("url", "http://www.sample-site.example/app/myapp").navigation();
                break;
            default:
                break;
        }
    }

    /**
     * Logout clears the login flag, the NIM session and the in-memory user, then blanks "token",
     * "username" and "pwd". SplashActivity needs both "username" and "token" to be non-empty
     * before it logs in automatically, so after this the next launch goes to MainActivity without
     * logging in.
     */
    @OnClick(R.id.sb_exit_login)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_exit_login:
                MyApplication.getInstance().setLogin(false);
                //退出网易帐号
                NIMClient.getService(AuthService.class).logout();
                ARouter.getInstance().build("/user/login").navigation();
                MyApplication.getInstance().setmUser(null);
                XPreferencesUtils.put("token", "");
                XPreferencesUtils.put("username", "");
                XPreferencesUtils.put("pwd", "");
                finish();
                break;
            default:
                break;
        }
    }

    private void checkVerison() {
        // The server gets the installed integer version code and the fixed platform string
        // "android".
        Map<String, Object> in = new HashMap<>();
        in.put("versionCode", XAppUtils.getVersionCode(mContext));
        in.put("devType", "android");
        addRequest("version/index");
        BaseAPI.post(mContext, "version/index", in, new IHttpResultCallBack<Version>() {
            @Override
            public void onSuccess(Version response) {
                // The dialog opens on any difference, newer or older. For example, local 12 and
                // server 13 opens it, while 12 and 12 shows a toast. Only onSuccess is overridden,
                // so failures are left to the callback's defaults.
                if (XAppUtils.getVersionCode(mContext) != response.getVersionCode())
                    showDownLoadDialog(response.getUpgradecontent(), response.getFileName());
                else {
                    showToast("已经是最新版本");
                }
            }
        });
    }

    /**
     * Holds at most one update dialog. Each new one replaces it after the old one is closed.
     */
    SureAndCancelDialog sureAndCancelDialog;

    /**
     * The upgrade text is used as the dialog title, and fileName is the URL opened in a browser.
     * Confirming opens it but leaves the dialog showing. Cancelling dismisses it.
     */
    private void showDownLoadDialog(String content, final String url) {
        dismissDialog();
        sureAndCancelDialog = new SureAndCancelDialog(mContext);
        sureAndCancelDialog.setTitle(content);
        sureAndCancelDialog.setCancelListener(v -> {
            sureAndCancelDialog.dismiss();
        });
        sureAndCancelDialog.setSureListener(v -> FileUtil.openBrowser(mContext, url));
        sureAndCancelDialog.show();
    }

    /**
     * Does nothing when no dialog exists or when it is already hidden.
     */
    private void dismissDialog() {
        if (sureAndCancelDialog != null && sureAndCancelDialog.isShowing()) {
            sureAndCancelDialog.dismiss();
            sureAndCancelDialog.cancel();
        }
    }

    /**
     * Closing the dialog here stops it from outliving the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }
}
