package com.gartevel.live.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Description: 弹框基类，可按屏幕宽度比例和位置显示
 */
public class CommonDialog extends Dialog {

    /**
     * The window's own attributes: changes made before show() take effect.
     */
    protected WindowManager.LayoutParams mLayoutParams;

    private float mWidthPercent;
    private int mGravity;

    public CommonDialog(Context context) {
        super(context);
        init();
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * The window is widthPercent (0..1) of the screen width, placed by gravity.
     */
    public CommonDialog(Context context, float widthPercent, int gravity) {
        super(context);
        mWidthPercent = widthPercent;
        mGravity = gravity;
        init();
    }

    /**
     * Runs in every constructor. The percent constructor assigns its fields before calling this,
     * otherwise applySize would see a width percent of 0.
     */
    private void init() {
        // A window feature must be requested before any content is set, so this runs ahead of
        // every setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLayoutParams = getWindow().getAttributes();
        applySize();
    }

    /**
     * Installing the content resets a floating window to wrap_content, so the size is applied
     * again afterwards.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applySize();
    }

    private void applySize() {
        // With percent 0, as all other constructors leave it, the window keeps its default size
        // and gravity. Example: a 1080 px wide screen at 0.8 gives 864 px.
        if (mWidthPercent > 0) {
            mLayoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * mWidthPercent);
            mLayoutParams.gravity = mGravity;
            getWindow().setAttributes(mLayoutParams);
        }
    }
}
