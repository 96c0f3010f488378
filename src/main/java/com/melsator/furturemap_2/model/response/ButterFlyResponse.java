/*
 * Reply carrying a list of ButterFlyOptionsBean as data on top of BaseResponse; the list is
 * returned by reference and is null until set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ButterFlyOptionsBean;

import java.util.List;

public class ButterFlyResponse extends BaseResponse {

    private List<ButterFlyOptionsBean> data;

    public List<ButterFlyOptionsBean> getData() {
        return data;
    }

    public void setData(List<ButterFlyOptionsBean> data) {
        this.data = data;
    }
}
