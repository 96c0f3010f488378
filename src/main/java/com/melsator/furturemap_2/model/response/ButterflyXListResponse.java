/*
 * Reply whose data is a list of ButterflyXBean, the same element type that TeamLSSPart6ResultBean
 * keeps in its img list.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ButterflyXBean;

import java.util.List;

public class ButterflyXListResponse extends BaseResponse {

    private List<ButterflyXBean> data;

    public List<ButterflyXBean> getData() {
        return data;
    }

    public void setData(List<ButterflyXBean> data) {
        this.data = data;
    }
}
