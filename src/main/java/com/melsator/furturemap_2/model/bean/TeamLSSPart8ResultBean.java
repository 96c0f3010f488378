/*
 * A title and a content string with plain accessors and no checks; each stays null until its
 * setter runs.
 */
package com.melsator.furturemap_2.model.bean;

public class TeamLSSPart8ResultBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
