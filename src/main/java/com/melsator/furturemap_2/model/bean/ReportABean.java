/*
 * Holds the text fields of one report section: a title and content, a money value, an introduction
 * with its own title, an analysis, and a unit. Every field is a String exposed through a getter
 * and setter.
 */
package com.melsator.furturemap_2.model.bean;

public class ReportABean {

    private String reportATitle;
    private String reportAContent;
    /**
     * The money value is kept as text, so any arithmetic or formatting must parse it first.
     */
    private String reportmoney;
    private String reportintroduce;
    private String analysis;
    private String reportintroduce_title;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Declared below its accessors, but it is an ordinary private field like the others, and it is
     * null until setUnit is called.
     */
    private String unit;

    public String getReportATitle() {
        return reportATitle;
    }

    public String getReportintroduce_title() {
        return reportintroduce_title;
    }

    public void setReportintroduce_title(String reportintroduce_title) {
        this.reportintroduce_title = reportintroduce_title;
    }

    public void setReportATitle(String reportATitle) {
        this.reportATitle = reportATitle;
    }

    public String getReportAContent() {
        return reportAContent;
    }

    public void setReportAContent(String reportAContent) {
        this.reportAContent = reportAContent;
    }

    public String getReportmoney() {
        return reportmoney;
    }

    public void setReportmoney(String reportmoney) {
        this.reportmoney = reportmoney;
    }

    public String getReportintroduce() {
        return reportintroduce;
    }

    public void setReportintroduce(String reportintroduce) {
        this.reportintroduce = reportintroduce;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }
}
