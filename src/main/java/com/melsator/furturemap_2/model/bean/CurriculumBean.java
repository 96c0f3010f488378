/*
 * Plain holder for one listed item: an int id plus four strings, each with a direct getter and
 * setter and no validation.
 */
package com.melsator.furturemap_2.model.bean;

public class CurriculumBean {
     private int id;
     private String urlIocn;
     private String titleName;
     private String tvContent;
     /**
      * Kept as a String rather than a number, so callers that need arithmetic must parse it and
      * handle null or non-numeric text themselves.
      */
     private String usecount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrlIocn() {
        return urlIocn;
    }

    public void setUrlIocn(String urlIocn) {
        this.urlIocn = urlIocn;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTvContent() {
        return tvContent;
    }

    public void setTvContent(String tvContent) {
        this.tvContent = tvContent;
    }

    public String getUsecount() {
        return usecount;
    }

    public void setUsecount(String usecount) {
        this.usecount = usecount;
    }
}
