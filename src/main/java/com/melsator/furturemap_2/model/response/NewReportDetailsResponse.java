/*
 * Reply with one NewReportDetailsBean as data in addition to BaseResponse; the bean is stored and
 * returned without checks.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.NewReportDetailsBean;

public class NewReportDetailsResponse extends BaseResponse {

    private NewReportDetailsBean data;

    public NewReportDetailsBean getData() {
        return data;
    }

    public void setData(NewReportDetailsBean data) {
        this.data = data;
    }
}
