/*
 * Defines and opens the SQLite database that stores question rows. It holds one table with an
 * autoincrement _id and taskKey, url, type and quesid columns, plus a unique index on taskKey so
 * that no two rows share a non-null key. onCreate builds the table and index in one transaction,
 * and onUpgrade drops and rebuilds them, which discards the stored rows.
 */
package com.melsator.furturemap_2.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QustionInfoHelper extends SQLiteOpenHelper {

    private static final String DB_CACHE_NAME = "furturemap_server.db";
    public static final int DB_CACHE_VERSION = 3;

    public static final String TABLE_NAME = "qustion_table";


    private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "taskKey VARCHAR, "
            + "url TEXT , "
            + "type INTEGER ,"
            + "quesid INTEGER)";

    /**
     * A second row with an existing taskKey is a constraint conflict under this index. SQLite
     * still treats several NULL taskKeys as distinct.
     */
    private static final String SQL_CREATE_UNIQUE_INDEX = "CREATE UNIQUE INDEX cache_unique_index ON " + TABLE_NAME + "(\"taskKey\")";
    private static final String SQL_DELETE_UNIQUE_INDEX = "DROP INDEX IF EXISTS cache_unique_index";

    private static final String SQL_DELETE_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    public QustionInfoHelper(Context context) {
        super(context, DB_CACHE_NAME, null, DB_CACHE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {

            db.execSQL(SQL_CREATE_TABLE);
            db.execSQL(SQL_CREATE_UNIQUE_INDEX);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            ;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion != oldVersion) {

            db.beginTransaction();
            try {
                // With DB_CACHE_VERSION at 3, every upgrade takes this branch. The old index and
                // table are dropped, and all their rows are lost, before both are recreated.
                if (newVersion > 2) {
                    db.execSQL(SQL_DELETE_UNIQUE_INDEX);
                    db.execSQL(SQL_DELETE_TABLE);
                }
                db.execSQL(SQL_CREATE_TABLE);
                db.execSQL(SQL_CREATE_UNIQUE_INDEX);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ;
            } finally {
                db.endTransaction();
            }
        }
    }
}
