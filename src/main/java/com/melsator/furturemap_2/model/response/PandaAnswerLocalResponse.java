/*
 * Unlike the server replies, it extends nothing and holds only the pandaAnswer list, which is
 * stored and returned by reference and is null until set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.PandaAnswerLocal;

import java.util.List;

/**
 * Answers saved on the device as {"pandaAnswer":[{answerkey, answervalue}, ...]}.
 */
public class PandaAnswerLocalResponse {

    private List<PandaAnswerLocal> pandaAnswer;

    public List<PandaAnswerLocal> getPandaAnswer() {
        return pandaAnswer;
    }

    public void setPandaAnswer(List<PandaAnswerLocal> pandaAnswer) {
        this.pandaAnswer = pandaAnswer;
    }
}
