/*
 * Holds four reply texts for an article plus two fields filled on the device; each has a plain
 * getter and setter.
 */
package com.melsator.furturemap_2.model.bean;

/**
 * articlesTitle and articlesIndex are set on the device: the section title and its index.
 */
public class DiscoverArticlesBean {

    private String img;
    /**
     * jump_url is kept as given; nothing here checks that it is a valid address.
     */
    private String jump_url;
    private String label;
    private String title;
    private String articlesTitle;
    /**
     * An int reads 0 until set, the same value as the first index, so an unset item cannot be told
     * apart from one placed at index 0.
     */
    private int articlesIndex;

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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticlesTitle() {
        return articlesTitle;
    }

    public void setArticlesTitle(String articlesTitle) {
        this.articlesTitle = articlesTitle;
    }

    public int getArticlesIndex() {
        return articlesIndex;
    }

    public void setArticlesIndex(int articlesIndex) {
        this.articlesIndex = articlesIndex;
    }
}
