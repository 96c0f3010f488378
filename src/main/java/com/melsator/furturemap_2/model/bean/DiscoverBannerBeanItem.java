/*
 * Holds four texts for a banner; BannersInfos extends it unchanged, so both are read the same way.
 */
package com.melsator.furturemap_2.model.bean;

/**
 * jump_type is "h5" or "butterfly".
 */
public class DiscoverBannerBeanItem {

    private String img_url;
    private String jump_url;
    /**
     * setJump_type stores any text, so a value other than the two named above is kept as it is,
     * and callers must handle it.
     */
    private String jump_type;
    private String title;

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

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
