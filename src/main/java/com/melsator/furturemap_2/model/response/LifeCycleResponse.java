/*
 * Reply with one LifeCycleBean as data beside the BaseResponse fields; data is null until set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.LifeCycleBean;

public class LifeCycleResponse extends BaseResponse {

    private LifeCycleBean data;

    public LifeCycleBean getData() {
        return data;
    }

    public void setData(LifeCycleBean data) {
        this.data = data;
    }
}
