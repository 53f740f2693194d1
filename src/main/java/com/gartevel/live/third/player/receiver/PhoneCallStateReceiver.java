package com.gartevel.live.third.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Follows the phone's call state (android.intent.action.PHONE_STATE): reports 0 when idle and 1
 * when ringing or in a call.
 */
public class PhoneCallStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Anything but idle, including a missing state extra (null), counts as a call and reports
        // 1.
        PhoneCallStateObserver.getInstance().handleLocalCall(TelephonyManager.EXTRA_STATE_IDLE.equals(state) ? 0 : 1);
    }
}
