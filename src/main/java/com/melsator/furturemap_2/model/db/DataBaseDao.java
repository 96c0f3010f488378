/*
 * Runs queries and writes against one SQLite table through the helper given at construction, while
 * subclasses supply the table name and the mappings between rows and beans. Reads use
 * getReadableDatabase and turn each cursor row into a bean with parseCursorToBean. Writes build
 * ContentValues with getContentValues and call the matching SQLiteDatabase method. The database
 * objects are obtained on each call and are not closed here; only the query cursor is closed.
 */
package com.melsator.furturemap_2.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Table access shared by the SQLite daos; subclasses map rows to beans.
 */
public abstract class DataBaseDao<T> {

    private SQLiteOpenHelper helper;

    public DataBaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    protected abstract String getTableName();

    public abstract T parseCursorToBean(Cursor cursor);

    public abstract ContentValues getContentValues(T t);

    public abstract List<T> getAll();

    public List<T> get(String selection, String[] selectionArgs) {
        return get(null, selection, selectionArgs, null, null, null, null);
    }

    public List<T> get(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        SQLiteDatabase database = helper.getReadableDatabase();
        List<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            while (cursor.moveToNext()) {
                list.add(parseCursorToBean(cursor));
            }
        } finally {
            // Closing in finally frees the cursor even when parseCursorToBean throws; the null
            // check covers a query that failed before assigning it.
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /** Inserts the row, or replaces the one with the same unique key. */
    public long replace(T t) {
        return helper.getWritableDatabase().replace(getTableName(), null, getContentValues(t));
    }

    public long create(T t) {
        return helper.getWritableDatabase().insert(getTableName(), null, getContentValues(t));
    }

    public int update(T t, String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().update(getTableName(), getContentValues(t), whereClause, whereArgs);
    }

    public int delete(String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().delete(getTableName(), whereClause, whereArgs);
    }

    public int deleteAll() {
        // The where clause "1" is true for every row, so all rows are deleted and their count is
        // returned.
        return delete("1", null);
    }
}
