/*
 * Walks the launcher paths. A first run goes from the splash to the guide and then to
 * MainActivity. A later run shows the advert, logs in again from saved preferences, and goes
 * straight on when there is no advert.
 */
package com.gartevel.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gartevel.live.AppTestBase;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.ui.activities.MainActivity;
import com.gartevel.live.ui.activities.SplashActivity;
import com.gartevel.live.ui.activities.WelcomeActivity;
import com.youth.xframe.utils.XPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J1, J2: the launcher, the first-run guide and the auto-login. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuideThenMain() {
        SplashActivity splash = start(SplashActivity.class);
        Intent welcome = waitStarted(splash);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        WelcomeActivity guide = (WelcomeActivity) startNext(welcome);
        View enter = guide.findViewById(R.id.iv_enter);
        // The enter button stays hidden until the pager reaches page index 2.
        assertEquals(View.GONE, enter.getVisibility());
        ((ViewPager) guide.findViewById(R.id.vp_adv)).setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        click(guide, R.id.iv_enter);
        assertEquals(MainActivity.class.getName(), waitStarted(guide).getComponent().getClassName());
        // Entering clears the first-run flag, so a later launch skips the guide.
        assertFalse((boolean) XPreferencesUtils.get("is_first", true));
    }

    @Test
    public void laterRunSkipsTheAdvertAndLogsInAgain() {
        XPreferencesUtils.put("is_first", false);
        String token = login(STUDENT).getToken();
        // The login flag is cleared but the username and token stay saved, so only the splash
        // screen's own auto-login can set it again.
        MyApplication.getInstance().setLogin(false);
        XPreferencesUtils.put("username", STUDENT);
        XPreferencesUtils.put("token", token);

        ActivityController<SplashActivity> launcher = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = launcher.get();
        View skip = splash.findViewById(R.id.tv_skip);
        // The skip button appears only after the advert has loaded.
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        click(splash, R.id.tv_skip);
        Intent main = waitStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(MyApplication.getInstance().isLogin());
        // The splash going away leaves the screen it opened.
        Activity home = startNext(main);
        // Destroying the splash must not finish the screen it opened.
        launcher.pause().stop().destroy();
        assertFalse(home.isFinishing());

        // With no advert in the reply, or a failed reply, the launch goes straight on.
        server.answer("index/adv", 200, "操作成功");
        // Each start builds a new splash; an advert-less reply and a 500 reply both still lead to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), waitStarted(start(SplashActivity.class)).getComponent().getClassName());
        server.answer("index/adv", 500, "服务器错误");
        assertEquals(MainActivity.class.getName(), waitStarted(start(SplashActivity.class)).getComponent().getClassName());
    }
}
