/*
 * Checks how request results reach callers: server reply codes, network failures, the session
 * fields sent with each request, replies dropped after their screen is destroyed, and the input
 * checks on the login and register screens. The helper send posts through BaseAPI and waits until
 * either callback counts a success or a toast appears. The shared success counter is what lets
 * send use the same wait for both kinds of callback.
 */
package com.gartevel.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.gartevel.live.AppTestBase;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.Advertisement;
import com.gartevel.live.domain.ChooseCourseBanner;
import com.gartevel.live.domain.User;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.ui.activities.LoginActivity;
import com.gartevel.live.ui.activities.RegisterActivity;
import com.sun.net.httpserver.HttpServer;
import com.tamic.novate.callback.RxGenericsCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The reply rules, the session parameters, request cancelling and the account field checks. */
public class AccountRulesTest extends AppTestBase {

    /**
     * The toast text expected when the server cannot be reached at all.
     */
    private static final String NETWORK = "网络不顺畅，请稍后再试";
    private static final String PHONE = "请输入正确的手机号码";
    /**
     * Shared by both callback classes, so send can see that a success happened whatever callback
     * it was given.
     */
    private static int successes;

    /**
     * Keeps the reply data on success, or the failure as "code message" (for example "400 "
     * followed by the message).
     */
    static class Result<T> extends IHttpResultCallBack<T> {
        T data;
        String fail;

        @Override
        public void onSuccess(T response) {
            data = response;
            successes++;
        }

        @Override
        public void onFail(int code, String message) {
            fail = code + " " + message;
        }
    }

    /**
     * Overrides only success, so with a list callback a failure shows up only as a toast.
     */
    static class Rows<T> extends IHttpListCallBack<T> {
        T data;

        @Override
        public void onSuccess(T response) {
            data = response;
            successes++;
        }
    }

