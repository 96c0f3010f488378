/*
 * Pairs a content_cn text with a list of option items. The setter stores the caller's list itself,
 * so later changes to that list show through getOptions.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class ButterFlyOptionsBean {

    private String content_cn;
    private List<ButterFlyOptionsItemBean> options;

    public String getContent_cn() {
        return content_cn;
    }

    public void setContent_cn(String content_cn) {
        this.content_cn = content_cn;
    }

    public List<ButterFlyOptionsItemBean> getOptions() {
        return options;
    }

    public void setOptions(List<ButterFlyOptionsItemBean> options) {
        this.options = options;
    }
}
