/*
 * Creates and versions the SQLite file that holds the token table. SQLiteOpenHelper runs onCreate
 * the first time the file is opened and onUpgrade when the stored version is lower than
 * DB_CACHE_VERSION. Both run their statements in one transaction and swallow any error, so a
 * failed step commits nothing.
 */
package com.melsator.furturemap_2.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建和管理缓存数据库<br />
 */
public class TokenInfoHelper extends SQLiteOpenHelper {
    /**
     * 缓存数据库名称
     */
    private final static String DB_CACHE_NAME = "furturemap_servers.db";
    /**
     * 缓存数据库版本
     */
    public final static int DB_CACHE_VERSION = 3;

    public final static String TABLE_NAME = "token_table";

    private final static String SQL_CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME +
                    "(" +
                    TokenInfo.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    TokenInfo.TOKEN_TASK_KEY + " VARCHAR, " +
                    TokenInfo.TOKEN + " TEXT , " +
                    TokenInfo.SESSION_ID + " TEXT ," +
                    TokenInfo.SELECT_TYPE + " TEXT" +
                    ")";
    /**
     * Keeps at most one row per token_taskKey, which the DAO's single-row get relies on.
     */
    private final static String SQL_CREATE_UNIQUE_INDEX = "CREATE UNIQUE INDEX cache_unique_index ON " + TABLE_NAME + "(\"" + TokenInfo.TOKEN_TASK_KEY + "\")";
    private final static String SQL_DELETE_UNIQUE_INDEX = "DROP INDEX IF EXISTS cache_unique_index";
    private final static String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public TokenInfoHelper(Context context) {
        super(context, DB_CACHE_NAME, null, DB_CACHE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // 创建表
            db.execSQL(SQL_CREATE_TABLE);
            // 添加唯一索引
            db.execSQL(SQL_CREATE_UNIQUE_INDEX);
            // Reached only if both statements succeeded; otherwise endTransaction rolls back and
            // no half-built table is left.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // 忽略建表失败
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion != oldVersion) {
            db.beginTransaction();
            try {
                // With DB_CACHE_VERSION at 3 this branch always runs, so any upgrade drops the
                // table and recreates it empty, discarding every stored token.
                if (newVersion > 2) {
                    db.execSQL(SQL_DELETE_UNIQUE_INDEX);
                    db.execSQL(SQL_DELETE_TABLE);
                }
                db.execSQL(SQL_CREATE_TABLE);
                db.execSQL(SQL_CREATE_UNIQUE_INDEX);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // 忽略升级失败
            } finally {
                db.endTransaction();
            }
        }
    }
}
