/*
 * Holds five typed lists, banners, courses, books, camps and articles, each of its own item bean
 * type. Each list is stored and returned as the same reference, with no copying.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class DiscoverBannerBean {

    /**
     * Each list is null until its setter runs, so callers must check for null as well as for an
     * empty list before iterating.
     */
    private List<DiscoverBannerBeanItem> banners;
    private List<DiscoverCourseItemBean> courses;
    private List<DiscoverBookBean> books;
    private List<DiscoverCampsBean> camps;
    private List<DiscoverArticlesBean> articles;

    public List<DiscoverBannerBeanItem> getBanners() {
        return banners;
    }

    public void setBanners(List<DiscoverBannerBeanItem> banners) {
        this.banners = banners;
    }

    public List<DiscoverCourseItemBean> getCourses() {
        return courses;
    }

    public void setCourses(List<DiscoverCourseItemBean> courses) {
        this.courses = courses;
    }

    public List<DiscoverBookBean> getBooks() {
        return books;
    }

    public void setBooks(List<DiscoverBookBean> books) {
        this.books = books;
    }

    public List<DiscoverCampsBean> getCamps() {
        return camps;
    }

    public void setCamps(List<DiscoverCampsBean> camps) {
        this.camps = camps;
    }

    public List<DiscoverArticlesBean> getArticles() {
        return articles;
    }

    public void setArticles(List<DiscoverArticlesBean> articles) {
        this.articles = articles;
    }
}
