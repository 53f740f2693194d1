/*
 * Shows a bottom-aligned picker with camera, file and cancel buttons. Each constructor hands its
 * arguments to CommonDialog, then initView inflates the layout, wires all three buttons and sets
 * the content view. Every click first cancels the dialog and then, if a ChooseImageClickListener
 * is set, calls the matching callback. Because the listener is read at click time, it may be set
 * or replaced at any point before a click.
 */
package com.gartevel.live.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartevel.live.R;

/**
 * Description: 选择图片dialog
 */
public class DialogChooseImage extends CommonDialog {
    private TextView mTvCamera;
    private TextView mTvFile;
    private TextView mTvCancel;

    /**
     * When null, a click only closes the dialog.
     */
    private ChooseImageClickListener imageClickListener;

    public DialogChooseImage(Context context) {
        super(context);
        initView(context);
    }

    public DialogChooseImage(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public DialogChooseImage(Context context, float widthPercent, int gravity) {
        super(context, widthPercent, gravity);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_picker_pictrue, null);

        mTvCamera = view.findViewById(R.id.tv_camera);
        mTvFile = view.findViewById(R.id.tv_file);
        mTvCancel = view.findViewById(R.id.tv_cancel);

        // cancel() is used rather than dismiss(), so any OnCancelListener registered on the dialog
        // also fires. It runs before the callback.
        mTvCancel.setOnClickListener(v -> {
            cancel();
            if (imageClickListener != null) {
                imageClickListener.onCancelClick();
            }
        });
        mTvCamera.setOnClickListener(v -> {
            cancel();
            if (imageClickListener != null) {
                imageClickListener.onCameraClick();
            }
        });
        mTvFile.setOnClickListener(v -> {
            cancel();
            if (imageClickListener != null) {
                imageClickListener.onFileClick();
            }
        });

        setContentView(view);
        // This runs after the super call in each constructor, so BOTTOM is written over anything
        // CommonDialog put in this field during construction.
        mLayoutParams.gravity = Gravity.BOTTOM;
    }

    public TextView getmTvCamera() {
        return mTvCamera;
    }

    /**
     * Replacing a view here does not move the click handlers, which stay on the views found in
     * initView.
     */
    public void setmTvCamera(TextView mTvCamera) {
        this.mTvCamera = mTvCamera;
    }

    public TextView getmTvFile() {
        return mTvFile;
    }

    public void setmTvFile(TextView mTvFile) {
        this.mTvFile = mTvFile;
    }

    public TextView getmTvCancel() {
        return mTvCancel;
    }

    public void setmTvCancel(TextView mTvCancel) {
        this.mTvCancel = mTvCancel;
    }

    /**
     * One callback per button, each called only after the dialog has been cancelled.
     */
    public interface ChooseImageClickListener {
        void onCameraClick();

        void onFileClick();

        void onCancelClick();
    }

    public ChooseImageClickListener getImageClickListener() {
        return imageClickListener;
    }

    public void setImageClickListener(ChooseImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

}
