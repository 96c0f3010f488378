/*
 * Groups a title with a list of LeaderShipStylePart2ItemBean entries. The list reference is stored
 * as given and stays null until setList is called.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class LeaderShipStylePart2Bean {

    private String title;
    private List<LeaderShipStylePart2ItemBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LeaderShipStylePart2ItemBean> getList() {
        return list;
    }

    public void setList(List<LeaderShipStylePart2ItemBean> list) {
        this.list = list;
    }
}
