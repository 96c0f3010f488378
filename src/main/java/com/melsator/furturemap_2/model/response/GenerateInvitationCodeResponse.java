/*
 * Reply carrying one GenerateInvitationCodeBean as data alongside the fields BaseResponse
 * supplies; the bean is stored and returned as given.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.GenerateInvitationCodeBean;

public class GenerateInvitationCodeResponse extends BaseResponse {

    private GenerateInvitationCodeBean data;

    public GenerateInvitationCodeBean getData() {
        return data;
    }

    public void setData(GenerateInvitationCodeBean data) {
        this.data = data;
    }
}
