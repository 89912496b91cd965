/*
 * Process-wide singleton that opens light_year.db on first use and hands out a single DaoSession.
 * getDaoSession is synchronized, so concurrent first calls open the database once. It takes its
 * context from MyApp, so it only works after MyApp.onCreate has set that context.
 */
package com.example.light_year.greendao.util;

import android.content.Context;

import com.example.light_year.apps.MyApp;
import com.example.light_year.greendao.db.DaoMaster;
import com.example.light_year.greendao.db.DaoSession;

/**
 * greenDAO 数据库管理（单例），数据库文件 light_year.db
 */
public class DaoManager {
    private static final String DB_NAME = "light_year.db";

    private static final DaoManager instance = new DaoManager();

    private Context context;
    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return instance;
    }

    /**
     * 首次调用时打开数据库；应用上下文换了（新的 Application 实例）就重新打开
     */
    public synchronized DaoSession getDaoSession() {
        Context appContext = MyApp.getContext();
        // Opens a session when there is none yet or when MyApp's context is a different object
        // from the stored one; otherwise the cached session is returned.
        if (daoSession == null || context != appContext) {
            context = appContext;
            // DevOpenHelper is greenDAO's development helper, which drops and recreates all tables
            // when the schema version changes.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(appContext, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
