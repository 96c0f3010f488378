/*
 * Holds one team test entry as seven strings: pcnt, session_id, team_id, team_name, invite_code,
 * is_code_valid and created_at. MyTestHistoryListBean extends this class without adding fields, so
 * any field added or renamed here changes that type too.
 */
package com.melsator.furturemap_2.model.bean;

/**
 * is_code_valid is "1" while the invitation code is valid.
 */
public class MyStartTestReportBean {

    private String pcnt;
    private String session_id;
    private String team_id;
    private String team_name;
    private String invite_code;
    private String is_code_valid;
    private String created_at;

    public String getPcnt() {
        return pcnt;
    }

    public void setPcnt(String pcnt) {
        this.pcnt = pcnt;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    /**
     * Returns the raw flag text, so a check must compare it with "1" using equals. When the field
     * was never set it returns null, and "1".equals(flag) then gives false instead of throwing.
     */
    public String getIs_code_valid() {
        return is_code_valid;
    }

    public void setIs_code_valid(String is_code_valid) {
        this.is_code_valid = is_code_valid;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
