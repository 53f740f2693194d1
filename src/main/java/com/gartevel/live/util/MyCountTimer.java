/*
 * Turns a TextView into a countdown label. While running it is disabled and shows the whole
 * seconds left; on finish it shows endStr and is enabled again. isTicking tells callers whether a
 * countdown is currently showing.
 */
package com.gartevel.live.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时工具类
 */
public class MyCountTimer extends CountDownTimer {

    /**
     * Sixty seconds, in milliseconds.
     */
    public static final int TIME_COUNT = 60000;

    private TextView btn;
    private Context context;
    private String endStr;
    private boolean isTicking = false;// 控件是否显示时间

    public MyCountTimer(Context context, long millisInFuture, long countDownInterval,
                        TextView btn, String endStr) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.btn = btn;
        this.endStr = endStr;
    }

    public boolean isTicking() {
        return isTicking;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        // Integer division truncates, so 59500 ms left shows "59s".
        btn.setText(millisUntilFinished / 1000 + "s");
        isTicking = true;
    }

    @Override
    public void onFinish() {
        btn.setText(endStr);
        btn.setEnabled(true);
        isTicking = false;
    }
}
