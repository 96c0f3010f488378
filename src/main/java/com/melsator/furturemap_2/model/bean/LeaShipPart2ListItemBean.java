/*
 * Plain holder of title, descr, name and value strings, gathered by LeaderShipStylePart2ItemBean
 * into its list. Nothing here parses value, so a caller that turns it into a number must handle
 * null or non-numeric text itself.
 */
package com.melsator.furturemap_2.model.bean;

/**
 * value is a numeric string.
 */
public class LeaShipPart2ListItemBean {

    private String title;
    private String descr;
    private String name;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
