/*
 * Carries one report row as thirteen strings: name, name1, title, value, value1, value2, IPO,
 * unit, analysis, content, short_desc, big_type and showToast. No field is parsed or checked here,
 * so a single class can serve rows that fill only a few of them and leave the rest null.
 */
package com.melsator.furturemap_2.model.bean;

/**
 * value, value1, value2 and IPO are numeric strings; showToast is set on the device.
 */
public class NewReportDetailsItemBean {

    private String name;
    private String name1;
    private String title;
    private String value;
    private String value1;
    private String value2;
    private String IPO;
    private String unit;
    private String analysis;
    private String content;
    private String short_desc;
    private String big_type;
    private String showToast;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * value, value1 and value2 are separate strings; setting one leaves the others as they were,
     * so a row may carry value alone while value1 and value2 stay null.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    /**
     * Parsing belongs to the caller: for IPO = "3.5", Float.parseFloat gives 3.5f, while null or
     * "" throws.
     */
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

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public String getBig_type() {
        return big_type;
    }

    public void setBig_type(String big_type) {
        this.big_type = big_type;
    }

    public String getShowToast() {
        return showToast;
    }

    /**
     * Any string is stored, including null, so a reader should compare showToast with equals
     * against the expected text rather than assume it is non-null.
     */
    public void setShowToast(String showToast) {
        this.showToast = showToast;
    }
}
