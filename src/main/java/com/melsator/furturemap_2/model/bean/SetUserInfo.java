/*
 * Holds a user's profile as seven string fields, each with a plain getter and setter that do no
 * checks, so any field stays null until it is set. Nothing here converts values: the numeric
 * fields stay text, and a caller that needs numbers must parse them and deal with null or
 * non-numeric text itself.
 */
package com.melsator.furturemap_2.model.bean;

/**
 * company_cnt, exame_times and valuation are numeric strings.
 */
public class SetUserInfo {

    private String nickname;
    private String phone_no;
    private String company_name;
    private String head_icon;
    /**
     * Kept as text, so a count of "3" must be parsed with Integer.parseInt before use, which
     * throws NumberFormatException on null or blank input.
     */
    private String company_cnt;
    private String exame_times;
    private String valuation;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getHead_icon() {
        return head_icon;
    }

    public void setHead_icon(String head_icon) {
        this.head_icon = head_icon;
    }

    public String getCompany_cnt() {
        return company_cnt;
    }

    public void setCompany_cnt(String company_cnt) {
        this.company_cnt = company_cnt;
    }

    public String getExame_times() {
        return exame_times;
    }

    public void setExame_times(String exame_times) {
        this.exame_times = exame_times;
    }

    public String getValuation() {
        return valuation;
    }

    public void setValuation(String valuation) {
        this.valuation = valuation;
    }
}
