/*
 * Pairs a phone string with a code string; both are stored as given, read back unchanged, and null
 * until set.
 */
package com.melsator.furturemap_2.model.bean;

public class LoginBean {

    private String phone;
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
