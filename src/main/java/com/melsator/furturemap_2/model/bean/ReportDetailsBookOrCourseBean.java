/*
 * Holds item_id, title, img and jump_url for one entry. LeaderShipStylePart4CoursesListItemBean
 * extends this class without adding fields, so changing a field here changes that type as well.
 */
package com.melsator.furturemap_2.model.bean;

public class ReportDetailsBookOrCourseBean {

    private String item_id;
    private String title;
    private String img;
    private String jump_url;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
