/*
 * Serializes access to the token table by sending every read and write through one TokenInfoDao
 * guarded by a single ReentrantLock. Callers get the shared instance from getInstance. Each method
 * locks, makes one DAO call and unlocks in finally, so a thrown error still releases the lock.
 */
package com.melsator.furturemap_2.model.db;

import android.content.Context;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TokenDBManager {

	public static volatile TokenDBManager mInstance = null;
	private Lock mLock;

	private static Context mContext;
	private TokenInfoDao infoDao;

	public static TokenDBManager getInstance(Context context) {
		// The outer test skips the monitor once the instance exists, and the inner test stops two
		// racing threads from both constructing it; volatile publishes the finished object.
		if (mInstance == null) {
			synchronized (TokenDBManager.class) {
				if (mInstance == null)
					mInstance = new TokenDBManager(context.getApplicationContext());
			}
		}
		return mInstance;
	}

	public TokenDBManager(Context context) {
		mContext = context;
		mLock = new ReentrantLock();
		infoDao = new TokenInfoDao(context);
	}

	public TokenInfo get(String key) {
		mLock.lock();
		try {
			TokenInfo cache = infoDao.get(key);
			return cache;
		} finally {
			mLock.unlock();
		}
	}

	public List<TokenInfo> getAll() {
		mLock.lock();
		try {
			return infoDao.getAll();
		} finally {
			mLock.unlock();
		}
	}

	/**
	 * Returns the argument itself, not a row read back from the table.
	 */
	public TokenInfo replace(TokenInfo cacheInfo) {
		mLock.lock();
		try {
			infoDao.replace(cacheInfo);
		} finally {
			mLock.unlock();
		}
		return cacheInfo;
	}

	/**
	 * 通过密钥删除缓存
	 *
	 * @param key
	 */
	public void delete(String key) {
		mLock.lock();
		try {
			infoDao.delete(key);
		} finally {
			mLock.unlock();
		}
	}

	public void create(TokenInfo cacheInfo) {
		mLock.lock();
		try {
			infoDao.create(cacheInfo);
		} finally {
			mLock.unlock();
		}
	}

	public void update(TokenInfo cacheInfo) {
		mLock.lock();
		try {
			infoDao.update(cacheInfo);
		} finally {
			mLock.unlock();
		}
	}

	public boolean clear() {
		mLock.lock();
		try {
			// True only when deleteAll reports more than zero rows, so clearing an empty table
			// gives false.
			return infoDao.deleteAll() > 0;
		} finally {
			mLock.unlock();
		}
	}
}
