/*
 * Receives a payment result from the WeChat SDK and passes it on as a PayEvent on the default
 * EventBus. onCreate gives its intent to a new API object, which reports through onReq or onResp,
 * and then finishes the screen at once.
 */
package com.gartevel.live.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.gartevel.live.event.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns a payment result here; it is handed on as a PayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other command type are ignored and post nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK maps to success and a user cancel maps to cancel. Every other error code is
            // reported as a failure.
            int result = resp.errCode == BaseResp.ErrCode.ERR_OK ? PayEvent.PAY_SUCCESS
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? PayEvent.PAY_CANCEL : PayEvent.PAY_FAIL;
            EventBus.getDefault().post(new PayEvent(result));
        }
    }
}
