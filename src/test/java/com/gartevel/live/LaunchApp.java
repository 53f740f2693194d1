package com.gartevel.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.gartevel.live.ui.activities.MainActivity;
import com.gartevel.live.ui.activities.SplashActivity;
import com.gartevel.live.ui.activities.WelcomeActivity;

import org.junit.Test;

/**
 * Not part of the test run: starts the launcher against the server stand-in and prints each
 * screen it reaches (README: mvn test -Dtest=LaunchApp).
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() {
        System.out.println("server stand-in at " + server.baseUrl());
        Activity screen = start(SplashActivity.class);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        // Follows each started screen until MainActivity. A screen that starts nothing fails
        // waitFor after about ten seconds.
        while (!(screen instanceof MainActivity)) {
            if (screen instanceof WelcomeActivity) {
                ((ViewPager) screen.findViewById(R.id.vp_adv)).setCurrentItem(2);
                click(screen, R.id.iv_enter);
            }
            Intent next = waitStarted(screen);
            screen = startNext(next);
            System.out.println("screen: " + screen.getClass().getSimpleName());
        }
    }
}
