/*
 * Shows an order confirmation screen for buying the course named by the "courseId" intent extra,
 * and completes payment by account balance, Alipay or WeChat Pay. During view setup it builds the
 * payment-method rows and the course list and prepares a password dialog. It then posts
 * "course/order" and fills the buyer details, course rows and balance display from the result. The
 * selected method, kept in mPayType, decides what the operate button does: balance opens the
 * dialog and posts "course/pay" with the password, while the other two post "course/pay" for
 * payment parameters and hand them to the matching SDK.
 */
package com.gartevel.live.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tamic.novate.callback.RxStringCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.gartevel.live.R;
import com.gartevel.live.domain.CourseInfo;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.domain.PayWay;
import com.gartevel.live.event.PayEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.LogUtil;
import com.gartevel.live.view.DrawableTextView;
import com.gartevel.live.view.dialog.SureAndCancelEditDialog;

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
 * @描述 购买课程页面
 */
@Route(path = "/course/buy")
public class BuyCourseActivity extends BaseActivity {

    /**
     * These icons serve both as the payment-row models and as the left drawables drawn on each
     * row's title.
     */
    @BindDrawable(R.mipmap.live_wx)
    Drawable drawWx;

    @BindDrawable(R.mipmap.live_alipay)
    Drawable drawAlipay;

