/*
 * Holds six texts for a banner, each with a getter and setter. The image is held as img rather
 * than img_url, and template and scenario_url are added, the two fields ButterflyXBean also has,
 * yet this class extends neither.
 */
package com.melsator.furturemap_2.model.bean;

public class FirstBannerBean {

    private String img;
    private String jump_url;
    private String jump_type;
    private String title;
    /**
     * template and scenario_url both start null and stay so until set; nothing checks them against
     * jump_type.
     */
    private String template;
    private String scenario_url;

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

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getScenario_url() {
        return scenario_url;
    }

    public void setScenario_url(String scenario_url) {
        this.scenario_url = scenario_url;
    }
}
