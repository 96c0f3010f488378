/*
 * Reply whose data is a list of FirstBannerBean on top of BaseResponse; the list stays null until
 * set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.FirstBannerBean;

import java.util.List;

public class FirstBannerResponse extends BaseResponse {

    private List<FirstBannerBean> data;

    public List<FirstBannerBean> getData() {
        return data;
    }

    public void setData(List<FirstBannerBean> data) {
        this.data = data;
    }
}
