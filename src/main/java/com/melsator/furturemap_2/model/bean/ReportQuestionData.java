/*
 * Wraps one data string, returned exactly as setData stored it.
 */
package com.melsator.furturemap_2.model.bean;

public class ReportQuestionData {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
