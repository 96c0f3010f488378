package com.melsator.furturemap_2.model.bean;

/**
 * The same question {id, content, options} as ButterflyXAnswerQuestionBean.
 */
public class ButterflyXQuestionBean extends ButterflyXAnswerQuestionBean {
}
