/*
 * Builds a two-button dialog: every constructor passes its arguments to CommonDialog, then
 * initView inflates the cancel/ensure layout with its divider and sets it as the content view.
 * Callers must attach behaviour themselves through setSureListener and setCancelListener, because
 * no click handlers are installed here. setCancelVisibility hides the cancel button and hides the
 * divider once neither button is visible.
 */
package com.gartevel.live.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.gartevel.live.R;

/**
 * Description: 选择分类dialog
 */
public class ChooseCateDialog extends CommonDialog {

    private TextView tvCancel;
    private TextView tvEnsure;
    private View tvLine;

    private WheelView mWheelView;

    public ChooseCateDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public ChooseCateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public ChooseCateDialog(Context context) {
        super(context);
        initView();
    }

    public ChooseCateDialog(Context context, float widthPercent, int gravity) {
        super(context, widthPercent, gravity);
        initView();
    }

    /**
     * Runs last in each constructor, after the super call. It inflates with a null parent, so the
     * root's XML layout params are not applied until setContentView hands the view to the dialog.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_cate, null);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvEnsure = view.findViewById(R.id.tv_ensure);
        tvLine = view.findViewById(R.id.tv_line);
        setContentView(view);
    }

    public TextView getTvEnsure() {
        return tvEnsure;
    }

    public void setTvEnsure(TextView tvEnsure) {
        this.tvEnsure = tvEnsure;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public void setTvCancel(TextView tvCancel) {
        this.tvCancel = tvCancel;
    }

    /**
     * A null listener is ignored, so any earlier handler stays attached. With both present it
     * calls dismiss() before attaching the handler.
     */
    public void setSureListener(View.OnClickListener listener) {
        if (tvEnsure != null && listener != null) {
            dismiss();
            tvEnsure.setOnClickListener(listener);
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (tvCancel != null && listener != null) {
            tvCancel.setOnClickListener(listener);
        }
    }

    /**
     * The divider is only ever hidden here, never shown again. For example, GONE followed by
     * VISIBLE leaves the cancel button visible with the divider still GONE if the ensure button
     * was hidden too.
     */
    public void setCancelVisibility(int visibility) {
        if (tvCancel != null) {
            tvCancel.setVisibility(visibility);
            if (tvCancel.getVisibility() != View.VISIBLE
                    && tvEnsure.getVisibility() != View.VISIBLE) {
                tvLine.setVisibility(View.GONE);
            }
        }
    }
}
