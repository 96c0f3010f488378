/*
 * Reply whose data is a list of CompanyItemBean; the list is kept by reference, so edits made
 * through getData change this reply.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.CompanyItemBean;

import java.util.List;

public class CompanyManagerResponse extends BaseResponse {

    private List<CompanyItemBean> data;

    public List<CompanyItemBean> getData() {
        return data;
    }

    public void setData(List<CompanyItemBean> data) {
        this.data = data;
    }
}
