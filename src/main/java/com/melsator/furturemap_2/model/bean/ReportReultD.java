/*
 * Holds a float value and an int big_type with title, content, unit and analysis strings, and is
 * Serializable so an instance can pass through Java serialization. Both numeric fields default to
 * 0 until set.
 */
package com.melsator.furturemap_2.model.bean;

import java.io.Serializable;

public class ReportReultD implements Serializable {

    private float value;
    private int big_type;
    private String title;
    private String content;
    private String unit;
    private String analysis;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * big_type is an int here, while NewReportDetailsItemBean and QuestionTypeItemBean keep
     * big_type as text, so moving it between them needs Integer.parseInt or String.valueOf.
     */
    public int getBig_type() {
        return big_type;
    }

    public void setBig_type(int big_type) {
        this.big_type = big_type;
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
