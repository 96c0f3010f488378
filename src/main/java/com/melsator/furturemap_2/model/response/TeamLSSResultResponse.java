/*
 * Reply whose data is one TeamLSSResultListBean beside the BaseResponse fields; data is stored and
 * returned as given.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.TeamLSSResultListBean;

public class TeamLSSResultResponse extends BaseResponse {

    private TeamLSSResultListBean data;

    public TeamLSSResultListBean getData() {
        return data;
    }

    public void setData(TeamLSSResultListBean data) {
        this.data = data;
    }
}
