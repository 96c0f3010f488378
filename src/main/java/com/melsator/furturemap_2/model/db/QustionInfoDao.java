/*
 * Maps QustionInfo objects to rows of the question table, keyed by the taskKey column. It supplies
 * the table name and the cursor and ContentValues conversions to DataBaseDao, and adds get, delete
 * and update by taskKey.
 */
package com.melsator.furturemap_2.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melsator.furturemap_2.model.bean.QustionInfo;

import java.util.List;

public class QustionInfoDao extends DataBaseDao<QustionInfo> {

    public QustionInfoDao(Context context) {
        super(new QustionInfoHelper(context));
    }

    public QustionInfo get(String taskKey) {
        List<QustionInfo> dataList = get("taskKey=?", new String[]{taskKey});
        // Returns only the first matching row, or null when no row has this taskKey.
        return dataList.size() > 0 ? dataList.get(0) : null;
    }

    public void delete(String taskKey) {
        delete("taskKey=?", new String[]{taskKey});
    }


    public int update(QustionInfo info) {
        // The where clause matches on the bean's own taskKey, so the key must already be set on
        // info. The return value is the count passed back from DataBaseDao.
        return update(info, "taskKey" + "=?", new String[]{info.getTaskKey()});
    }

    @Override
    protected String getTableName() {
        return QustionInfoHelper.TABLE_NAME;
    }

    @Override
    public QustionInfo parseCursorToBean(Cursor cursor) {
        return QustionInfo.parseCursorToBean(cursor);
    }

    @Override
    public ContentValues getContentValues(QustionInfo infoBean) {
        return QustionInfo.buildContentValues(infoBean);
    }

    @Override
    public List<QustionInfo> getAll() {
        // Reads every row with no filter, ordered by _id ascending (the autoincrement key).
        return get(null, null, null, null, null, "_id ASC", null);
    }
}
