/*
 * Carries one result step as three fields with plain accessors: a completion flag kept as a String
 * rather than a boolean, a session id string, and the next ButterflyXAnswerQuestionBean.
 */
package com.melsator.furturemap_2.model.bean;

public class ButterflyXAnswerResultBean {

    private String is_complete;
    private String session_id;
    private ButterflyXAnswerQuestionBean nextQ;

    public String getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(String is_complete) {
        this.is_complete = is_complete;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public ButterflyXAnswerQuestionBean getNextQ() {
        return nextQ;
    }

    public void setNextQ(ButterflyXAnswerQuestionBean nextQ) {
        this.nextQ = nextQ;
    }
}
