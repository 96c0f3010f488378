/*
 * Holds the text fields of another report section: a title, a company, a unicorn field, two
 * percentage values, and an introduction with its own title. Every field is a String with a plain
 * getter and setter.
 */
package com.melsator.furturemap_2.model.bean;

public class ReportBBean {

    private String reportBTitle;
    private String reportBCompany;
    private String reportBunicorn;
    /**
     * Both percentage fields are strings, so their format, with or without a percent sign, is
     * whatever the setter received.
     */
    private String reportpercentage;
    private String reportpercentagetwo;
    private String reportintroduce;
    /**
     * Pairs with reportintroduce as its heading, as ReportABean also does.
     */
    private String reportintroduce_title;

    public String getReportBTitle() {
        return reportBTitle;
    }

    public void setReportBTitle(String reportBTitle) {
        this.reportBTitle = reportBTitle;
    }

    public String getReportBCompany() {
        return reportBCompany;
    }

    public void setReportBCompany(String reportBCompany) {
        this.reportBCompany = reportBCompany;
    }

    public String getReportBunicorn() {
        return reportBunicorn;
    }

    public void setReportBunicorn(String reportBunicorn) {
        this.reportBunicorn = reportBunicorn;
    }

    public String getReportpercentage() {
        return reportpercentage;
    }

    public void setReportpercentage(String reportpercentage) {
        this.reportpercentage = reportpercentage;
    }

    public String getReportpercentagetwo() {
        return reportpercentagetwo;
    }

    public void setReportpercentagetwo(String reportpercentagetwo) {
        this.reportpercentagetwo = reportpercentagetwo;
    }

    public String getReportintroduce() {
        return reportintroduce;
    }

    public void setReportintroduce(String reportintroduce) {
        this.reportintroduce = reportintroduce;
    }

    public String getReportintroduce_title() {
        return reportintroduce_title;
    }

    public void setReportintroduce_title(String reportintroduce_title) {
        this.reportintroduce_title = reportintroduce_title;
    }
}
