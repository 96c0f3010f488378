/*
 * Describes one question with question_id, type, answer_type, content, MBA_Content, unit and a
 * list of options, each option being the nested OptionContentBean. Numeric fields stay as text, so
 * a comparison such as answer_type against 2 needs parsing or string equality in the caller.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

/**
 * question_id, type and answer_type are numeric strings; unit is a comma separated list.
 */
public class QuestionContent {

    private String question_id;
    private String type;
    private String answer_type;
    private String content;
    private String MBA_Content;
    private String unit;
    private List<OptionContentBean> option;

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

    public String getMBA_Content() {
        return MBA_Content;
    }

    public void setMBA_Content(String MBA_Content) {
        this.MBA_Content = MBA_Content;
    }

    /**
     * Returns the whole unit text. Splitting "a,b" with split(",") gives ["a", "b"], and a null
     * unit must be checked before splitting.
     */
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns the stored option list itself, or null until setOption runs.
     */
    public List<OptionContentBean> getOption() {
        return option;
    }

    public void setOption(List<OptionContentBean> option) {
        this.option = option;
    }

    /**
     * One choice {value, next_question_id, content}, read as NewPandaOption.
     */
    public static class OptionContentBean extends NewPandaOption {
    }
}
