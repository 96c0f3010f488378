/*
 * One line-up member as four strings with plain accessors. Because score is text, sorting members
 * by it needs parsing first; compared as strings, "9" would sort after "10".
 */
package com.melsator.furturemap_2.model.bean;

/**
 * score is a numeric string.
 */
public class TeamLSSPart2LineUpBean {

    private String name;
    private String img;
    private String score;
    private String dim;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDim() {
        return dim;
    }

    public void setDim(String dim) {
        this.dim = dim;
    }
}
