package com.melsator.furturemap_2.model.bean;

/**
 * The same {title, reco_reason, label} details as BookDetailsBean.
 */
public class NewCourseDetailsBean extends BookDetailsBean {
}
