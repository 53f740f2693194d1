/*
 * Builds a confirm/cancel dialog with a title and a text input. Every constructor passes its
 * arguments to CommonDialog, then initView inflates the layout, looks up the views and sets the
 * content. The caller attaches button handlers, reads the typed text through getEditPwdText, and
 * sets the title through setmTitle. setmTitle keeps the title in a field as well as in the view.
 */
package com.gartevel.live.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartevel.live.R;
import com.gartevel.live.util.StringUtil;

/**
 * Description: 取消、确认 输入弹框
 */
public class SureAndCancelEditDialog extends CommonDialog {

    private TextView tvCancel;
    private TextView tvEnsure;
    private View tvLine;
    private EditText editPwd;
    private TextView tvTitle;
    /**
     * Holds only what was last passed to setmTitle; later edits made directly on tvTitle are not
     * reflected here.
     */
    private String mTitle;

    public SureAndCancelEditDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public SureAndCancelEditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public SureAndCancelEditDialog(Context context) {
        super(context);
        initView();
    }

    public SureAndCancelEditDialog(Context context, float widthPercent, int gravity) {
        super(context, widthPercent, gravity);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sure_cancel_edit, null);
        tvCancel = view.findViewById(R.id.tv_cancel);
        editPwd = view.findViewById(R.id.edit_pwd);
        tvEnsure = view.findViewById(R.id.tv_ensure);
        tvTitle = view.findViewById(R.id.tv_title);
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
     * Returns the EditText typed as a TextView, so callers must cast to reach EditText-only
     * methods.
     */
    public TextView getEditPwd() {
        return editPwd;
    }

    public void setEditPwd(EditText editPwd) {
        this.editPwd = editPwd;
    }

    /**
     * Delegates to StringUtil.getText on the current input view; a view swapped in through
     * setEditPwd is the one read.
     */
    public String getEditPwdText() {
        return StringUtil.getText(editPwd);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Maps a never-set or null title to "", so callers can use the result without a null check.
     */
    public String getmTitle() {
        if (mTitle == null) {
            return "";
        }

        return mTitle;
    }

    /**
     * Stores the value unfiltered, null included, and writes it straight to the view, where a null
     * shows as empty text. A view replaced through setTvTitle receives later titles but not
     * earlier ones.
     */
    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
        if (tvTitle != null) {
            tvTitle.setText(mTitle);
        }
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    /**
     * Unlike the other dialogs here, this only attaches the handler and does not dismiss. Closing
     * is left to the listener.
     */
    public void setSureListener(View.OnClickListener listener) {
        if (tvEnsure != null && listener != null) {
            tvEnsure.setOnClickListener(listener);
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (tvCancel != null && listener != null) {
            tvCancel.setOnClickListener(listener);
        }
    }

    /**
     * The divider is hidden when neither button is VISIBLE and is never shown again by this
     * method.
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