    @BindDrawable(R.mipmap.live_balance)
    Drawable drawBalance;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.ll_btns)
    LinearLayout llBtns;

    @BindView(R.id.tv_price)
    DrawableTextView tvPrice;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.rv_way)
    RecyclerView rvWay;
    /**
     * mCourseAdapter starts empty and is filled by the course/order response; mWayAdapter holds
     * the three payment rows, whose positions 0, 1 and 2 the click listener maps to pay types.
     */
    private BaseQuickAdapter<CourseInfo.ListBean,BaseViewHolder> mCourseAdapter;
    private BaseQuickAdapter<PayWay, BaseViewHolder> mWayAdapter;

    /**
     * Replaced in initData by the intent extra; getStringExtra gives null when the extra is
     * absent, and that value is what the requests then send as courseId.
     */
    private String mCourseId = "";
    //支付方式：3 余额，1 支付宝，2 微信
    private int mPayType = 3;
    /**
     * Null until course/order succeeds; the balance row binding and the balance-check click guard
     * both test it for null so they work before the response arrives.
     */
    private CourseInfo mCourse;
    /**
     * Built once in initAlertDialog; its confirm button is the only path into payOrder.
     */
    private SureAndCancelEditDialog mDialog;

    @BindView(R.id.tv_ope)
    TextView tvOpe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to PayEvent on the default bus; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initTitle() {
        initTitleToolbar("确认订单");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mCourseId = getIntent().getStringExtra("courseId");
    }

    @Override
    public void initView() {
        // Order matters: both adapters must exist before the getCourseInfo callback calls
        // setNewData and notifyDataSetChanged on them, and the dialog must exist before the button
        // can open it.
        initPayWay();
        initCourseList();
        initAlertDialog();
        getCourseInfo();
    }

    private void initCourseList() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row binds one CourseInfo.ListBean; the price gets a yuan sign prefix, so a price of
        // "99" shows as "￥99".
        mCourseAdapter = new BaseQuickAdapter<CourseInfo.ListBean, BaseViewHolder>(R.layout.item_course_buy_course_list) {
            @Override
            protected void convert(BaseViewHolder helper, CourseInfo.ListBean item) {
                helper.setText(R.id.tv_time, item.getCourseTime())
                        .setText(R.id.tv_class_num, item.getClassName())
                        .setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_teahcer, item.getLecturer())
                        .setText(R.id.tv_price, "￥" + item.getPrice());
            }
        };
        rvList.setAdapter(mCourseAdapter);
    }

    private void initPayWay() {
        List<PayWay> list = new ArrayList<>();
        // The balance entry starts checked, matching mPayType's default of 3, so the marks and the
        // stored type agree before any click.
        list.add(new PayWay(true, "余额支付", drawBalance));
        list.add(new PayWay("支付宝支付", drawAlipay));
        list.add(new PayWay("微信支付", drawWx));

        rvWay.setLayoutManager(new LinearLayoutManager(mContext));
        mWayAdapter = new BaseQuickAdapter<PayWay, BaseViewHolder>(R.layout.item_course_buy_list, list) {
            @Override
            protected void convert(BaseViewHolder helper, PayWay item) {
                helper.setText(R.id.tv_title, item.getPayName());
                if(item.isChecked()){
                    helper.setImageResource(R.id.iv_status, R.mipmap.cb_select);
                }else{
                    helper.setImageResource(R.id.iv_status, R.mipmap.cb_normal);
                }
                TextView textView = helper.getView(R.id.tv_title);
                // Dispatches on the display name, so these labels must stay identical to those
                // used when building the list; the balance row shows mCourse's money only after
                // the order response, which is why getCourseInfo refreshes this adapter.
                switch (item.getPayName()){
                    case "余额支付":
                        if(mCourse != null){
                            helper.setText(R.id.tv_price, "￥" + mCourse.getMoney());
                        }
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawBalance, null, null, null);
                        break;
                    case "支付宝支付":
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawAlipay, null, null, null);
                        break;
                    case "微信支付":
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawWx, null, null, null);
                        break;
                }
            }
        };
        rvWay.setAdapter(mWayAdapter);
        mWayAdapter.setOnItemClickListener((adapter, view, position) -> {
            //余额支付余额不足
            if (position == 0 && mCourse != null && Double.valueOf(mCourse.getMoney()) < Double.valueOf(mCourse.getTotalPrice())) {
                showToast("余额不足，请选择其它支付方式");
                return;
            }
            switch (position) {
                case 0:
                    mPayType = 3;
                    break;
                case 1:
                    mPayType = 1;
                    break;
                case 2:
                    mPayType = 2;
                    break;
                default:
                    break;
            }
            // Clears every mark and then marks the clicked row, so one row is selected at a time.
            for (int i = 0; i < list.size(); i++){
                list.get(i).setChecked(false);
            }
            mWayAdapter.getData().get(position).setChecked(true);
            mWayAdapter.notifyDataSetChanged();
        });

    }

    /**
     * 获取课程信息和支付信息
     * */
    private void getCourseInfo() {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        addRequest("course/order");
        BaseAPI.post(mContext, "course/order", in, new IHttpResultCallBack<CourseInfo>() {
            @Override
            public void onSuccess(CourseInfo response) {
                // A null response leaves the screen as it was and mCourse stays null.
                if (response != null) {
                    mCourse = response;
                    tvName.setText(mCourse.getNickname());
                    tvPhone.setText(mCourse.getMobile());
                    tvPrice.setText("￥" + mCourse.getTotalPrice());

                    mCourseAdapter.setNewData(response.getList());
                    // Rebinds the payment rows so the balance row now shows mCourse's money.
                    mWayAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Delivered on the main thread; 0 toasts and closes the screen, -1 and -2 only toast, and any
     * other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayEvent event) {
        switch (event.getResult()) {
            case 0:
                showToast("购买成功");
                finish();
                break;
            case -1:
                showToast("取消了购买");
                break;
            case -2:
                showToast("购买失败");
                break;
        }
    }

    @OnClick({R.id.tv_ope})
    void onClick(View view) {
        if (view.getId() == R.id.tv_ope) {
            // Balance needs the password first, so it only opens the dialog; types 1 and 2 go
            // straight to fetching payment parameters.
            if(mPayType == 3){
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
            }else if(mPayType == 1){
                getChargeParams();
            }else if(mPayType == 2){
                getChargeParams();
            }

        }
    }


    /**
     * 初始化自定义alertDialog
     */
    private void initAlertDialog() {
        // Drops any dialog still showing before building a new one, so repeated calls leave a
        // single live instance.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new SureAndCancelEditDialog(mContext);
        mDialog.setSureListener(v -> {
            // The dialog stays open until the pay request returns a non-null response.
            payOrder(mDialog.getEditPwdText());
        });
        mDialog.setCancelListener(v -> mDialog.dismiss());
    }


    /**
     * 用于余额支付
     */
    private void payOrder(String pwd) {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        in.put("payType", mPayType);
        // An empty password is left out of the request instead of being sent as an empty value.
        if (!TextUtils.isEmpty(pwd)) {
            in.put("payPwd", pwd);
        }
        addRequest("course/pay");
        BaseAPI.post(mContext, "course/pay", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                if(response != null){
                    // On success it closes the dialog, posts PayEvent(0) for other subscribers and
                    // finishes; this activity's own onPayResult also receives that event.
                    mDialog.dismiss();
                    showToast("购买成功");
                    EventBus.getDefault().post(new PayEvent(0));
                    finish();
                }
            }
        });
    }

    /**
     * 获取支付参数
     * */
    private void getChargeParams() {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        in.put("payType", mPayType);
        addRequest("course/pay");
        // Snapshots the type chosen at click time, so the callback branches on that choice even if
        // the user selects another row before the response arrives.
        int finalMPayType = mPayType;
        BaseAPI.postStr(mContext, "course/pay", in, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Log.e(mTag, "response = " + response);
                // For type 1, a code of 200 passes data.alipay_code on as the order string, and
                // any other code is dropped without feedback. Every other type gets the raw
                // response, which wxPay parses itself.
                if (finalMPayType == 1) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if(json.getInt("code") == 200){
                            JSONObject object = json.getJSONObject("data");
                            aliPay(object.getString("alipay_code"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    wxPay(response);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                showToast("网络不顺畅，请稍后再试");
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    //调起微信支付的方法
    private void wxPay(String payParams) {
        try {
            JSONObject json1 = new JSONObject(payParams);
            if (200 == json1.getInt("code")) {
                // Expects code, message and data.wxpay_code.config in the response; any missing
                // key throws a JSONException that the catch below swallows, so nothing is shown.
                JSONObject json = json1.getJSONObject("data").getJSONObject("wxpay_code").getJSONObject("config");
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
                // Without the WeChat app installed no request is sent; only a toast is shown.
                if (api.isWXAppInstalled()) {
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");//商户号
                    req.prepayId = json.getString("prepayid");//服务器生成的预支付id
                    req.nonceStr = json.getString("noncestr");//服务器返回的随机字符串
                    req.timeStamp = json.getString("timestamp");//服务器返回的时间戳
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");//服务器返回的签名
                    api.sendReq(req);//发送至微信
                    // The checkArgs result is only logged and does not affect the flow.
                    LogUtil.e("checkArgs=" + req.checkArgs());
                } else {
                    showToast("手机上没有安装微信");
                }
            } else {
                // On a non-200 code, the server's message is shown when it is non-empty, otherwise
                // a generic network toast.
                if (!TextUtils.isEmpty(json1.optString("message"))) {
                    showToast(json1.optString("message"));
                } else {
                    showToast("网络不顺畅，请稍后再试");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tag that marks Alipay results inside mHandler.
     */
    public static final int SDK_PAY_FLAG = 0x101;

    /**
     * Created during construction of the activity on the main thread, so results posted from the
     * pay thread are handled there and can touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    try {
                        @SuppressWarnings("unchecked")
                        Map<String, String> map = (Map<String, String>)msg.obj;
                        Log.e("devuser",JSON.toJSONString(map));
                        String resultInfo = map.get("resultStatus");
                        // Switches on the SDK's resultStatus string. "9000" is handled as success:
                        // it sets RESULT_OK, posts PayEvent(0) and finishes. "4000" and "6001"
                        // only toast, and any other status gives no feedback. A missing status
                        // makes the switch throw, and the catch below absorbs it.
                        switch (resultInfo) {
                            case "9000":
                                showToast("购买成功");
                                setResult(RESULT_OK);
                                EventBus.getDefault().post(new PayEvent(0));
                                finish();
                                break;
                            case "4000":
                                showToast("购买失败");
                                break;
                            case "6001":
                                showToast("取消了购买");
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    default:
                        break;
            }
        }
    };

    /**
     * 调往支付宝的方法
     */
    private void aliPay(String info) {
        final String orderInfo = info;   // 订单信息

        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow returns, so it runs on its own thread and
                // hands the result map back through mHandler.
                PayTask alipay = new PayTask(BuyCourseActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so the destroyed activity no longer receives
        // PayEvents.
        EventBus.getDefault().unregister(this);
    }

}
