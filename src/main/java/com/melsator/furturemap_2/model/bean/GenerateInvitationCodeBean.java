/*
 * Holds a single invite_code string, which stays null until setInvite_code stores one.
 */
package com.melsator.furturemap_2.model.bean;

public class GenerateInvitationCodeBean {

    private String invite_code;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }
}
