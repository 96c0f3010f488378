/*
 * Pairs one course and one book, both typed as LeaderShipStylepPart4CoursesBean, behind plain
 * accessors.
 */
package com.melsator.furturemap_2.model.bean;

public class ReportCourseBookBean {

    /**
     * Course and book share a type; only the field name tells them apart.
     */
    private LeaderShipStylepPart4CoursesBean course;
    private LeaderShipStylepPart4CoursesBean book;

    public LeaderShipStylepPart4CoursesBean getCourse() {
        return course;
    }

    public void setCourse(LeaderShipStylepPart4CoursesBean course) {
        this.course = course;
    }

    public LeaderShipStylepPart4CoursesBean getBook() {
        return book;
    }

    public void setBook(LeaderShipStylepPart4CoursesBean book) {
        this.book = book;
    }
}
