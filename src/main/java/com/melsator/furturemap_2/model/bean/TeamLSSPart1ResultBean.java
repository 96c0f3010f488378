/*
 * Three strings for one team result: its name, its rank and content. The rank is text, so ordering
 * by rank needs parsing by the caller, and each field stays null until set.
 */
package com.melsator.furturemap_2.model.bean;

public class TeamLSSPart1ResultBean {

    private String team_name;
    private String rank;
    private String content;

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
