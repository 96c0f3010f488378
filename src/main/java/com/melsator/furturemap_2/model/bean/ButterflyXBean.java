/*
 * Eight texts describe one item, each with a getter and setter and none checked. template and
 * scenario_url share their names with FirstBannerBean's fields.
 */
package com.melsator.furturemap_2.model.bean;

public class ButterflyXBean {

    private String code;
    private String name;
    /**
     * type is free text; no value set here is checked.
     */
    private String type;
    private String template;
    private String scenario_url;
    private String img;
    private String desc;
    /**
     * A count kept as text, so arithmetic or sorting needs parsing first: compared as strings, "9"
     * sorts after "10", while Integer.parseInt gives 9 and 10.
     */
    private String user_num;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }
}
