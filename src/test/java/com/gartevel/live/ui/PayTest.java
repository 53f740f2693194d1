/*
 * Exercises buying a course against the test server, from the course page's buy button through
 * BuyCourseActivity to the toast that reports the outcome. The order helpers open a purchase
 * screen and wait for its details. The balance helper reads the balance back from the first pay
 * row, so a later order shows what an earlier payment took. A successful payment finishes the
 * order screen, while refusals and cancels leave it open. WeChat results go through wechatAnswers,
 * which sends a real SDK message bundle to the pay entry screen, and that screen passes the code
 * on to the open order.
 */
package com.gartevel.live.ui;

import static com.gartevel.live.ui.CourseTest.enterCode;
import static com.gartevel.live.ui.CourseTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.gartevel.live.AppTestBase;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.CourseInfo;
import com.gartevel.live.domain.PayWay;
import com.gartevel.live.ui.activities.BuyCourseActivity;
import com.gartevel.live.ui.activities.CourseIntroduceActivity;
import com.gartevel.live.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import java.util.List;

/** J17 buying a course, BuyCourseActivity's pay choices, and the WeChat pay result screen. */
public class PayTest extends AppTestBase {

    /**
     * Starts the order screen from the given intent and returns it only after tv_name has text, so
     * callers can read the buyer, price and pay rows without racing the load.
     */
    static BuyCourseActivity order(Intent intent) {
        BuyCourseActivity page = (BuyCourseActivity) startNext(intent);
        waitFor(() -> !text(page, R.id.tv_name).isEmpty());
        return page;
    }

    static BuyCourseActivity order(String courseId) {
        return order(new Intent(MyApplication.getInstance(), BuyCourseActivity.class).putExtra("courseId", courseId));
    }

    /** The balance as the first pay row shows it. */
    static String balance(BuyCourseActivity page) {
        // Row 0 of rv_way is the balance row, and its price field holds the account balance rather
        // than the course price.
        return text(row((RecyclerView) page.findViewById(R.id.rv_way), 0), R.id.tv_price);
    }

    @Test
    public void balancePayBuysTheCourse() {
        login(STUDENT);
        CourseIntroduceActivity course = CourseTest.open("3");
        assertEquals("立即购买", text(course, R.id.tv_ope));
        click(course, R.id.tv_ope);
        // Clicking buy only records an intent, so that intent is handed to order to bring the
        // screen up.
        BuyCourseActivity page = order(waitStarted(course));
        assertEquals("小明", text(page, R.id.tv_name));
        assertEquals(STUDENT, text(page, R.id.tv_phone));
        assertEquals("￥49.00", text(page, R.id.tv_price));
        List<CourseInfo.ListBean> items = rows(page.getWindow().getDecorView(), 1);
        assertEquals("小学语文阅读录播课", items.get(0).getTitle());
        assertEquals("￥500.00", balance(page));

        click(page, R.id.tv_ope);
        // A wrong pay code is refused with a toast and leaves the order open, so the right code
        // can be entered on the same page.
        enterCode("654321");
        waitToast("支付密码错误");
        enterCode("123456");
        waitToast("购买成功");
        assertTrue(page.isFinishing());
        // PayEvent(0) has the course page read its status again: the course is now owned.
        waitFor(() -> "开始学习".equals(text(course, R.id.tv_ope)));
        // Worked check: 500.00 before, minus the 49.00 price, leaves 451.00, read from a fresh
        // order screen.
        assertEquals("￥451.00", balance(order("1")));
    }

    @Test
    public void shortBalanceIsRefusedAndAlipayComesBackUnpaid() {
        login("13800000005");
        BuyCourseActivity page = order("3");
        // 20.00 is below the 49.00 price of course 3, so the balance payment that follows is
        // refused.
        assertEquals("￥20.00", balance(page));
        click(page, R.id.tv_ope);
        enterCode("123456");
        waitToast("余额不足");

        RecyclerView ways = (RecyclerView) page.findViewById(R.id.rv_way);
        List<PayWay> choices = data(ways);
        row(ways, 1).performClick();
        assertTrue(choices.get(1).isChecked());
        // Tapping the balance row while it cannot cover the price only shows a toast, and the
        // second row stays checked.
        row(ways, 0).performClick();
        waitToast("余额不足，请选择其它支付方式");
        assertTrue(choices.get(1).isChecked());
        assertFalse(choices.get(0).isChecked());

        // Paying through the second row comes back unpaid here: the page stays open and a new
        // order still shows 20.00.
        click(page, R.id.tv_ope);
        waitToast("取消了购买");
        assertFalse(page.isFinishing());
        assertEquals("￥20.00", balance(order("3")));

        // With no course info (course 1 is owned already), the balance row stays chosen.
        BuyCourseActivity owned = (BuyCourseActivity) startNext(new Intent(MyApplication.getInstance(), BuyCourseActivity.class).putExtra("courseId", "1"));
        waitToast("您已拥有该课程");
        ways = (RecyclerView) owned.findViewById(R.id.rv_way);
        row(ways, 0).performClick();
        // When the course is already owned, a tap on the balance row still checks it.
        assertTrue(PayTest.<PayWay>data(ways).get(0).isChecked());
    }

    /** WeChat's answer as the SDK's own channel delivers it to the app's pay entry screen. */
    static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The token pair marks the bundle as an SDK message, so the entry screen reads the PayResp
        // fields in it.
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = MyApplication.getInstance().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = extras;
        args.launchMode = 0;
        assertTrue(MMessageActV2.send(MyApplication.getInstance(), args));
        // send only records the start; startNext runs the recorded intent, and the entry screen
        // must finish itself after passing the code on.
        Activity entry = startNext(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void wechatPayResultReachesTheOrder() {
        login(STUDENT);
        BuyCourseActivity page = order("3");
        wechatAnswers(PayResp.ErrCode.ERR_USER_CANCEL);
        waitToast("取消了购买");
        // A cancel and a general error each show a toast but leave the order open; only ERR_OK
        // finishes it.
        wechatAnswers(PayResp.ErrCode.ERR_COMM);
        waitToast("购买失败");
        assertFalse(page.isFinishing());
        wechatAnswers(PayResp.ErrCode.ERR_OK);
        waitToast("购买成功");
        assertTrue(page.isFinishing());
    }
}
