/*
 * Drives the account screens end to end against the test API server: password login, WeChat
 * sign-in with phone binding, registration, password reset, and changing password, mobile and
 * email. Helpers fetch the last SMS code the server issued and log in through the real login
 * screen. Results that a screen would return to its caller are handed back with receiveResult, and
 * the asserts then check the session held by MyApplication and the values kept in
 * XPreferencesUtils.
 */
package com.gartevel.live.ui;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.gartevel.live.AppTestBase;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.User;
import com.gartevel.live.event.LoginEvent;
import com.gartevel.live.ui.activities.BindPhoneActivity;
import com.gartevel.live.ui.activities.ForgetPwdActivity;
import com.gartevel.live.ui.activities.LoginActivity;
import com.gartevel.live.ui.activities.ModifyEmailActivity;
import com.gartevel.live.ui.activities.ModifyPhoneActivity;
import com.gartevel.live.ui.activities.ModifyPwdActivity;
import com.gartevel.live.ui.activities.RegisterActivity;
import com.gartevel.live.ui.activities.UserDetailActivity;
import com.gartevel.live.ui.activities.WebActivity;
import com.youth.xframe.utils.XPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** J3-J6 and the change password / mobile / email screens. */
public class AccountTest extends AppTestBase {

    private static final String NEW_PHONE = "13900000009";
    /**
     * Counted only while the test has registered this instance on EventBus.
     */
    private int loginEvents;

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvents++;
    }

    @After
    public void unregister() {
        // Runs after every test, so a registered instance does not carry into the next one.
        EventBus.getDefault().unregister(this);
    }

    /** The last sms code the server stand-in sent to the mobile. */
    static String smsCode(String mobile) {
        // The server returns the code as the plain response body, read as UTF-8.
        try (InputStream in = new URL(server.baseUrl() + "sms/last?mobile=" + mobile).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in through the login screen and waits for it to close. */
    static LoginActivity logIn(String mobile, String pwd, boolean remember) {
        // Uses start so the screen is destroyed after the test.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_number, mobile);
        type(login, R.id.edit_pwd, pwd);
        ((CheckBox) login.findViewById(R.id.cbx_remember_pwd)).setChecked(remember);
        click(login, R.id.sb_login);
        // The login screen finishes only after a successful login.
        waitFor(login::isFinishing);
        return login;
    }

    @Test
    public void logInWithMobileAndPassword() {
        EventBus.getDefault().register(this);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_number, STUDENT);
        click(login, R.id.sb_login);
        // A missing password is rejected before any request is made.
        waitToast("请输入正确的密码");
        type(login, R.id.edit_pwd, "654321");
        click(login, R.id.sb_login);
        // A wrong password shows the server's message and keeps the user logged out.
        waitToast("密码错误");
        assertFalse(login.isFinishing() || MyApplication.getInstance().isLogin());

        // Without remember, the session is set but no username is saved.
        logIn(STUDENT, "123456", false);
        assertTrue(MyApplication.getInstance().isLogin());
        assertEquals("", XPreferencesUtils.get("username", ""));
        // With remember, both the token and the username are saved in preferences.
        logIn(STUDENT, "123456", true);
        User user = MyApplication.getInstance().getmUser();
        assertEquals("小明", user.getNickname());
        assertEquals(user.getToken(), MyApplication.getInstance().getToken());
        assertEquals(user.getToken(), XPreferencesUtils.get("token", ""));
        assertEquals(STUDENT, XPreferencesUtils.get("username", ""));
        // Only the two successful logins posted a LoginEvent.
        assertEquals(2, loginEvents);
    }

    /** What a signed-in WeChat account hands the listener. */
    static HashMap<String, Object> wechatAccount(String openid, String nickname) {
        HashMap<String, Object> account = new HashMap<>();
        account.put("openid", openid);
        account.put("nickname", nickname);
        account.put("headimgurl", "http://wx.example/head/" + openid + ".png");
        return account;
    }

    @Test
    public void wechatSignInBindsAPhoneThenLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        // In this environment, tapping WeChat ends in the cancelled-authorisation toast.
        click(login, R.id.tv_wx);
        waitToast("您取消了授权登录");

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Calls the platform listener directly, as a completed WeChat authorisation would.
        login.onComplete(wechat, 8, wechatAccount("wx-openid-9", "微信小红"));
        waitStarted(login);
        // An unbound account opens the bind screen for a result, with request code 100, the openid
        // as "id" and "weixin" as "type".
        IntentForResult phone = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(100, phone.requestCode);
        assertEquals(BindPhoneActivity.class.getName(), phone.intent.getComponent().getClassName());
        assertEquals("wx-openid-9", phone.intent.getStringExtra("id"));
        assertEquals("weixin", phone.intent.getStringExtra("type"));
        BindPhoneActivity bind = (BindPhoneActivity) startNext(phone.intent);
        // A ten-digit number is refused before a code is sent.
        type(bind, R.id.edit_phone, "1390000000");
        click(bind, R.id.tv_verif_code);
        waitToast("请输入正确的手机号码");
        type(bind, R.id.edit_phone, NEW_PHONE);
        click(bind, R.id.tv_verif_code);
        waitToast("验证码已发送");
        // The code button stays disabled after a send.
        assertFalse(bind.findViewById(R.id.tv_verif_code).isEnabled());
        type(bind, R.id.edit_verif_code, smsCode(NEW_PHONE));
        click(bind, R.id.sb_login);
        waitFor(bind::isFinishing);
        // Binding finishes with RESULT_OK and logs in as the bound number, which is also saved as
        // the username.
        assertEquals(RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(MyApplication.getInstance().isLogin());
        assertEquals(NEW_PHONE, MyApplication.getInstance().getmUser().getMobile());
        assertEquals(NEW_PHONE, XPreferencesUtils.get("username", ""));
        // Returning that result closes the login screen.
        shadowOf(login).receiveResult(phone.intent, RESULT_OK, null);
        assertTrue(login.isFinishing());

        // The account is bound now: signing in again goes through user/thirdLogin to a session.
        MyApplication.getInstance().setLogin(false);
        MyApplication.getInstance().setmUser(null);
        LoginActivity again = start(LoginActivity.class);
        // With the same openid already bound, the login screen finishes without opening the bind
        // screen.
        again.onComplete(wechat, 8, wechatAccount("wx-openid-9", "微信小红"));
        waitFor(again::isFinishing);
        assertTrue(MyApplication.getInstance().isLogin());
        assertEquals(NEW_PHONE, MyApplication.getInstance().getmUser().getMobile());
    }

    @Test
    public void registerFromLoginAndReadTheAgreement() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        // Register is opened for a result with request code 100.
        assertEquals(100, next.requestCode);
        RegisterActivity reg = (RegisterActivity) startNext(next.intent);

        click(reg, R.id.tv_agreement);
        // The agreement link opens the web screen with its title and page URL.
        WebActivity web = (WebActivity) startNext(waitStarted(reg));
        assertEquals("用户注册协议", text(web, R.id.toolbar_title));
        assertEquals("http://www.host.example/app/statement",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        type(reg, R.id.edit_phone, STUDENT);
        click(reg, R.id.tv_verif_code);
        // An already registered number is refused before a code is sent.
        waitToast("该手机号已注册");
        type(reg, R.id.edit_phone, NEW_PHONE);
        click(reg, R.id.tv_verif_code);
        waitToast("验证码已发送");
        type(reg, R.id.edit_verif_code, smsCode(NEW_PHONE));
        type(reg, R.id.edit_pwd, "abc123");
        // Choosing the teacher role gives userType 1 on the registered user.
        click(reg, R.id.rgbtn_teacher);
        type(reg, R.id.edit_code, "0755");
        click(reg, R.id.sb_register);
        waitFor(reg::isFinishing);
        assertEquals(RESULT_OK, shadowOf(reg).getResultCode());
        User user = MyApplication.getInstance().getmUser();
        assertEquals(NEW_PHONE, user.getMobile());
        assertEquals(1, user.getUserType());
        assertEquals(user.getToken(), XPreferencesUtils.get("token", ""));
        // Registering saves the token but no password.
        assertEquals("", XPreferencesUtils.get("pwd", ""));

        // Returning RESULT_OK closes the login screen.
        shadowOf(login).receiveResult(next.intent, RESULT_OK, null);
        assertTrue(login.isFinishing());
        // The new account can log in with the password it registered with.
        logIn(NEW_PHONE, "abc123", false);
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity step1 = (ForgetPwdActivity) startNext(waitStarted(login));
        type(step1, R.id.edit_phone, NEW_PHONE);
        click(step1, R.id.sb_next);
        // Reset refuses a number that is not registered.
        waitToast("该手机号未注册");
        type(step1, R.id.edit_phone, STUDENT);
        click(step1, R.id.sb_next);
        waitToast("验证码发送成功");
        // Step one opens step two for a result, passing the number as "phone".
        IntentForResult next = shadowOf(step1).getNextStartedActivityForResult();
        assertEquals(STUDENT, next.intent.getStringExtra("phone"));

        android.app.Activity step2 = startNext(next.intent);
        // Step two's hint shows the number the code was sent to.
        assertTrue(text(step2, R.id.tv_hint).contains(STUDENT));
        // Step one already showed the same toast text, so it is cleared to keep the wait from
        // passing at once.
        ShadowToast.reset();
        click(step2, R.id.tv_verif);
        waitToast("验证码发送成功");
        // Resending disables the button.
        assertFalse(step2.findViewById(R.id.tv_verif).isEnabled());
        type(step2, R.id.edit_verif_code, smsCode(STUDENT));
        click(step2, R.id.sb_submit);
        // A valid code without a new password is still refused.
        waitToast("请输入正确的密码");
        type(step2, R.id.edit_pwd, "654321");
        click(step2, R.id.sb_submit);
        waitToast("密码修改成功");
        waitFor(step2::isFinishing);
        assertEquals(RESULT_OK, shadowOf(step2).getResultCode());
        // Step two's result closes step one.
        shadowOf(step1).receiveResult(next.intent, RESULT_OK, null);
        assertTrue(step1.isFinishing());

        // Only the new password is used for the login that follows.
        logIn(STUDENT, "654321", false);
        assertEquals(STUDENT, MyApplication.getInstance().getmUser().getMobile());
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        login(STUDENT);
        ModifyPwdActivity screen = start(ModifyPwdActivity.class);
        type(screen, R.id.edit_pwd, "123456");
        type(screen, R.id.edit_newPwd, "abcdef");
        type(screen, R.id.edit_confirmPwd, "abcdeg");
        click(screen, R.id.sb_complete);
        // A confirmation that differs from the new password is refused.
        waitToast("两次输入的密码不一致");
        type(screen, R.id.edit_confirmPwd, "abcdef");
        click(screen, R.id.sb_complete);
        waitToast("密码修改成功");
        // The screen is already finishing by the time its success toast shows.
        assertTrue(screen.isFinishing());
        logIn(STUDENT, "abcdef", false);
    }

    /** Opens the profile, taps the row and returns the started screen and its request. */
    private static IntentForResult openFromProfile(UserDetailActivity detail, int row) {
        // The tapped profile row must open its screen for a result with request code 100.
        click(detail, row);
        IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(100, next.requestCode);
        return next;
    }

    @Test
    public void changeMobileShowsInTheProfile() {
        logIn(STUDENT, "123456", true);
        UserDetailActivity detail = start(UserDetailActivity.class);
        // Waits for the profile to load the user's number before tapping its row.
        waitFor(() -> STUDENT.equals(text(detail, R.id.stv_phone)));
        IntentForResult next = openFromProfile(detail, R.id.stv_phone);
        ModifyPhoneActivity screen = (ModifyPhoneActivity) startNext(next.intent);
        // Ten digits starting with 2 are refused.
        type(screen, R.id.edit_phone, "2390000000");
        click(screen, R.id.tv_verif_code);
        waitToast("请输入正确的手机号码");
        type(screen, R.id.edit_phone, NEW_PHONE);
        click(screen, R.id.tv_verif_code);
        waitToast("验证码已发送");
        type(screen, R.id.edit_verif_code, smsCode(NEW_PHONE));
        click(screen, R.id.sb_complete);
        // A change confirmed by the SMS code succeeds and sets RESULT_OK.
        waitToast("修改成功");
        assertEquals(RESULT_OK, shadowOf(screen).getResultCode());
        // The next launch's auto-login sends the new number.
        assertEquals(NEW_PHONE, XPreferencesUtils.get("username", ""));
        // The user held in the session carries the new number.
        assertEquals(NEW_PHONE, MyApplication.getInstance().getmUser().getMobile());
        // Returning the result makes the profile show the new number.
        shadowOf(detail).receiveResult(next.intent, RESULT_OK, null);
        waitFor(() -> NEW_PHONE.equals(text(detail, R.id.stv_phone)));
    }

    @Test
    public void changeEmailShowsInTheProfile() {
        login(STUDENT);
        UserDetailActivity detail = start(UserDetailActivity.class);
        // Waits for the profile to load the current email.
        waitFor(() -> "xiaoming@mail.example".equals(text(detail, R.id.stv_email)));
        IntentForResult next = openFromProfile(detail, R.id.stv_email);
        ModifyEmailActivity screen = (ModifyEmailActivity) startNext(next.intent);
        click(screen, R.id.sb_complete);
        // An empty email is refused.
        waitToast("请输入邮箱");
        // An address without an @ is refused.
        type(screen, R.id.edit_email, "ming.mail.example");
        click(screen, R.id.sb_complete);
        waitToast("请输入正确的邮箱");
        type(screen, R.id.edit_email, "ming@mail.example");
        click(screen, R.id.sb_complete);
        waitToast("修改成功");
        assertEquals(RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(detail).receiveResult(next.intent, RESULT_OK, null);
        // After the result is returned, the profile shows the new email.
        waitFor(() -> "ming@mail.example".equals(text(detail, R.id.stv_email)));
    }
}
