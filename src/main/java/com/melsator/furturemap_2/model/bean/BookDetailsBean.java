/*
 * Holds a book's title, reco_reason and label as three independent texts with getters and setters;
 * each is null until set and nothing checks it.
 */
package com.melsator.furturemap_2.model.bean;

public class BookDetailsBean {

    private String title;
    private String reco_reason;
    private String label;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReco_reason() {
        return reco_reason;
    }

    public void setReco_reason(String reco_reason) {
        this.reco_reason = reco_reason;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
