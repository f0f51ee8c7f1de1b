/*
 * Keeps one process-wide database helper and session for the local chat store, created lazily on
 * the first getDaoSession call and dropped by closeConnection so that the next call opens fresh
 * ones. Both methods synchronize on the same instance, so opening and closing cannot interleave.
 */
package com.dalrerio.hitechzone.greendao;

import android.content.Context;

import com.dalrerio.hitechzone.greendao.gen.DaoMaster;
import com.dalrerio.hitechzone.greendao.gen.DaoSession;

/**
 * Holds the one connection to the local chat database; opened on first use, reopened after {@link #closeConnection()}.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "hitechzone.db";
    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile GreenDaoManager instance;

    private DaoMaster.DevOpenHelper helper;
    private DaoSession daoSession;

    private GreenDaoManager() {
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            // The application context keeps the helper from holding on to a short-lived caller
            // such as an activity.
            helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    public synchronized void closeConnection() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
