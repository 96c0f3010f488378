/*
 * Reply whose data is one NewVersionBean on top of BaseResponse; data is kept and returned
 * unchanged.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.NewVersionBean;

public class VersionResponse extends BaseResponse {

    private NewVersionBean data;

    public NewVersionBean getData() {
        return data;
    }

    public void setData(NewVersionBean data) {
        this.data = data;
    }
}
