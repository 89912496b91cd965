/*
 * Thin wrapper around one greenDAO DAO with Long keys. It offers raw where-clause queries,
 * load-all, and an update that reports failure as false instead of throwing. DaoUtilsStore builds
 * a new one around the current session's DAO on each request.
 */
package com.example.light_year.greendao.util;

import com.example.light_year.utils.Loger;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * 单个实体表的常用操作
 */
public class CommonDaoUtils<T> {
    private static final String TAG = "CommonDaoUtils";

    private final AbstractDao<T, Long> entityDao;

    public CommonDaoUtils(AbstractDao<T, Long> entityDao) {
        this.entityDao = entityDao;
    }

    /**
     * @param where 如 "where _id = ?"，值放在 args 里
     */
    public List<T> queryByNativeSql(String where, String[] args) {
        // greenDAO puts the entity's SELECT in front of this text, so it must begin with a clause
        // such as WHERE, and args fill the ? placeholders in order.
        return entityDao.queryRaw(where, args);
    }

    public boolean update(T entity) {
        try {
            // Any exception from the DAO is logged and turned into false, so callers have to check
            // the result to notice a failed write.
            entityDao.update(entity);
            return true;
        } catch (Exception e) {
            Loger.e(TAG, "update error : " + e.getMessage());
            return false;
        }
    }

    public List<T> queryAll() {
        return entityDao.loadAll();
    }
}
