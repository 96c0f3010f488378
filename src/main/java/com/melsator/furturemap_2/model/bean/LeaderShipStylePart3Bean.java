/*
 * Pairs title and sec_title with dims, a list of plain strings. setDims keeps the reference it
 * receives, so later edits the caller makes to that list show through getDims.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class LeaderShipStylePart3Bean {

    private String title;
    private String sec_title;
    private List<String> dims;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSec_title() {
        return sec_title;
    }

    public void setSec_title(String sec_title) {
        this.sec_title = sec_title;
    }

    public List<String> getDims() {
        return dims;
    }

    public void setDims(List<String> dims) {
        this.dims = dims;
    }
}
