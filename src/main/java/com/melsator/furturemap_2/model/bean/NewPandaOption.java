/*
 * Holds one answer option for a question: display text, the owning question id, a display order,
 * the id of the question to go to next, and a value, all kept as strings. It also carries a
 * selection flag for local use.
 */
package com.melsator.furturemap_2.model.bean;

public class NewPandaOption {
    private String content;
    private String question_id;
    private String display_order;
    private String next_question_id;
    private String value;
    //自定义字段
    public boolean selectStatus=false;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(String display_order) {
        this.display_order = display_order;
    }

    public String getNext_question_id() {
        return next_question_id;
    }

    public void setNext_question_id(String next_question_id) {
        this.next_question_id = next_question_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }
}
