/*
 * Holds two floats, value1 and value2, with unit, title and content strings. Both floats start at
 * 0.0f, so an unset pair reads as 0 and 0. Float precision applies: setValue1(0.1f) stores the
 * nearest float, not exactly 0.1.
 */
package com.melsator.furturemap_2.model.bean;

public class ReportReultC {

    private float value1;
    private float value2;
    private String unit;
    private String title;
    private String content;

    public float getValue1() {
        return value1;
    }

    public void setValue1(float value1) {
        this.value1 = value1;
    }

    public float getValue2() {
        return value2;
    }

    public void setValue2(float value2) {
        this.value2 = value2;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
