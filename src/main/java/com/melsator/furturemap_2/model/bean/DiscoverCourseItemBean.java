package com.melsator.furturemap_2.model.bean;

/**
 * A course {course_id, title, sec_title, img_url, open_num}, read as Coursesinfos.
 */
public class DiscoverCourseItemBean extends Coursesinfos {
}
