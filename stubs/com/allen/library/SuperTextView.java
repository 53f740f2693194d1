// Stand-in for the SuperTextView library's SuperTextView (not served by any registry): a row holding a left icon, left, center and right texts, a right icon and an optional switch.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Takes no custom attributes: android:text gives the left text, android:hint the right text, and
 * android:tag="switch" shows the switch from the start (setSwitchIsChecked shows it too).
 */
public class SuperTextView extends LinearLayout {
    private final ImageView mLeftIcon = new ImageView(getContext());
    private final ImageView mRightIcon = new ImageView(getContext());
    private final TextView mLeftTv, mCenterTv, mRightTv;
    private final Switch mSwitch = new Switch(getContext());

    /**
     * Lays the parts out in a horizontal LinearLayout, where the library's SuperTextView is a
     * RelativeLayout configured through its own attributes.
     */
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(mLeftIcon);
        mLeftTv = addText(0, Gravity.START);
        mCenterTv = addText(1, Gravity.CENTER);
        mRightTv = addText(0, Gravity.END);
        addView(mRightIcon);
        addView(mSwitch);
        mSwitch.setVisibility("switch".equals(getTag()) ? VISIBLE : GONE);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        mLeftTv.setText(a.getText(0));
        mRightTv.setText(a.getText(1));
        a.recycle();
    }

    private TextView addText(float weight, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(gravity | Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight);
        lp.leftMargin = lp.rightMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(tv, lp);
        return tv;
    }

    public SuperTextView setLeftString(CharSequence text) {
        mLeftTv.setText(text);
        return this;
    }

    public SuperTextView setCenterString(CharSequence text) {
        mCenterTv.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        mRightTv.setText(text);
        return this;
    }

    public String getRightString() {
        return mRightTv.getText().toString();
    }

    public SuperTextView setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
        return this;
    }

    public ImageView getLeftIconIV() {
        return mLeftIcon;
    }

    public ImageView getRightIconIV() {
        return mRightIcon;
    }

    /**
     * The library only sets the state of a switch its layout already declared; here the call also
     * makes the switch visible.
     */
    public SuperTextView setSwitchIsChecked(boolean checked) {
        mSwitch.setVisibility(VISIBLE);
        mSwitch.setChecked(checked);
        return this;
    }

    public boolean getSwitchIsChecked() {
        return mSwitch.isChecked();
    }

    /** A click anywhere on the row. */
    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(v -> listener.onClickListener(this));
        return this;
    }

    /** A click on the right text. */
    public SuperTextView setRightTvClickListener(OnRightTvClickListener listener) {
        mRightTv.setOnClickListener(v -> listener.onClickListener());
        return this;
    }

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    public interface OnRightTvClickListener {
        void onClickListener();
    }
}
