/*
 * Wraps a single list of NewReportDetailsItemBean behind a getter and setter.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class NewStrategyScoreBean {

    private List<NewReportDetailsItemBean> list;

    public List<NewReportDetailsItemBean> getList() {
        return list;
    }

    public void setList(List<NewReportDetailsItemBean> list) {
        this.list = list;
    }

}
