/*
 * Part four of a result, holding courses, books and articles, each as a
 * LeaderShipStylepPart4CoursesBean with a plain getter and setter.
 */
package com.melsator.furturemap_2.model.bean;

public class LeaderShipStylePart4Bean {
    /**
     * All three fields share one type despite their different names, so code reading any of them
     * sees the same structure.
     */
    private LeaderShipStylepPart4CoursesBean courses;
    private LeaderShipStylepPart4CoursesBean books;
    private LeaderShipStylepPart4CoursesBean articles;

    public LeaderShipStylepPart4CoursesBean getCourses() {
        return courses;
    }

    public void setCourses(LeaderShipStylepPart4CoursesBean  courses) {
        this.courses = courses;
    }

    public LeaderShipStylepPart4CoursesBean  getBooks() {
        return books;
    }

    public void setBooks(LeaderShipStylepPart4CoursesBean books) {
        this.books = books;
    }

    public LeaderShipStylepPart4CoursesBean getArticles() {
        return articles;
    }

    public void setArticles(LeaderShipStylepPart4CoursesBean articles) {
        this.articles = articles;
    }
}
