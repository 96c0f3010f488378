/*
 * Holds one message as Strings: title, content, creation time and id. A selectStatus string sits
 * alongside them and can be changed without touching the message data.
 */
package com.melsator.furturemap_2.model.bean;

public class MessageCenterBean {

    private String message_title;
    private String message_msg_content;
    private String created_at;
    private String message_id;
    /**
     * Starts as "0" rather than null, so reading it before any set still yields a value.
     * created_at is likewise a plain String, not a parsed date.
     */
    private String selectStatus="0";

    public String getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(String selectStatus) {
        this.selectStatus = selectStatus;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_msg_content() {
        return message_msg_content;
    }

    public void setMessage_msg_content(String message_msg_content) {
        this.message_msg_content = message_msg_content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }
}
