/*
 * Base class for the activities here. onCreate sets the subclass's layout, binds views, colours
 * the status bar, and then calls the subclass hooks initData, initTitle and initView in that
 * order. It also keeps a per-activity list of request tags, which addRequest fills and onDestroy
 * cancels. It provides shared toolbar setup that makes the back button finish the activity.
 */
package com.gartevel.live.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.tamic.novate.RxApiManager;
import com.gartevel.live.R;
import com.gartevel.live.base.ActivityManage;
import com.gartevel.live.util.ToastUtil;
import com.youth.xframe.base.ICallback;
import com.youth.xframe.common.XActivityStack;
import com.youth.xframe.utils.permission.XPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements ICallback {

    public int lineHeight = 1;
    protected Context mContext;
    private Dialog mLoadingDialog;
    private Unbinder mUnbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_back)
    TextView toolbarBack;
    @BindView(R.id.toolbar_right)
    ImageView toolbarRight;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_ope)
    TextView toolbarOpe;

    @BindColor(R.color.app_color)
    int mainColor;

    /**
     * Has the same value in every subclass because it names BaseActivity itself. requestMap
     * belongs to each instance, so this single key still holds only this activity's tags.
     */
    public String mTag = BaseActivity.class.getSimpleName();

    protected Map<String, List<String>> requestMap = new HashMap<>();

    //initTitle
    protected abstract void initTitle();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is added to two stacks on create; onDestroy removes its own entry from
        // XActivityStack.
        XActivityStack.getInstance().addActivity(this);
        ActivityManage.getInstance().addActivity(this);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        // Must come after setContentView, because binding searches the content view. Binding also
        // fills mainColor, which the status bar call below reads.
        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        StatusBarUtil.setColor(this, mainColor, 0);

        // Runs after binding, so subclasses can use their bound views in initData. initTitle runs
        // before initView.
        initData(savedInstanceState);
        initTitle();
        initView();
        // Any exception thrown while hiding the action bars is ignored, so onCreate still
        // completes.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // XPermission receives the result before the framework's own handling runs.
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the stack only while it still holds one.
        if (XActivityStack.getInstance().getCount() != 0) {
            XActivityStack.getInstance().finishActivity(this);
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mUnbinder != null){
            mUnbinder.unbind();
        }
        // cancel pending requests registered for this screen
        if(requestMap.containsKey(mTag)){
            // Every stored tag is cancelled, including duplicates, so a tag added twice is
            // cancelled twice.
            if(requestMap.get(mTag) != null)
                for(String tag : requestMap.get(mTag)){
                    RxApiManager.get().cancel(tag);
                }
        }
    }

    /**
     * Appends the tag under mTag and creates the list on first use. Duplicate tags are kept rather
     * than merged.
     */
    public void addRequest(String tag){
        if(requestMap.get(mTag) != null){
            requestMap.get(mTag).add(tag);
        }else{
            List<String> requestTags = new ArrayList<>();
            requestTags.add(tag);
            requestMap.put(mTag,requestTags);
        }
    }

    public void showToast(String text) {
        ToastUtil.showToast(text);
    }

    /**
     * Looper.prepare throws if the calling thread already has a Looper, so this is only for a
     * background thread without one. Looper.loop then keeps that thread in its message loop so the
     * toast can be shown from it.
     */
    public void showToastAsync(String text) {
        Looper.prepare();
        ToastUtil.showToast(text);
        Looper.loop();
    }

    public void initTitleToolbar(Toolbar toolbar, String title) {
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        backArrowsOnClick(toolbar);
    }

    /**
     * Uses the toolbar bound in onCreate, so it can only be called after binding, for example from
     * initTitle.
     */
    public void initTitleToolbar(String title) {
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        backArrowsOnClick(toolbar);
    }

    public void initTitleToolbar(Toolbar toolbar, int title) {
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(getString(title));
        backArrowsOnClick(toolbar);
    }


    /**
     * Tapping the toolbar's back view finishes the activity.
     */
    private void backArrowsOnClick(Toolbar toolbar) {
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(view -> finish());
    }

    /**
     * Dismisses a dialog that is showing and drops the reference to it.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            dismissLoadingDialog();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog = null;
        }
        if (mContext == null) {
            return;
        }
    }

    protected void toLoginActivity() {
        dismissLoadingDialog();
    }

    public void showLoadingDialog(String text) {
        if (mLoadingDialog != null) {
            dismissLoadingDialog();
            mLoadingDialog = null;
        }
    }

    // 移除加载框
    public void dismissLoadingDialog() {
        // Does nothing when there is no dialog or it is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
