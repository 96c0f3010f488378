package com.melsator.furturemap_2.model.bean;

/**
 * One in-app event: type names it, content carries its value.
 */
public class BaseObserver {

    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
