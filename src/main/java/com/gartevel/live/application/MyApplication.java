/*
 * Keeps one process-wide session. onCreate stores the instance so any code can reach the login
 * flag, the cached user and the token through getInstance. It then initialises the UI helper,
 * router, cache and database libraries.
 */
package com.gartevel.live.application;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gartevel.live.domain.User;
import com.gartevel.live.third.greendao.GreenDaoManager;
import com.gartevel.live.third.netease.utils.CacheUtil;
import com.youth.xframe.XFrame;

/**
 * The application: holds the session (login flag, cached user, token) and starts the libraries
 * the screens rely on.
 */
public class MyApplication extends Application {

    /**
     * This stays null until onCreate runs, and it is set once per process.
     */
    private static MyApplication instance;

    private boolean isLogin;
    private User mUser;
    /**
     * The token starts empty rather than null, so getToken returns "" before a login.
     */
    private String token = "";

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        XFrame.init(this);
        ARouter.init(this);
        CacheUtil.setContext(this);
        GreenDaoManager.getInstance().init(this);
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public User getmUser() {
        return mUser;
    }

    /**
     * There is no null check, so passing null clears the cached user.
     */
    public void setmUser(User user) {
        mUser = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
