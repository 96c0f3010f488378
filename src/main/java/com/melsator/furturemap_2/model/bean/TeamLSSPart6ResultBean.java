/*
 * A title with a list named img whose entries are ButterflyXBean objects; the list is stored and
 * returned by reference.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class TeamLSSPart6ResultBean {

    private String title;
    private List<ButterflyXBean> img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ButterflyXBean> getImg() {
        return img;
    }

    public void setImg(List<ButterflyXBean> img) {
        this.img = img;
    }
}
