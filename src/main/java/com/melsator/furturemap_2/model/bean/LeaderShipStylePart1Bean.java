/*
 * Stores title, descr and score as strings with no conversion or bounds. score is kept exactly as
 * set, so any numeric reading of it happens in the caller.
 */
package com.melsator.furturemap_2.model.bean;

public class LeaderShipStylePart1Bean {

    private String title;
    private String descr;
    private String score;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
