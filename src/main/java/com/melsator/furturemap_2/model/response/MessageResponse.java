/*
 * Reply whose data is a list of MessageCenterBean; getData returns the same list object that
 * setData received.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.MessageCenterBean;

import java.util.List;

public class MessageResponse extends BaseResponse {

    private List<MessageCenterBean> data;

    public List<MessageCenterBean> getData() {
        return data;
    }

    public void setData(List<MessageCenterBean> data) {
        this.data = data;
    }
}
