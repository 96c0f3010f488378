/*
 * Reply whose data is a single NewMyReportHistoryBean, not a list, added to the BaseResponse
 * fields; null until set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.NewMyReportHistoryBean;

public class NewMyReportResponse extends BaseResponse {

    private NewMyReportHistoryBean data;

    public NewMyReportHistoryBean getData() {
        return data;
    }

    public void setData(NewMyReportHistoryBean data) {
        this.data = data;
    }
}
