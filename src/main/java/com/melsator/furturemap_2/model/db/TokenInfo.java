/*
 * Maps one row of the token table to a plain object and back. The string constants are the column
 * names used both by TokenInfoHelper's CREATE TABLE and by the two static converters, so renaming
 * one changes the schema and every read and write together. Identity for equals and hashCode is
 * the task key alone, while sorting follows the row id.
 */
package com.melsator.furturemap_2.model.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 缓存数据库表实体<br />
 */
public class TokenInfo implements Comparable<TokenInfo>
{
    
    public static final String ID = "_id";              //自增ID
    public static final String TOKEN_TASK_KEY = "token_taskKey";         //缓存关键字
    public static final String TOKEN = "token";
    public static final String SESSION_ID = "session_id";
    public static final String SELECT_TYPE = "select_type";
    
    private int id;                                     // _id INTEGER PRIMARY KEY AUTOINCREMENT
    private String token_taskKey;        // token_taskKey VARCHAR
    private String token;        // token TEXT
    private String session_id;// session_id TEXT
    private String select_type;// select_type TEXT
    
    public String getSelect_type() {
		return select_type;
	}

	public void setSelect_type(String select_type) {
		this.select_type = select_type;
	}

	public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String getToken_taskKey() {
        return token_taskKey;
    }
    
    public void setToken_taskKey(String token_taskKey) {
        this.token_taskKey = token_taskKey;
    }
    
    public String getToken() {
        return token;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
    public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	/**
	 * Leaves _id out so that an insert lets AUTOINCREMENT assign it; a null field is stored as SQL
	 * NULL.
	 */
	public static ContentValues buildContentValues(TokenInfo object)
    {
        ContentValues values = new ContentValues();
        values.put(TOKEN_TASK_KEY, object.getToken_taskKey());
        values.put(TOKEN, object.getToken());
        values.put(SESSION_ID, object.getSession_id());
        values.put(SELECT_TYPE, object.getSelect_type());
        return values;
    }
    
    /**
     * Finds each column by name, so the column order of the query does not matter, but the cursor
     * must already sit on a row and include all five columns.
     */
    public static TokenInfo parseCursorToBean(Cursor cursor)
    {
        TokenInfo object = new TokenInfo();
        object.setId(cursor.getInt(cursor.getColumnIndex(ID)));                          //主键
        object.setToken_taskKey(cursor.getString(cursor.getColumnIndex(TOKEN_TASK_KEY)));     //关键字
        object.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
        object.setSession_id(cursor.getString(cursor.getColumnIndex(SESSION_ID)));
        object.setSelect_type(cursor.getString(cursor.getColumnIndex(SELECT_TYPE)));
        
        return object;
    }
    
    @Override
    public boolean equals(Object o)
    {
        boolean result = false;
        if (o != null)
        {
            if (o instanceof TokenInfo)
            {
                TokenInfo object = (TokenInfo)o;
                // Two entries with the same task key are equal even when their id, token or
                // session differ, matching the table's unique index on that column.
                result = getToken_taskKey().equals(object.getToken_taskKey());
            }
        }
        return result;
    }
    
    @Override
    public int hashCode()
    {
        // Hashes the same single field that equals compares, using 0 for a null key, so equal
        // objects share a hash.
        return token_taskKey == null ? 0 : token_taskKey.hashCode();
    }
    
    @Override
    public int compareTo(TokenInfo object)
    {
        // Orders by ascending id: ids 3 and 7 give a negative result and put 3 first, the same
        // order getAll returns.
        return object == null ? 0 : Integer.valueOf(getId()).compareTo(Integer.valueOf(object.getId()));
    }
}
