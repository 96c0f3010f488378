/*
 * Names a course section with title and holds its entries as
 * LeaderShipStylePart4CoursesListItemBean items, each carrying item_id, title, img and jump_url
 * through ReportDetailsBookOrCourseBean.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class LeaderShipStylepPart4CoursesBean {

    private String title;
    private List<LeaderShipStylePart4CoursesListItemBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LeaderShipStylePart4CoursesListItemBean> getList() {
        return list;
    }

    public void setList(List<LeaderShipStylePart4CoursesListItemBean> list) {
        this.list = list;
    }
}
