package com.melsator.furturemap_2.model.bean;

/**
 * A suggested course: the same {item_id, title, img, jump_url} item as ReportDetailsBookOrCourseBean.
 */
public class AISuggestBBean extends ReportDetailsBookOrCourseBean {
}
