/*
 * Reply whose data is a list of NewHistoryItemBean beside the BaseResponse fields; getData returns
 * the stored list itself.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.NewHistoryItemBean;

import java.util.List;

public class NewHistoryResponse extends BaseResponse {

    private List<NewHistoryItemBean> data;

    public List<NewHistoryItemBean> getData() {
        return data;
    }

    public void setData(List<NewHistoryItemBean> data) {
        this.data = data;
    }
}
