// Stand-in for the Alipay SDK's PayTask (not served by any registry): billing with no payment app on this machine,
// so every payment answers unpaid (resultStatus 6001, cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String UNPAID = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID);
        return result;
    }
}
