/*
 * Holds recommended books and recommended courses as two lists of ReportDetailsBookOrCourseBean.
 * NewReportDetailsBean carries it as its recommend field.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class ReportDetailsRecommendBean {


    /**
     * Both lists share one element type and stay null until their setters are called.
     */
    private List<ReportDetailsBookOrCourseBean> book;
    private List<ReportDetailsBookOrCourseBean> course;

    public List<ReportDetailsBookOrCourseBean> getBook() {
        return book;
    }

    public void setBook(List<ReportDetailsBookOrCourseBean> book) {
        this.book = book;
    }

    public List<ReportDetailsBookOrCourseBean> getCourse() {
        return course;
    }

    public void setCourse(List<ReportDetailsBookOrCourseBean> course) {
        this.course = course;
    }
}
