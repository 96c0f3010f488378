/*
 * Holds what one report view needs: two int ids, for the background and the progress, and a
 * title_id kept as a String. All three have plain accessors.
 */
package com.melsator.furturemap_2.model.bean;

public class ReportViewBean {
    private int bg_id;
    /**
     * Unlike bg_id and progress_id, title_id is a String, so it cannot be passed where an int id
     * is expected.
     */
    private String title_id;
    private int progress_id;

    public int getBg_id() {
        return bg_id;
    }

    public void setBg_id(int bg_id) {
        this.bg_id = bg_id;
    }

    public String getTitle_id() {
        return title_id;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }

    public int getProgress_id() {
        return progress_id;
    }

    public void setProgress_id(int progress_id) {
        this.progress_id = progress_id;
    }
}
