package com.gartevel.live.domain;

import android.graphics.drawable.Drawable;

/**
 * Describes one payment choice: a checked flag that defaults to false, a display name and an
 * optional icon. The four constructors set different subsets of these fields. The name getter maps
 * null to an empty string, but the drawable is returned as stored.
 */
public class PayWay {
    private boolean isChecked = false;
    private String payName;
    private Drawable drawable;

    public PayWay() {
    }

    public PayWay(String payName, Drawable drawable) {
        this.payName = payName;
        this.drawable = drawable;
    }

    public PayWay(boolean isChecked, String payName) {
        this.isChecked = isChecked;
        this.payName = payName;
    }

    public PayWay(boolean isChecked, String payName, Drawable drawable) {
        this.isChecked = isChecked;
        this.payName = payName;
        this.drawable = drawable;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getPayName() {
        return payName == null ? "" : payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public Drawable getDrawable() {
        // May be null when the object was built without a drawable, since no default is
        // substituted.
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
