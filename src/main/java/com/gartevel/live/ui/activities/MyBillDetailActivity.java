/*
 * Shows the details of one bill. initData reads the money id from the intent extra "moneyId", and
 * initView posts it to "money/detail". The reply fills the text views. Its pay type chooses the
 * title text and icon, and its type chooses the amount's color. The other fields are copied as the
 * server returns them.
 */
package com.gartevel.live.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gartevel.live.R;
import com.gartevel.live.domain.MoneyDetail;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/bill/detail")
public class MyBillDetailActivity extends BaseActivity {

    @BindView(R.id.tv_pay_type_hint)
    TextView tvPayTypeHint;
    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_class_name_hint)
    TextView tvClassNameHint;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_status_hint)
    TextView tvStatusHint;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_source_hint)
    TextView tvSourceHint;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_pay_way_hint)
    TextView tvPayWayHint;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_time_hint)
    TextView tvTimeHint;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_bill_number_hint)
    TextView tvBillNumberHint;
    @BindView(R.id.tv_bill_number)
    TextView tvBillNumber;

    /**
     * Read from the launching intent; it stays null if the extra was not supplied.
     */
    private String mMoneyId;

    @Override
    protected void initTitle() {
        initTitleToolbar("账单详情");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bill_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mMoneyId = getIntent().getStringExtra("moneyId");
    }

    @Override
    public void initView() {
        // The screen has no local data to show first, so every field stays as the layout defines
        // it until this request answers.
        getBillDetail();
    }

    private void getBillDetail() {
        addRequest("money/detail");

        Map<String, Object> in = new HashMap<>();
        in.put("moneyId", mMoneyId);

        BaseAPI.post(mContext, "money/detail", in, new IHttpResultCallBack<MoneyDetail>() {
            @Override
            public void onSuccess(MoneyDetail response) {
                // All three icons are loaded on every reply, though only one of them goes on the
                // title.
                Drawable alipay = getResources().getDrawable(R.mipmap.live_alipay);
                Drawable wx = getResources().getDrawable(R.mipmap.live_wx);
                Drawable balance = getResources().getDrawable(R.mipmap.live_balance);

                // "alipay" and "weixin" must match exactly; any other value, null included, falls
                // through to balance payment.
                if ("alipay".equals(response.getPayType())) {
                    tvPayTitle.setText("支付宝支付");
                    // The chosen icon goes to the left of the title text, sized to its own
                    // intrinsic bounds.
                    tvPayTitle.setCompoundDrawablesWithIntrinsicBounds(alipay, null, null, null);
                } else if ("weixin".equals(response.getPayType())) {
                    tvPayTitle.setText("微信支付");
                    tvPayTitle.setCompoundDrawablesWithIntrinsicBounds(wx, null, null, null);
                } else {
                    tvPayTitle.setText("余额支付");
                    tvPayTitle.setCompoundDrawablesWithIntrinsicBounds(balance, null, null, null);
                }

                // Type "1" colors the amount green and any other type, null included, orange; the
                // deal list rows use the same rule.
                if ("1".equals(response.getType())) {
                    tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.text_green));
                } else {
                    tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
                }

                // Amount, status, source, category, method, time and bill number are shown exactly
                // as returned, without formatting.
                tvMoney.setText(response.getMoney());
                tvClassName.setText(response.getTitle());
                tvStatus.setText(response.getPaySatus());
                tvSource.setText(response.getPaySource());
                tvType.setText(response.getPayCate());
                tvPayWay.setText(response.getPayName());
                tvTime.setText(response.getPayTime());
                tvBillNumber.setText(response.getPaySn());
            }
        });
    }
}
