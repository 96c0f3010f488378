/*
 * A title string and a dim string with plain accessors; both stay null until set, and nothing
 * links or checks them.
 */
package com.melsator.furturemap_2.model.bean;

public class TeamConclusionBean {

    private String title;
    private String dim;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDim() {
        return dim;
    }

    public void setDim(String dim) {
        this.dim = dim;
    }
}
