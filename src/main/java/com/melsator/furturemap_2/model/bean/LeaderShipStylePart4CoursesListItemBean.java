package com.melsator.furturemap_2.model.bean;

/**
 * A recommended course: the same {item_id, title, img, jump_url} item as ReportDetailsBookOrCourseBean.
 */
public class LeaderShipStylePart4CoursesListItemBean extends ReportDetailsBookOrCourseBean {
}
