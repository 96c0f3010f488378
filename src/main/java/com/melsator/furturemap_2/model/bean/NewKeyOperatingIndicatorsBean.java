/*
 * Wraps one list of NewReportDetailsItemBean rows, stored and returned by reference.
 * NewMyReportHistoryBean uses this type for two of its sections.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class NewKeyOperatingIndicatorsBean {
    private List<NewReportDetailsItemBean> list;

    public List<NewReportDetailsItemBean> getList() {
        return list;
    }

    public void setList(List<NewReportDetailsItemBean> list) {
        this.list = list;
    }
}
