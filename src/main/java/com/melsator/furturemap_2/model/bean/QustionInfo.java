/*
 * Represents a question row in a local SQLite table and converts it both ways. buildContentValues
 * turns a bean into ContentValues for insert or update, and parseCursorToBean rebuilds a bean from
 * the current cursor row. Ordering uses the numeric id, while equality uses taskKey, so two beans
 * can compare as unequal even though they sort at the same id.
 */
package com.melsator.furturemap_2.model.bean;

import android.content.ContentValues;
import android.database.Cursor;

public class QustionInfo implements Comparable<QustionInfo> {
    private int id;
    private String taskKey;
    private int quesid;
    private String content;
    private int type;

    /**
     * Column names shared by buildContentValues and parseCursorToBean. Note that CENTENT holds the
     * content field under the column name "url".
     */
    public static final String ID = "_id";
    public static final String TASK_KEY = "taskKey";
    public static final String CENTENT = "url";
    public static final String TYPE = "type";
    public static final String QUESID = "quesid";
  

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves out _id, so inserting these values lets the database assign the key. The stored id on
     * the bean is ignored.
     */
    public static ContentValues buildContentValues(QustionInfo task) {
        ContentValues values = new ContentValues();
        values.put(TASK_KEY, task.getTaskKey());
        values.put(CENTENT, task.getContent());
        values.put(TYPE, task.getType());
        values.put(QUESID, task.getQuesid());
        return values;
    }


    @Override
    public int compareTo(QustionInfo o) {
        // Sorts by id ascending: ids 3 and 7 give a negative result, so id 3 comes first. A null
        // argument is treated as equal.
        return o == null ? 0 : Integer.valueOf(getId()).compareTo(Integer.valueOf(o.getId()));
    }

    @Override
    public boolean equals(Object o) {
        // Two beans are equal when their taskKey strings match, whatever their id, content, type
        // or quesid. getTaskKey() on this bean is called without a null check.
        if (null != o && o instanceof QustionInfo) {
            QustionInfo task = (QustionInfo) o;
            return getTaskKey().equals(task.getTaskKey());
        } else {
            return false;
        }
    }

    public int getQuesid() {
        return quesid;
    }

    public void setQuesid(int quesid) {
        this.quesid = quesid;
    }

    public static QustionInfo parseCursorToBean(Cursor cursor) {
        QustionInfo task = new QustionInfo();
        // Each column is looked up by name, so the cursor must already sit on a row and include
        // all five columns in any order.
        task.setId(cursor.getInt(cursor.getColumnIndex(QustionInfo.ID)));
        task.setTaskKey(cursor.getString(cursor.getColumnIndex(QustionInfo.TASK_KEY)));
        task.setContent(cursor.getString(cursor.getColumnIndex(QustionInfo.CENTENT)));
        task.setType(cursor.getInt(cursor.getColumnIndex(QustionInfo.TYPE)));
        task.setQuesid(cursor.getInt(cursor.getColumnIndex(QustionInfo.QUESID)));
        return task;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
