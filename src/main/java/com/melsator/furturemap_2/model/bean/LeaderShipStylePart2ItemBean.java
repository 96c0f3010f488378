/*
 * Middle level of a three-level nesting: LeaderShipStylePart2Bean holds these items, and each item
 * holds title, sec_title, descr, img_url and its own list of LeaShipPart2ListItemBean rows.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class LeaderShipStylePart2ItemBean {

    private String title;
    private String sec_title;
    private String descr;
    private String img_url;
    private List<LeaShipPart2ListItemBean> list;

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

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Returns the same list object that was passed to setList, so changes made through either
     * reference show up in both; it is null until set.
     */
    public List<LeaShipPart2ListItemBean> getList() {
        return list;
    }

    public void setList(List<LeaShipPart2ListItemBean> list) {
        this.list = list;
    }
}
