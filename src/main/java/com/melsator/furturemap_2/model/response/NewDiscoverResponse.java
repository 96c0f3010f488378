/*
 * Reply whose data is one DiscoverBannerBean, added to the BaseResponse fields; getData returns
 * null until data is set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.DiscoverBannerBean;

public class NewDiscoverResponse extends BaseResponse {

    private DiscoverBannerBean data;

    public DiscoverBannerBean getData() {
        return data;
    }

    public void setData(DiscoverBannerBean data) {
        this.data = data;
    }
}
