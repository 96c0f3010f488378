/*
 * Holds one image address text, writable through its setter; it has no getter.
 */
package com.melsator.furturemap_2.model.bean;

public class ArmyBean {

    private String imgurl;

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
