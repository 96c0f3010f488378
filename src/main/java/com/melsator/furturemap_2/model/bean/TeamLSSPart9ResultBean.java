/*
 * Three strings: the session_id a result belongs to, a title and tips. The accessors only store
 * and return, so a session_id that was never set stays null here.
 */
package com.melsator.furturemap_2.model.bean;

public class TeamLSSPart9ResultBean {

    private String session_id;
    private String title;
    private String tips;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
