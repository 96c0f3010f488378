/*
 * Routes every read and write of question rows through one QustionInfoDao while holding a
 * ReentrantLock, so calls through the same instance never overlap inside the DAO. getInstance
 * lazily builds a shared instance from the application context. Each other method locks, forwards
 * to the DAO and unlocks in a finally block, so an exception from the DAO still releases the lock.
 */
package com.melsator.furturemap_2.model.db;

import android.content.Context;

import com.melsator.furturemap_2.model.bean.QustionInfo;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class QustionDBManager {
    private QustionInfoDao infoDao;
    private Lock mLock;
    private static Context mContext;
    /**
     * volatile lets the double-checked lock in getInstance see a fully built instance. The
     * constructor is public, so other instances, each with its own lock, can still be created.
     */
    public static volatile QustionDBManager mInstance = null;

    public static QustionDBManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (QustionDBManager.class) {
                if (mInstance == null) {
                    // Passing the application context keeps the static fields from holding on to a
                    // shorter-lived caller context.
                    mInstance = new QustionDBManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public QustionDBManager(Context context) {
        mContext = context;
        mLock = new ReentrantLock();
        infoDao = new QustionInfoDao(context);
    }

    public QustionInfo get(String taskKey) {
        mLock.lock();
        try {
            return infoDao.get(taskKey);
        } finally {
            mLock.unlock();
        }
    }

    public List<QustionInfo> getAll() {
        mLock.lock();
        try {
            return infoDao.getAll();
        } finally {
            mLock.unlock();
        }
    }

    public QustionInfo replace(QustionInfo model) {
        mLock.lock();
        try {
            infoDao.replace(model);
            return model;
        } finally {
            mLock.unlock();
        }
    }

    public void delete(String taskKey) {
        mLock.lock();
        try {
            infoDao.delete(taskKey);
        } finally {
            mLock.unlock();
        }
    }

    public void create(QustionInfo model) {
        mLock.lock();
        try {
            infoDao.create(model);
        } finally {
            mLock.unlock();
        }
    }

    public void update(QustionInfo info) {
        mLock.lock();
        try {
            infoDao.update(info);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Returns true only when deleteAll removed at least one row, so an already empty table gives
     * false.
     */
    public boolean clear() {
        mLock.lock();
        try {
            return infoDao.deleteAll() > 0;
        } finally {
            mLock.unlock();
        }

    }

}
