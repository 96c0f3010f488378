package com.melsator.furturemap_2.model.bean;

/**
 * The same {title, list} of line-up members as TeamLSSPart4ResultBean.
 */
public class TeamLSSPart3ResultBean extends TeamLSSPart4ResultBean {
}
