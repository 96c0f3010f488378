/*
 * Pairs three strings (session_id, created_at and company_name) with two public fields that
 * callers assign directly rather than through setters.
 */
package com.melsator.furturemap_2.model.bean;

public class NewHistoryItemBean {

    private String session_id;
    private String created_at;
    private String company_name;

    //自定义字段
    public boolean openStatus = false;
    /**
     * Null until a caller assigns it; openStatus defaults to false, so a new item starts with both
     * fields in their empty state.
     */
    public NewMyReportHistoryBean newMyReportHistoryBean;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
