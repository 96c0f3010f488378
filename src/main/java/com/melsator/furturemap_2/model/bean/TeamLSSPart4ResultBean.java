/*
 * Plain holder for one titled result section: a title string, a list of TeamLSSPart2LineUpBean
 * entries and a list of TeamConclusionBean entries, each reached through a getter and setter.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class TeamLSSPart4ResultBean {
    private String title;
    private List<TeamLSSPart2LineUpBean> list;
    private List<TeamConclusionBean> conclusion;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TeamLSSPart2LineUpBean> getList() {
        return list;
    }

    public void setList(List<TeamLSSPart2LineUpBean> list) {
        this.list = list;
    }

    public List<TeamConclusionBean> getConclusion() {
        return conclusion;
    }

    public void setConclusion(List<TeamConclusionBean> conclusion) {
        this.conclusion = conclusion;
    }
}
