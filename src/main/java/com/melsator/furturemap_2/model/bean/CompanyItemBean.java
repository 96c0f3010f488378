/*
 * Holds four reply texts plus selectStatus, a public flag that starts false and is read and
 * written directly, without accessors.
 */
package com.melsator.furturemap_2.model.bean;

public class CompanyItemBean {

    /**
     * id is text; two items with the same id are still separate objects, as no equals is defined.
     */
    private String id;
    private String name;
    private String big_type;
    private String type_desc;

    //自定义字段
    public boolean selectStatus = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBig_type() {
        return big_type;
    }

    public void setBig_type(String big_type) {
        this.big_type = big_type;
    }

    public String getType_desc() {
        return type_desc;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }
}
