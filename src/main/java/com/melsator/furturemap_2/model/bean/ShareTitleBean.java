/*
 * One title pair, a main title and a sec_title, with no checks; ShareTitleDataBean carries a list
 * of these.
 */
package com.melsator.furturemap_2.model.bean;

public class ShareTitleBean {

    private String title;
    private String sec_title;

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
}
