/*
 * Carries an integer payment result that callers compare against the three status constants below.
 */
package com.gartevel.live.event;

public class PayEvent {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = -1;
    public static final int PAY_FAIL = -2;

    private int result;

    public PayEvent(int result) {
        this.result = result;
    }

    /**
     * Leaves result at 0, which equals PAY_SUCCESS.
     */
    public PayEvent() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
