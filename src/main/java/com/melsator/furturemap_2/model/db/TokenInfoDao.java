/*
 * Binds the generic DataBaseDao to the token table by supplying the table name and the row
 * converters, and adds lookup, delete and update keyed by token_taskKey.
 */
package com.melsator.furturemap_2.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.List;

/**
 * 缓存数据库操作类<br>
 */
public class TokenInfoDao extends DataBaseDao<TokenInfo> {
    public TokenInfoDao(Context context) {
        super(new TokenInfoHelper(context));
    }

    public TokenInfo get(String url) {
        // The url argument is bound as the token_taskKey value; the unique index allows at most
        // one match, so this returns that row or null.
        List<TokenInfo> infos = get(TokenInfo.TOKEN_TASK_KEY + "=?", new String[]{url});
        return infos.size() > 0 ? infos.get(0) : null;
    }

    public void delete(String url) {
        delete(TokenInfo.TOKEN_TASK_KEY + "=?", new String[]{url});
    }

    public int update(TokenInfo info) {
        return update(info, TokenInfo.TOKEN_TASK_KEY + "=?", new String[]{info.getToken_taskKey()});
    }

    @Override
    public List<TokenInfo> getAll() {
        // Rows come back ordered by _id ascending, which with AUTOINCREMENT is insertion order.
        return get(null, null, null, null, null, TokenInfo.ID + " ASC", null);
    }

    @Override
    protected String getTableName() {
        return TokenInfoHelper.TABLE_NAME;
    }

    @Override
    public TokenInfo parseCursorToBean(Cursor cursor) {
        return TokenInfo.parseCursorToBean(cursor);
    }

    @Override
    public ContentValues getContentValues(TokenInfo info) {
        return TokenInfo.buildContentValues(info);
    }
}
