/*
 * Holds value as a primitive float alongside the strings IPO, unit, content, title and name.
 * Because value is a float it can never be null and starts at 0.0f, while the string fields start
 * null.
 */
package com.melsator.furturemap_2.model.bean;

/**
 * IPO is a numeric string.
 */
public class ReportReultB {

    private float value;
    private String IPO;
    private String unit;
    private String content;
    private String title;
    private String name;

    /**
     * Returns the float directly, so 0.0f comes back both when 0 was set and when setValue never
     * ran.
     */
    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getIPO() {
        return IPO;
    }

    public void setIPO(String IPO) {
        this.IPO = IPO;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
