/*
 * Pairs a name and a value string with a choose flag that starts false. isChoose follows the
 * boolean getter naming, and callers change the flag with setChoose.
 */
package com.melsator.furturemap_2.model.bean;

public class RadioChoose {

    private String name;
    private String value;
    private boolean choose;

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

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
