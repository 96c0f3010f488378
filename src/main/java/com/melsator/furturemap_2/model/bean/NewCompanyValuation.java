/*
 * Wraps a single list of NewReportDetailsItemBean rows. The list is stored and returned as is, and
 * it is null until set.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class NewCompanyValuation {
    private List<NewReportDetailsItemBean> list;

    public List<NewReportDetailsItemBean> getList() {
        return list;
    }

    public void setList(List<NewReportDetailsItemBean> list) {
        this.list = list;
    }
}
