/*
 * A titled section with a subdesc and a list of TeamLSSPart2LineUpBean members. The list is kept
 * and returned by reference, so changes made through getList show in this bean.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class TeamLSSPart2ResultBean {

    private String title;
    private String subdesc;
    private List<TeamLSSPart2LineUpBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubdesc() {
        return subdesc;
    }

    public void setSubdesc(String subdesc) {
        this.subdesc = subdesc;
    }

    public List<TeamLSSPart2LineUpBean> getList() {
        return list;
    }

    public void setList(List<TeamLSSPart2LineUpBean> list) {
        this.list = list;
    }
}
