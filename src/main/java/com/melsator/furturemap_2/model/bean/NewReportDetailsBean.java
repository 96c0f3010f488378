/*
 * Groups report detail data: one recommendation object plus three separate lists of
 * NewReportDetailsItemBean that callers read through matching getters and setters.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class NewReportDetailsBean {

    /**
     * Recommended books and courses, each as a list inside ReportDetailsRecommendBean.
     */
    private ReportDetailsRecommendBean recommend;
    /**
     * list, list1 and list2 share one element type. Nothing in this class tells them apart except
     * which accessor is used.
     */
    private List<NewReportDetailsItemBean> list;
    private List<NewReportDetailsItemBean> list1;
    private List<NewReportDetailsItemBean> list2;

    public List<NewReportDetailsItemBean> getList() {
        return list;
    }

    public void setList(List<NewReportDetailsItemBean> list) {
        this.list = list;
    }

    public ReportDetailsRecommendBean getRecommend() {
        return recommend;
    }

    public void setRecommend(ReportDetailsRecommendBean recommend) {
        this.recommend = recommend;
    }

    public List<NewReportDetailsItemBean> getList1() {
        return list1;
    }

    public void setList1(List<NewReportDetailsItemBean> list1) {
        this.list1 = list1;
    }

    public List<NewReportDetailsItemBean> getList2() {
        return list2;
    }

    public void setList2(List<NewReportDetailsItemBean> list2) {
        this.list2 = list2;
    }


}
