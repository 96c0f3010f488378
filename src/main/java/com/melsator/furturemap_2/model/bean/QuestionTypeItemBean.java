/*
 * Holds one item's id, name, big_type, remark, type and code as strings. It also has a public
 * selectStatus flag with no getter or setter, which starts false for every new instance.
 */
package com.melsator.furturemap_2.model.bean;

public class QuestionTypeItemBean {

    private String id;
    private String name;
    private String big_type;
    private String remark;
    private String type;
    private String code;

    //自定义字段
    public boolean selectStatus = false;

    /**
     * Returns id as text; compare ids with equals, because two equal strings may still be
     * different objects.
     */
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
