/*
 * Pairs an industry id string with a classification string through plain accessors.
 */
package com.melsator.furturemap_2.model.bean;

public class IndustryInfo {

    private String industry_id;
    /**
     * The setter parameter has the same capitalised name, so the assignment needs
     * this.Classification to reach the field.
     */
    private String Classification;

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getClassification() {
        return Classification;
    }

    public void setClassification(String Classification) {
        this.Classification = Classification;
    }
}
