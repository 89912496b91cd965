/*
 * Singleton entry point for the per-table DAO helpers; it keeps no state of its own.
 */
package com.example.light_year.greendao.util;

import com.example.light_year.greendao.bean.User;

/**
 * 各表 CommonDaoUtils 的入口（单例）
 */
public class DaoUtilsStore {
    private static final DaoUtilsStore instance = new DaoUtilsStore();

    private DaoUtilsStore() {
    }

    public static DaoUtilsStore getInstance() {
        return instance;
    }

    /**
     * 每次从 DaoManager 取当前会话的 UserDao
     */
    public CommonDaoUtils<User> getUserDaoUtils() {
        // Builds a new wrapper on each call and fetches the session each time, so a session that
        // DaoManager has reopened is picked up.
        return new CommonDaoUtils<>(DaoManager.getInstance().getDaoSession().getUserDao());
    }
}
