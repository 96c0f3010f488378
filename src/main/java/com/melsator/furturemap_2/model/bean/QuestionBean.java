/*
 * Describes one question: a list of RadioChoose entries, a list of QuestionEdit entries, and an
 * int type. Each is exposed through a getter and setter whose names keep the m prefix of the field
 * names.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class QuestionBean {
    private List<RadioChoose> mRadioChoose;
    /**
     * A plain int with no range check, so an unset bean reports 0.
     */
    private int mtype;
    private List<QuestionEdit> questionEdits;

    public List<RadioChoose> getmRadioChoose() {
        return mRadioChoose;
    }

    public void setmRadioChoose(List<RadioChoose> mRadioChoose) {
        this.mRadioChoose = mRadioChoose;
    }

    public int getMtype() {
        return mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public List<QuestionEdit> getQuestionEdits() {
        return questionEdits;
    }

    public void setQuestionEdits(List<QuestionEdit> questionEdits) {
        this.questionEdits = questionEdits;
    }
}
