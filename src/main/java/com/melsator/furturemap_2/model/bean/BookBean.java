/*
 * Holds one title text, writable through its setter; it has no getter.
 */
package com.melsator.furturemap_2.model.bean;

public class BookBean {

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
