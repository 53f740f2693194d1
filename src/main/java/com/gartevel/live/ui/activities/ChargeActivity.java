/*
 * Builds a wallet top-up screen with two lists: a two-column grid of amounts fetched from the
 * server, plus one trailing row for a typed amount, and a list of two payment methods that acts as
 * a single choice. The amount list is shared between the activity and its adapter, and the
 * listeners keep at most one row checked. Pressing the charge button reads the checked amount and
 * method, posts them to the server, and hands the reply to the Alipay or WeChat SDK. Results come
 * back through mHandler or a main-thread PayEvent, and a success closes the screen with RESULT_OK.
 */
package com.gartevel.live.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tamic.novate.callback.RxStringCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.gartevel.live.R;
import com.gartevel.live.adapter.ChargeMoneyAdapter;
import com.gartevel.live.domain.ChargeMoney;
import com.gartevel.live.domain.PayWay;
import com.gartevel.live.event.PayEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包充值界面
 */

@Route(path = "/wallet/charge")
public class ChargeActivity extends BaseActivity {


    @BindView(R.id.rv_money)
    RecyclerView rvMoney;
    @BindView(R.id.rv_payway)
    RecyclerView rvPayway;
    @BindView(R.id.sb_charge)
    SuperButton sbCharge;
    @BindDrawable(R.mipmap.live_alipay)
    Drawable drawAlipay;
    @BindDrawable(R.mipmap.login_wx)
    Drawable drawWx;
    /**
     * Created anew by wxPay on each WeChat payment, replacing any earlier instance, and null until
     * the first one.
     */
    private IWXAPI api;

    private ChargeMoneyAdapter mMoneyAdapter;
    /**
     * Same list instance the money adapter renders, so changes show only after a notify; once
     * filled from the server, its last element is the blank custom-amount row that every listener
     * treats specially.
     */
    private List<ChargeMoney> mMoneys;
    /**
     * Index 0 is the Alipay row, sent as payType 1, and index 1 the WeChat row, sent as payType 2;
     * taps keep exactly one of them checked.
     */
    private List<PayWay> mWays;
    private BaseQuickAdapter<PayWay, BaseViewHolder> mPayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it onPayResult never receives PayEvents.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initTitle() {
        initTitleToolbar(toolbar, "钱包充值");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both lists exist before the adapters that wrap them are built, and the money list stays
        // empty until the request below answers.
        mMoneys = new ArrayList<>();
        mWays = new ArrayList<>();
        // The Alipay row gets an extra true argument that the WeChat row lacks; getChargeParams
        // chooses the pay type from whether index 0 is checked.
        mWays.add(new PayWay(true, "支付宝充值", drawAlipay));
        mWays.add(new PayWay("微信充值", drawWx));

        getChargeMoney();
    }

