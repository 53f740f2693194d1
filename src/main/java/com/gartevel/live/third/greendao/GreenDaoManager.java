/*
 * Keeps one process-wide session on the local database, built from DaoMaster and handed out on
 * request.
 */
package com.gartevel.live.third.greendao;

import android.content.Context;

import com.gartevel.live.util.ConstantUtil;

/**
 * Opens the local database once (from MyApplication) and hands out its session.
 */
public class GreenDaoManager {

    private static final GreenDaoManager INSTANCE = new GreenDaoManager();
    private DaoSession mDaoSession;

    public static GreenDaoManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, ConstantUtil.DB_NAME);
        // getWritableDb opens or creates the database file, running onCreate when the file is new.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Returns null until init has run.
     */
    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
