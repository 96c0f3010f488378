/*
 * Wraps a list of ShareTitleBean pairs, stored and returned as given; null until set.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class ShareTitleDataBean {

    private List<ShareTitleBean> titles;

    public List<ShareTitleBean> getTitles() {
        return titles;
    }

    public void setTitles(List<ShareTitleBean> titles) {
        this.titles = titles;
    }
}
