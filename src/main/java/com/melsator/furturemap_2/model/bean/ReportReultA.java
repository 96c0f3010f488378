/*
 * Carries title, value, content, unit and analysis as strings, and is Serializable so an instance
 * can be written whole by Java serialization. Unlike ReportReultB and ReportReultD, value here is
 * text rather than a float.
 */
package com.melsator.furturemap_2.model.bean;

import java.io.Serializable;

public class ReportReultA implements Serializable {

    private String title;
    private String value;
    private String content;
    private String unit;
    private String analysis;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }
}
