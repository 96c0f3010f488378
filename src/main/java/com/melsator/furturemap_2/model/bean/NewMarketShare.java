/*
 * Same shape as NewCompanyValuation: one NewReportDetailsItemBean list, null until set, with plain
 * accessors.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class NewMarketShare {
    private List<NewReportDetailsItemBean> list;

    public List<NewReportDetailsItemBean> getList() {
        return list;
    }

    public void setList(List<NewReportDetailsItemBean> list) {
        this.list = list;
    }
}
