/*
 * Reply whose data is one LeaderShipStyleResultBean, added to the BaseResponse fields; getData
 * returns null when data was never set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.LeaderShipStyleResultBean;

public class ButterFlyResultResponse extends BaseResponse {

    private LeaderShipStyleResultBean data;

    public LeaderShipStyleResultBean getData() {
        return data;
    }

    public void setData(LeaderShipStyleResultBean data) {
        this.data = data;
    }
}
