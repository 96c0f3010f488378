/*
 * Describes one question through the strings question_id, type, answer_type, content, unit and
 * mba_content, plus option, a list of NewPandaOption choices. It mirrors QuestionContent except
 * that mba_content is spelled MBA_Content there, so a copy between the two that matches fields by
 * name would miss that field.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class NewPandaQuestionBean {

    private String question_id;
    private String type;
    private String answer_type;
    private String content;
    private String unit;
    private String mba_content;
    private List<NewPandaOption> option;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswer_type() {
        return answer_type;
    }

    public void setAnswer_type(String answer_type) {
        this.answer_type = answer_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMba_content() {
        return mba_content;
    }

    public void setMba_content(String mba_content) {
        this.mba_content = mba_content;
    }

    /**
     * Returns the stored list, or null when none was set. An empty list and a null list are
     * different states, so check for null before calling size().
     */
    public List<NewPandaOption> getOption() {
        return option;
    }

    public void setOption(List<NewPandaOption> option) {
        this.option = option;
    }
}
