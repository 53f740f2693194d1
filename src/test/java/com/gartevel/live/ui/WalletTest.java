/*
 * Robolectric tests for the wallet screens. Each test signs in as a teacher or student through
 * AppTestBase and starts an activity, then polls with waitFor and waitToast until the asynchronous
 * HTTP answers reach the views. The first test follows the balance and WeChat binding on
 * MyWalletActivity and the result round trip from ChargeActivity. The second picks amounts and pay
 * ways on ChargeActivity and checks the orders that appear in MyDealListActivity. The third opens
 * bills from that list in MyBillDetailActivity.
 */
package com.gartevel.live.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.allen.library.SuperTextView;
import com.gartevel.live.AppTestBase;
import com.gartevel.live.R;
import com.gartevel.live.adapter.ChargeMoneyAdapter;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.ui.activities.ChargeActivity;
import com.gartevel.live.ui.activities.MyBillDetailActivity;
import com.gartevel.live.ui.activities.MyDealListActivity;
import com.gartevel.live.ui.activities.MyWalletActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/** J33-J35: the wallet, recharging it and its transactions. */
public class WalletTest extends AppTestBase {

    /**
     * Casts to TextView, so the id must name one or the cast throws.
     */
    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the colour the TextView paints now, which tells income rows from spending rows.
     */
    private static int color(View view, int id) {
        return ((TextView) view.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void walletShowsBalanceBindingAndRefetchesAfterRecharge() {
        // The teacher's account is already bound, so the card row shows the bound name followed by
        // the change link.
        login(TEACHER);
        MyWalletActivity teacher = start(MyWalletActivity.class);
        SuperTextView card = (SuperTextView) teacher.findViewById(R.id.stv_card);
        waitFor(() -> "(王明)  更改".equals(card.getRightString()));

        login(STUDENT);
        MyWalletActivity wallet = start(MyWalletActivity.class);
        SuperTextView unbound = (SuperTextView) wallet.findViewById(R.id.stv_card);
        // The student starts unbound with a balance of 500.00.
        waitFor(() -> "未绑定".equals(unbound.getRightString()));
        assertEquals("500.00", shown(wallet, R.id.tv_money));
        // Clicking starts WeChat authorisation, and the Platform class in this build answers
        // showUser with onCancel on the main thread, which gives the cancel toast.
        unbound.performClick();
        waitToast("您取消了授权登录");
        // Calls the listener directly as a successful profile fetch; 8 matches the user-info
        // action code that Platform uses.
        wallet.onComplete(ShareSDK.getPlatform(Wechat.NAME), 8, AccountTest.wechatAccount("wx-openid-1", "明明"));
        waitToast("绑定成功");
        // The binding is saved, and the row now shows the WeChat nickname.
        waitFor(() -> "(明明)  更改".equals(unbound.getRightString()));
        // Authorised while no user is cached: the request goes out and the server's answer shows.
        MyApplication.getInstance().setmUser(null);
        wallet.onComplete(ShareSDK.getPlatform(Wechat.NAME), 8, AccountTest.wechatAccount("wx-openid-1", "明明"));
        waitToast("请先登录");
        // Signs in again so the rest of the test runs as the student.
        login(STUDENT);

        click(wallet, R.id.sb_charge);
        // The charge screen is started for a result with request code 100, which the wallet later
        // matches in onActivityResult.
        ShadowActivity.IntentForResult charge = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals(ChargeActivity.class.getName(), charge.intent.getComponent().getClassName());
        assertEquals(100, charge.requestCode);
        // The balance changes while the user is away; RESULT_OK makes the wallet fetch it again.
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", "3");
        in.put("payType", "3");
        in.put("payPwd", "123456");
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read.
        boolean[] paid = new boolean[1];
        // Pays for course 3 from the balance (payType 3, with the pay password), so the stored
        // balance changes without the wallet knowing.
        BaseAPI.post(MyApplication.getInstance(), "course/pay", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                paid[0] = true;
            }
        });
        waitFor(() -> paid[0]);
        // Delivers RESULT_OK to the wallet as ChargeActivity would when it finishes.
        shadowOf(wallet).receiveResult(charge.intent, Activity.RESULT_OK, null);
        // 500.00 minus the course price gives 451.00, so the course costs 49.00, and the view
        // shows the new figure only after a new fetch.
        waitFor(() -> "451.00".equals(shown(wallet, R.id.tv_money)));
    }

