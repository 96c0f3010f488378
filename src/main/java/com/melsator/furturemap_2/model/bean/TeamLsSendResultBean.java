/*
 * Pairs a type with a session_id. The setter stores any string, so nothing here enforces the two
 * type values named above.
 */
package com.melsator.furturemap_2.model.bean;

/**
 * type is "indi" or "team".
 */
public class TeamLsSendResultBean {

    private String type;
    private String session_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}
