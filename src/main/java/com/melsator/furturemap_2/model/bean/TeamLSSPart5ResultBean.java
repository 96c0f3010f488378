/*
 * A title with a list of AISuggestBBean entries; the list is stored and returned by reference, and
 * stays null until set.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class TeamLSSPart5ResultBean {

    private String title;
    private List<AISuggestBBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AISuggestBBean> getList() {
        return list;
    }

    public void setList(List<AISuggestBBean> list) {
        this.list = list;
    }
}
