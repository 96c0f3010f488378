/*
 * Seven texts with getters and setters. DiscoverBookBean, DiscoverCampsBean and
 * DiscoverCourseItemBean extend it without adding anything, so any of them fits a
 * List<Coursesinfos> such as the one MoreBooksContract's showData takes.
 */
package com.melsator.furturemap_2.model.bean;

/**
 * One course, book or camp: each reply fills the fields it has.
 */
public class Coursesinfos {

    /**
     * course_id and book_id sit side by side; by the subclasses' comments, a book fills book_id
     * and a course fills course_id, and the other stays null.
     */
    private String course_id;
    private String book_id;
    private String title;
    private String sec_title;
    private String img_url;
    private String jump_url;
    /**
     * Kept as text, like user_num in ButterflyXBean; parse it before counting.
     */
    private String open_num;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getOpen_num() {
        return open_num;
    }

    public void setOpen_num(String open_num) {
        this.open_num = open_num;
    }
}
