/*
 * Builds a confirm/cancel dialog with a title, an optional main title and a divider between the
 * buttons. Every constructor passes its arguments to CommonDialog, then initView inflates the
 * layout, looks up the views and sets the content. Text setters only write non-empty strings, so
 * the layout's own text stays in place otherwise. Button behaviour comes entirely from
 * setSureListener and setCancelListener.
 */
package com.gartevel.live.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartevel.live.R;

/**
 * Description: 确认、取消 弹框
 */
public class SureAndCancelDialog extends CommonDialog {

    private TextView tvCancel;
    private TextView tvEnsure;
    private View tvLine;
    /**
     * tvMainTitle is only ever made visible by setMainTitle, never hidden by this class.
     */
    private TextView tvTitle, tvMainTitle;

    public SureAndCancelDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public SureAndCancelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public SureAndCancelDialog(Context context) {
        super(context);
        initView();
    }

    public SureAndCancelDialog(Context context, float widthPercent, int gravity) {
        super(context, widthPercent, gravity);
        initView();
    }

    /**
     * Called at the end of each constructor; the fields are null until it runs.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sure_cancel, null);
        tvMainTitle = view.findViewById(R.id.tv_main_title);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvTitle = view.findViewById(R.id.tv_title);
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

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    /**
     * A null or empty title is skipped rather than clearing the view, so the text from the layout,
     * or from a previous call, remains.
     */
    public void setTitle(String title) {
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * A null listener leaves any earlier handler attached. Otherwise dismiss() runs before the
     * handler is attached.
     */
    public void setSureListener(View.OnClickListener listener) {
        if (tvEnsure != null && listener != null) {
            dismiss();
            tvEnsure.setOnClickListener(listener);
        }
    }

    /**
     * Text and visibility change together; for example, "" leaves both the old text and the
     * current visibility untouched.
     */
    public void setMainTitle(String main_title) {
        if (tvMainTitle != null && !TextUtils.isEmpty(main_title)) {
            tvMainTitle.setText(main_title);
            tvMainTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (tvCancel != null && listener != null) {
            tvCancel.setOnClickListener(listener);
        }
    }

    /**
     * The divider is hidden only when neither button is VISIBLE, and nothing here shows it again.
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
