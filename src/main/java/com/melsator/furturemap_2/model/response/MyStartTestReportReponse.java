/*
 * Reply whose data is a list of MyStartTestReportBean added to BaseResponse; getData returns that
 * list as stored, or null when it was never set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.MyStartTestReportBean;

import java.util.List;

public class MyStartTestReportReponse extends BaseResponse {

    private List<MyStartTestReportBean> data;

    public List<MyStartTestReportBean> getData() {
        return data;
    }

    public void setData(List<MyStartTestReportBean> data) {
        this.data = data;
    }
}
