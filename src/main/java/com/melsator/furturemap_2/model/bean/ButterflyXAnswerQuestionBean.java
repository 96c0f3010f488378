/*
 * Holds a question as an id, a content text and its option items; ButterflyXQuestionBean extends
 * it without change.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

/**
 * id is a numeric string.
 */
public class ButterflyXAnswerQuestionBean {

    /**
     * Stored as text: Integer.parseInt turns "12" into 12 but throws on null or on non-digits.
     */
    private String id;
    private String content;
    private List<ButterFlyOptionsItemBean> options;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ButterFlyOptionsItemBean> getOptions() {
        return options;
    }

    public void setOptions(List<ButterFlyOptionsItemBean> options) {
        this.options = options;
    }
}
