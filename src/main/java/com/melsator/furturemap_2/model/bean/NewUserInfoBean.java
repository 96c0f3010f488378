package com.melsator.furturemap_2.model.bean;

/**
 * The user info of SetUserInfo plus isBindWx ("1" when WeChat is bound).
 */
public class NewUserInfoBean extends SetUserInfo {

    private String isBindWx;

    public String getIsBindWx() {
        return isBindWx;
    }

    public void setIsBindWx(String isBindWx) {
        this.isBindWx = isBindWx;
    }
}
