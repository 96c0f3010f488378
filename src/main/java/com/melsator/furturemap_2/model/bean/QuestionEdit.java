/*
 * Holds type, valueA, valueB and mList as strings and hinttype as an int. The strings start null,
 * but hinttype starts at 0, so an instance whose hinttype was never set reads the same as one set
 * to 0.
 */
package com.melsator.furturemap_2.model.bean;

public class QuestionEdit {

    private String type;
    private int hinttype;
    private String valueA;
    private String valueB;
    private String mList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHinttype() {
        return hinttype;
    }

    public void setHinttype(int hinttype) {
        this.hinttype = hinttype;
    }

    public String getValueA() {
        return valueA;
    }

    public void setValueA(String valueA) {
        this.valueA = valueA;
    }

    public String getValueB() {
        return valueB;
    }

    public void setValueB(String valueB) {
        this.valueB = valueB;
    }

    public String getmList() {
        return mList;
    }

    public void setmList(String mList) {
        this.mList = mList;
    }
}
