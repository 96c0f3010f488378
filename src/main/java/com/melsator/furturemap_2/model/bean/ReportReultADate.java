/*
 * Bundles a session_id with three text fields (list, list1 and list2) that callers must parse
 * separately. Each is independent, so one may be set while the others stay null, and no parsing
 * happens here.
 */
package com.melsator.furturemap_2.model.bean;

/**
 * list, list1 and list2 hold JSON arrays as text.
 */
public class ReportReultADate {

    private String session_id;
    private String list;
    private String list1;
    private String list2;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getList1() {
        return list1;
    }

    public void setList1(String list1) {
        this.list1 = list1;
    }

    public String getList2() {
        return list2;
    }

    public void setList2(String list2) {
        this.list2 = list2;
    }
}
