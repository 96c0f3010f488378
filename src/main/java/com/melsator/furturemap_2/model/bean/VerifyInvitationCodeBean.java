/*
 * Holds one string, teamid, with a getter and setter and no checks on its value.
 */
package com.melsator.furturemap_2.model.bean;

public class VerifyInvitationCodeBean {
    private String teamid;

    public String getTeamid() {
        return teamid;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }
}