    private void getChargeMoney() {
        addRequest("money/rechargeAmount");
        BaseAPI.get(mContext, "money/rechargeAmount", new IHttpListCallBack<List<ChargeMoney>>() {
            @Override
            public void onSuccess(List<ChargeMoney> response) {
                // A non-empty reply is appended and followed by one blank ChargeMoney, the
                // custom-amount row; for example, three server amounts give four rows, with index
                // 3 the blank one. A null or empty reply adds nothing and leaves the grid empty.
                if (response != null && response.size() != 0) {
                    mMoneys.addAll(response);
                    mMoneys.add(new ChargeMoney());
                }

                // Runs in both cases; the adapter already holds mMoneys, so it only needs to
                // redraw.
                mMoneyAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initView() {
        final ChargeActivity activity = this;

        // Two columns, with the trailing custom row placed after the preset amounts.
        rvMoney.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvMoney.setAdapter(mMoneyAdapter = new ChargeMoneyAdapter(R.layout.item_charge_money_list, mMoneys));

//      设置监听事件
        mMoneyAdapter.setmFouseChange((hasFoucse, text) -> {
            // Gaining focus while the custom row is already checked changes nothing. Gaining focus
            // otherwise moves the single check to the last row without redrawing. Losing focus
            // only schedules a redraw, whichever row is checked.
            if (activity.mMoneys.get(activity.mMoneys.size() - 1).isChecked() && hasFoucse) {

            } else {
                if (hasFoucse) {
                    for (ChargeMoney money : activity.mMoneys) {
                        money.setChecked(false);
                    }
                    activity.mMoneys.get(activity.mMoneys.size() - 1).setChecked(true);
                } else {
                    specialUpdate();
                }
            }
        });

        mMoneyAdapter.setmTextChangeWatcher((string, pos) -> {
            // Typing selects the edited row only when the custom row is not already checked; the
            // text is stored either way. A rebind that sets back the stored text is no typing.
            if (string.equals(activity.mMoneys.get(pos).getMoney())) {
                return;
            }
            if (!activity.mMoneys.get(activity.mMoneys.size() - 1).isChecked()) {
                for (ChargeMoney money : activity.mMoneys) {
                    money.setChecked(false);
                }
                activity.mMoneys.get(pos).setChecked(true);
            }
            activity.mMoneys.get(pos).setMoney(string);
        });

        mMoneyAdapter.setOnItemClickListener((quickAdapter, view1, position) -> {
            // Tapping the row that is already checked does nothing and skips the redraw.
            if (activity.mMoneys.get(position).isChecked()) {
                return;
            }
            for (ChargeMoney money : activity.mMoneys) {
                money.setChecked(false);
            }
            // A tap on the last row clears every check without setting its own; that row becomes
            // checked only through the focus listener. For example, with rows 0 to 3, tapping row
            // 1 checks row 1 alone, while tapping row 3 leaves none checked.
            if (position != (activity.mMoneys.size() - 1)) {
                activity.mMoneys.get(position).setChecked(true);
            }

            // A full refresh is used because any row may have lost its check.
            activity.mMoneyAdapter.notifyDataSetChanged();
        });

        rvPayway.setLayoutManager(new LinearLayoutManager(mContext));
        // Payment methods are drawn inline: the icon and name come from the PayWay, and the status
        // image switches between the selected and normal pictures.
        rvPayway.setAdapter(mPayAdapter = new BaseQuickAdapter<PayWay, BaseViewHolder>(R.layout.item_payway_list, mWays) {
            @Override
            protected void convert(BaseViewHolder helper, PayWay item) {
                ImageView ivIcon = helper.getView(R.id.iv_icon);
                ivIcon.setImageDrawable(item.getDrawable());
                helper.setText(R.id.tv_name, item.getPayName());
                if (item.isChecked()) {
                    helper.setImageResource(R.id.iv_status, R.mipmap.pay_select);
                } else {
                    helper.setImageResource(R.id.iv_status, R.mipmap.pay_normal);
                }
            }
        });
        mPayAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Only the tapped index ends up checked, so getChargeParams can decide the pay type
            // from index 0 alone.
            for (int i = 0; i < activity.mWays.size(); i++) {
                if (i == position) {
                    activity.mWays.get(i).setChecked(true);
                } else {
                    activity.mWays.get(i).setChecked(false);
                }
            }
            activity.mPayAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Called on focus loss. A Handler made on the calling main thread posts the refresh, so
     * notifyDataSetChanged runs on a later loop turn rather than inside the focus-change callback.
     */
    private void specialUpdate() {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                mMoneyAdapter.notifyDataSetChanged();
            }
        };
        handler.post(r);
    }

    @OnClick({R.id.sb_charge})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_charge:
                // Moving focus to the button takes it away from an amount input being edited, so
                // that input's focus-loss path runs before the amount is read.
                sbCharge.requestFocus();
                getChargeParams();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayEvent event) {
        switch (event.getResult()) {
            case 0:
                showToast("充值成功");
                setResult(RESULT_OK);
                finish();
                break;
            case -1:
                showToast("取消了充值");
                break;
            case -2:
                showToast("充值失败");
                break;
        }
    }

    /**
     * Checks the selection, builds the request body and starts payment; nothing is sent when no
     * amount is found.
     */
    private void getChargeParams() {
        Map<String, Object> in = new HashMap<>();
        String money = "";
        // Keeps the money of the last row that is both checked and non-empty, so a checked custom
        // row with an empty input counts as no amount. For example, a checked preset row holding
        // "100" yields money "100".
        for (ChargeMoney chargeMoney : mMoneys) {
            if (chargeMoney.isChecked() && !TextUtils.isEmpty(chargeMoney.getMoney())) {
                money = chargeMoney.getMoney();
            }
        }
        if (TextUtils.isEmpty(money)) {
            showToast("请选择或输入金额");
            return;
        }

        in.put("money", money);
        final int mPayType;
        // Only index 0 is tested: checked gives payType 1, which the reply handler routes to
        // aliPay; anything else gives 2 and goes to wxPay.
        if (mWays.get(0).isChecked()) {
            mPayType = 1;
        } else {
            mPayType = 2;
        }
        in.put("payType", mPayType);

        addRequest("money/recharge");
        // In the Alipay branch, a reply whose code is not 200 shows nothing, and a JSON error is
        // only logged.
        BaseAPI.postStr(mContext, "money/recharge", in, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Log.e(mTag, "response = " + response);
                if (mPayType == 1) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getInt("code") == 200) {
                            JSONObject data = object.getJSONObject("data");
                            String alipay_code = data.getString("alipay_code");
                            aliPay(alipay_code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The raw reply is passed on, so wxPay checks the code and shows the server
                    // message itself.
                    wxPay(response);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Transport failures show a generic try-again toast, and a cancel is ignored.
                showToast("网络不顺畅，请稍后再试");
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Reads data.wxpay_code.config from a 200 reply and copies its appid, partnerid, prepayid,
     * noncestr, timestamp, package and sign strings into a PayReq sent to WeChat. A missing key
     * throws into the catch, which only logs.
     */
    private void wxPay(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            if (200 == obj.getInt("code")) {
                JSONObject data = obj.getJSONObject("data");
                JSONObject wxpay_code = data.getJSONObject("wxpay_code");
                JSONObject json = wxpay_code.getJSONObject("config");

                // The API is created with a null app id, and the install check comes before any
                // request is built.
                api = WXAPIFactory.createWXAPI(mContext, null);
                if (api.isWXAppInstalled()) {
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    api.sendReq(req);

                    // checkArgs is only logged after the request is already sent and does not
                    // decide whether it is sent.
                    LogUtil.e("checkArgs=" + req.checkArgs());
                } else {
                    showToast("手机上没有安装微信");
                }
            } else {
                // A missing or empty "message" shows the fallback text.
                if (!TextUtils.isEmpty(obj.optString("message"))) {
                    showToast(obj.optString("message"));
                } else {
                    showToast("网络不顺畅，请稍后再试");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The what value that marks Alipay result messages for mHandler, which ignores any other what.
     */
    public static final int SDK_PAY_FLAG = 0x101;

    /**
     * Calls payV2 with the order string from the server on a fresh background thread. Its result
     * map is wrapped in a Message and sent to mHandler, which handles it on the main thread where
     * toasts and finish run.
     */
    private void aliPay(final String info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargeActivity.this);
                Map<String, String> result = alipay.payV2(info, true);


                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built during field initialization, so the no-argument Handler binds to the looper of the
     * thread constructing the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    try {
                        Map<String, String> result = (Map<String, String>) msg.obj;
                        // resultStatus 9000 finishes with RESULT_OK, 4000 reports a failure and
                        // 6001 a cancel, while other codes show nothing. A missing status makes
                        // the string switch throw, and the catch swallows that.
                        String status = result.get("resultStatus");
                        switch (status) {
                            case "9000":
                                showToast("充值成功");
                                setResult(RESULT_OK);
                                finish();
                                break;
                            case "4000":
                                showToast("充值失败");
                                break;
                            case "6001":
                                showToast("取消了充值");
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, EventBus no longer holds or calls the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
