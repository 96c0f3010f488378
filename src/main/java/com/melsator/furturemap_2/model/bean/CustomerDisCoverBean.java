/*
 * Groups four named sections, banners, courses, books and camps, each held as one raw String
 * rather than a typed list, with plain accessors.
 */
package com.melsator.furturemap_2.model.bean;

public class CustomerDisCoverBean {

    /**
     * All four fields start null, and nothing here parses or checks their contents.
     */
    private String banners;
    private String courses;
    private String books;
    private String camps;

    public String getBanners() {
        return banners;
    }

    public void setBanners(String banners) {
        this.banners = banners;
    }

    public String getCourses() {
        return courses;
    }

    public void setCourses(String courses) {
        this.courses = courses;
    }

    public String getBooks() {
        return books;
    }

    public void setBooks(String books) {
        this.books = books;
    }

    public String getCamps() {
        return camps;
    }

    public void setCamps(String camps) {
        this.camps = camps;
    }
}
