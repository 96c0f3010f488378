/*
 * Holds one option as two texts, content_cn and content_en, set separately; nothing keeps them in
 * step, and either may be null.
 */
package com.melsator.furturemap_2.model.bean;

public class ButterFlyOptionsItemBean {

    private String content_cn;
    private String content_en;

    public String getContent_cn() {
        return content_cn;
    }

    public void setContent_cn(String content_cn) {
        this.content_cn = content_cn;
    }

    public String getContent_en() {
        return content_en;
    }

    public void setContent_en(String content_en) {
        this.content_en = content_en;
    }
}
