/*
 * Declares seven private string fields describing a question, such as its id, stage, type, answer
 * type, unit, content and option, with no accessors.
 */
package com.melsator.furturemap_2.model.bean;

public class QuestionInfos {

    private String question_id;
    private String stage;
    private String type;
    private String answer_type;
    private String unit;
    private String content;
    private String option;

}