    /** Posts (without parameters when in is null) and waits for a success or a toast; returns the toast. */
    private static String send(String action, Map<String, Object> in, RxGenericsCallback callBack) {
        // Clears earlier toasts so an old one cannot end the wait below.
        ShadowToast.reset();
        int before = successes;
        if (in == null) {
            BaseAPI.post(RuntimeEnvironment.getApplication(), action, callBack);
        } else {
            BaseAPI.post(RuntimeEnvironment.getApplication(), action, in, callBack);
        }
        // Returns null when the call succeeded without showing a toast.
        waitFor(() -> successes > before || ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Map<String, Object> credentials(String password) {
        Map<String, Object> in = new HashMap<>();
        in.put("mobile", STUDENT);
        in.put("password", password);
        return in;
    }

    @Test
    public void callbacksFollowTheReplyCode() throws Exception {
        // A server that fails without a message, then is gone.
        HttpServer bare = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers HTTP 200 but with reply code 500 and an empty message, which tests the fallback
        // toast text.
        bare.createContext("/", ex -> {
            byte[] body = "{\"code\":500,\"message\":\"\"}".getBytes(StandardCharsets.UTF_8);
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bare.start();
        // The action is a full URL here, and the asserts expect it to reach this server rather
        // than the API base.
        String bareUrl = "http://127.0.0.1:" + bare.getAddress().getPort() + "/any";

        Result<User> user = new Result<User>() {};
        assertNull(send("user/login", credentials("123456"), user));
        assertEquals(STUDENT, user.data.getMobile());
        assertNull(user.fail);
        user = new Result<User>() {};
        // A wrong password toasts the server's message and hands onFail code 400 with the same
        // text.
        assertEquals("密码错误", send("user/login", credentials("654321"), user));
        assertEquals("400 密码错误", user.fail);
        user = new Result<User>() {};
        // When the message is empty the toast falls back to a fixed text, while onFail still gets
        // the code and the empty message.
        assertEquals("操作失败", send(bareUrl, new HashMap<>(), user));
        assertEquals("500 ", user.fail);

        Rows<List<ChooseCourseBanner>> rows = new Rows<List<ChooseCourseBanner>>() {};
        assertNull(send("index/slide", new HashMap<>(), rows));
        assertEquals(3, rows.data.size());
        assertEquals("http://www.course-site.example/activity/1", rows.data.get(1).getUrl());
        // A list request that needs a session fails with the login-required toast when no one is
        // logged in.
        assertEquals("请先登录", send("user/course", new HashMap<>(), new Rows<List<ChooseCourseBanner>>() {}));
        assertEquals("操作失败", send(bareUrl, new HashMap<>(), new Rows<List<ChooseCourseBanner>>() {}));

        // Once the server is stopped, requests fail at the network level.
        bare.stop(0);
        user = new Result<User>() {};
        assertEquals(NETWORK, send(bareUrl, new HashMap<>(), user));
        // A network failure only shows the toast; onFail is not called.
        assertNull(user.fail);
        assertEquals(NETWORK, send(bareUrl, new HashMap<>(), new Rows<List<ChooseCourseBanner>>() {}));
        assertNull(user.data);
    }

    @Test
    public void requestsCarryTheTokenAndUserId() {
        Result<User> profile = new Result<User>() {};
        assertEquals("请先登录", send("user/profile", new HashMap<>(), profile));
        assertEquals("401 请先登录", profile.fail);

        User user = login(STUDENT);
        MyApplication app = MyApplication.getInstance();
        // A valid token without a stored user is still refused, so both must be set.
        app.setmUser(null);
        assertEquals("请先登录", send("user/profile", new HashMap<>(), new Result<User>() {}));
        app.setmUser(user);
        // An empty token with a stored user is refused too.
        app.setToken("");
        assertEquals("请先登录", send("user/profile", new HashMap<>(), new Result<User>() {}));
        app.setToken(user.getToken());
        profile = new Result<User>() {};
        assertNull(send("user/profile", new HashMap<>(), profile));
        assertEquals("小明", profile.data.getNickname());
        profile = new Result<User>() {};
        // The overload without parameters also sends the session fields.
        assertNull(send("user/profile", null, profile));
        assertEquals(STUDENT, profile.data.getMobile());
    }

    @Test
    public void destroyedScreenDropsItsPendingReply() {
        // Built directly, not through start, because this test destroys the screen itself.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        type(login, R.id.edit_number, STUDENT);
        type(login, R.id.edit_pwd, "123456");
        login.findViewById(R.id.sb_login).performClick();
        // The screen is destroyed while its login reply is still pending.
        controller.pause().stop().destroy();
        // A later request: by its reply the login reply has come back too.
        Result<Advertisement> later = new Result<Advertisement>() {};
        // Used as a barrier: once this reply is back, the earlier login reply has arrived as well.
        assertNull(send("index/adv", null, later));
        shadowOf(Looper.getMainLooper()).idle();
        // The dropped reply changed no session state and showed no toast.
        assertFalse(MyApplication.getInstance().isLogin());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private static String toastOn(Activity activity, int id) {
        ShadowToast.reset();
        click(activity, id);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginAndRegisterCheckTheirFields() {
        LoginActivity login = start(LoginActivity.class);
        // Empty, ten digits, and eleven digits not starting with 1 are each rejected before any
        // request is sent; the bad value labels the assert.
        for (String bad : new String[]{"", "1380000000", "23800000001"}) {
            type(login, R.id.edit_number, bad);
            assertEquals(bad, PHONE, toastOn(login, R.id.sb_login));
        }

        RegisterActivity reg = start(RegisterActivity.class);
        // The area-code field is hidden until the agency role is chosen.
        View area = reg.findViewById(R.id.edit_code);
        assertEquals(View.GONE, area.getVisibility());
        type(reg, R.id.edit_phone, "23900000009");
        assertEquals(PHONE, toastOn(reg, R.id.tv_verif_code));
        assertEquals(PHONE, toastOn(reg, R.id.sb_register));
        type(reg, R.id.edit_phone, "13900000009");
        assertEquals("请输入正确的密码", toastOn(reg, R.id.sb_register));
        type(reg, R.id.edit_pwd, "abc123");
        // A five-digit verification code is rejected.
        type(reg, R.id.edit_verif_code, "12345");
        assertEquals("请输入正确的手机验证码", toastOn(reg, R.id.sb_register));
        type(reg, R.id.edit_verif_code, "123456");
        click(reg, R.id.rgbtn_agency);
        assertEquals(View.VISIBLE, area.getVisibility());
        // With the agency role selected, registering also needs an area code.
        assertEquals("请输入正确的区域编码", toastOn(reg, R.id.sb_register));
        click(reg, R.id.rgbtn_student);
        assertEquals(View.GONE, area.getVisibility());
        // Failed checks leave both screens open.
        assertFalse(reg.isFinishing() || login.isFinishing());
    }
}
