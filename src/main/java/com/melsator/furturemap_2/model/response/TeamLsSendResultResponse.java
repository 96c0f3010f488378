/*
 * Reply whose data is one TeamLsSendResultBean, so type and session_id are read through getData(),
 * which is null until set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.TeamLsSendResultBean;

public class TeamLsSendResultResponse extends BaseResponse {

    private TeamLsSendResultBean data;

    public TeamLsSendResultBean getData() {
        return data;
    }

    public void setData(TeamLsSendResultBean data) {
        this.data = data;
    }
}
