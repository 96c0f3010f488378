/*
 * Holds one answer as a key and value string pair, read and written through plain accessors.
 */
package com.melsator.furturemap_2.model.bean;

public class PandaAnswerLocal {
    private String answerkey;

    private String answervalue;

    public String getAnswerkey() {
        return this.answerkey;
    }

    public void setAnswerkey(String answerkey) {
        this.answerkey = answerkey;
    }

    public String getAnswervalue() {
        return this.answervalue;
    }

    public void setAnswervalue(String answervalue) {
        this.answervalue = answervalue;
    }

}
