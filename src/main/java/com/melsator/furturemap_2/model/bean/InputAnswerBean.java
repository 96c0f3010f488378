/*
 * Carries four independent strings with no checks: content, type, unit and inputContent. Each is
 * stored exactly as given, so setting one leaves the other three unchanged. Every field is null
 * until its own setter runs.
 */
package com.melsator.furturemap_2.model.bean;

public class InputAnswerBean {

    private String content;
    private String type;
    private String unit;
    private String inputContent;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }
}
