/*
 * Reply whose data is a list of MyTestHistoryListBean on top of BaseResponse; the list is neither
 * copied nor checked, and is null until set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.MyTestHistoryListBean;

import java.util.List;

public class MyTestHistoryListResponse extends BaseResponse {

    private List<MyTestHistoryListBean> data;

    public List<MyTestHistoryListBean> getData() {
        return data;
    }

    public void setData(List<MyTestHistoryListBean> data) {
        this.data = data;
    }
}