    @Test
    public void rechargeNeedsAnAmountThenAsksAlipayOrWeChat() {
        login(STUDENT);
        ChargeActivity screen = start(ChargeActivity.class);
        RecyclerView amounts = (RecyclerView) screen.findViewById(R.id.rv_money);
        // There are five rows: fixed amounts, then the last one (index 4) holding the field for a
        // typed amount.
        waitFor(() -> data(amounts).size() == 5);
        assertEquals("100元", text(row(amounts, 1), R.id.tv_money));
        assertEquals(View.VISIBLE, row(amounts, 4).findViewById(R.id.edit_money).getVisibility());
        // Nothing is chosen or typed, so the charge is refused.
        click(screen, R.id.sb_charge);
        waitToast("请选择或输入金额");

        // A fixed amount tapped after typing one is the amount charged.
        ((EditText) row(amounts, 4).findViewById(R.id.edit_money)).setText("35");
        row(amounts, 1).performClick();
        // Tapping a fixed row leaves the typed 35 in the field.
        assertEquals("35", text(row(amounts, 4), R.id.edit_money));
        click(screen, R.id.sb_charge);
        // The pay way left as it was cancels the payment, but the 100 order already exists, as the
        // list checked below shows.
        waitToast("取消了充值");

        // However often the rows were bound again, an edit reaches the screen once.
        ChargeMoneyAdapter adapter = (ChargeMoneyAdapter) amounts.getAdapter();
        // Wraps the screen's own watcher to count calls while still forwarding each one, so the
        // screen behaves as before.
        ChargeMoneyAdapter.TextChangeWatcher screenWatcher = adapter.getmTextChangeWatcher();
        int[] edits = new int[1];
        adapter.setmTextChangeWatcher((s, pos) -> {
            edits[0]++;
            screenWatcher.textchange(s, pos);
        });
        ((EditText) row(amounts, 4).findViewById(R.id.edit_money)).setText("88");
        // One setText gives one call; a watcher added again on each bind would count more.
        assertEquals(1, edits[0]);
        // Row 1 of the pay ways picks WeChat, as the toast below shows.
        row((RecyclerView) screen.findViewById(R.id.rv_payway), 1).performClick();
        click(screen, R.id.sb_charge);
        waitToast("手机上没有安装微信");

        // Both orders are held unpaid, each with the amount chosen for it.
        MyDealListActivity deals = start(MyDealListActivity.class);
        RecyclerView rv = (RecyclerView) deals.findViewById(R.id.rv_detail);
        // The list holds the three transactions seen in transactionsOpenTheirBill plus the two
        // orders made above, with the later 88 order first.
        waitFor(() -> data(rv).size() == 5);
        assertEquals("+88.00", text(row(rv, 0), R.id.tv_money));
        assertEquals("+100.00", text(row(rv, 1), R.id.tv_money));
    }

    @Test
    public void transactionsOpenTheirBill() {
        login(STUDENT);
        MyDealListActivity screen = start(MyDealListActivity.class);
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv_detail);
        waitFor(() -> data(rv).size() == 3);
        // Income is drawn green and spending orange, both in the list and on the bill.
        int green = ContextCompat.getColor(screen, R.color.text_green);
        int orange = ContextCompat.getColor(screen, R.color.text_orange);
        View recharge = row(rv, 2);
        assertEquals("账户充值", text(recharge, R.id.tv_title));
        assertEquals("+699.00", text(recharge, R.id.tv_money));
        assertEquals(green, color(recharge, R.id.tv_money));
        assertEquals("-199.00", text(row(rv, 1), R.id.tv_money));
        assertEquals(orange, color(row(rv, 1), R.id.tv_money));

        row(rv, 2).performClick();
        Intent bill = waitStarted(screen);
        // The row passes its id as the moneyId extra, and startNext launches the detail screen
        // from that intent.
        assertEquals("1", bill.getStringExtra("moneyId"));
        MyBillDetailActivity detail = (MyBillDetailActivity) startNext(bill);
        waitFor(() -> "+699.00".equals(shown(detail, R.id.tv_money)));
        assertEquals("支付宝支付", shown(detail, R.id.tv_pay_title));
        assertEquals(green, ((TextView) detail.findViewById(R.id.tv_money)).getCurrentTextColor());
        assertEquals("账户充值", shown(detail, R.id.tv_class_name));
        assertEquals("已支付", shown(detail, R.id.tv_status));
        assertEquals("充值", shown(detail, R.id.tv_type));
        assertEquals("支付宝", shown(detail, R.id.tv_pay_way));
        assertEquals("SEED0001", shown(detail, R.id.tv_bill_number));

        row(rv, 1).performClick();
        MyBillDetailActivity balance = (MyBillDetailActivity) startNext(waitStarted(screen));
        waitFor(() -> "-199.00".equals(shown(balance, R.id.tv_money)));
        // A balance payment is titled as one and keeps the orange used for spending.
        assertEquals("余额支付", shown(balance, R.id.tv_pay_title));
        assertEquals(orange, ((TextView) balance.findViewById(R.id.tv_money)).getCurrentTextColor());
    }
}
