package com.melsator.furturemap_2.model.bean;

/**
 * isPhoneBind is "1" when a phone number is bound, "0" when not.
 */
public class NewLoginBean {

    private String token;
    private String isPhoneBind;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsPhoneBind() {
        return isPhoneBind;
    }

    public void setIsPhoneBind(String isPhoneBind) {
        this.isPhoneBind = isPhoneBind;
    }
}
