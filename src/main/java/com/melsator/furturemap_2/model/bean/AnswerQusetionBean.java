/*
 * Mutable holder for one answered question: int positions, a QuestionContent, a list of selected
 * integers and two free-text input strings. Each value is reached only through its own getter and
 * setter, with no checks or copying. Int fields start at 0 and object fields at null until they
 * are set.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class AnswerQusetionBean {
    private int answeiposition;
    private int position;
    private String answereg;
    private QuestionContent questionContent;
    private int nextselectposition;
    /**
     * The getter returns this same list reference and the setter stores the caller's list, so a
     * change made through either side is seen by both. The field stays null until it is set.
     */
    private List<Integer> mListSelection;
    //输入框A
    private String answer_inputA;
    //输入框B
    private String answer_inputB;

    public List<Integer> getmListSelection() {
        return mListSelection;
    }

    public void setmListSelection(List<Integer> mListSelection) {
        this.mListSelection = mListSelection;
    }

    public int getAnsweiposition() {
        return answeiposition;
    }

    /**
     * The parameter name differs from the field, but the value goes straight into answeiposition.
     */
    public void setAnsweiposition(int answeri) {
        this.answeiposition= answeri;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNextselectposition() {
        return nextselectposition;
    }

    public void setNextselectposition(int nextselectposition) {
        this.nextselectposition = nextselectposition;
    }

    public QuestionContent getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(QuestionContent questionContent) {
        this.questionContent = questionContent;
    }

    public String getAnswereg() {
        return answereg;
    }

    public void setAnswereg(String answereg) {
        this.answereg = answereg;
    }

    public String getAnswer_inputA() {
        return answer_inputA;
    }

    public void setAnswer_inputA(String answer_inputA) {
        this.answer_inputA = answer_inputA;
    }

    public String getAnswer_inputB() {
        return answer_inputB;
    }

    public void setAnswer_inputB(String answer_inputB) {
        this.answer_inputB = answer_inputB;
    }
}
