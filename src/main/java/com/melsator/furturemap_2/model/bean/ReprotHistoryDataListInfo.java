/*
 * Serializable pair of strings, created_at and session_id, only stored and returned by the
 * accessors; both stay null until set, and both serialize as plain strings.
 */
package com.melsator.furturemap_2.model.bean;

import java.io.Serializable;

/**
 * created_at is "date time".
 */
public class ReprotHistoryDataListInfo implements Serializable {

    private String created_at;
    private String session_id;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}
