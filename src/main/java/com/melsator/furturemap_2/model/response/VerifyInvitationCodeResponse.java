/*
 * Reply holding one VerifyInvitationCodeBean as data alongside the BaseResponse fields; nothing is
 * checked, so missing data stays null.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.VerifyInvitationCodeBean;

public class VerifyInvitationCodeResponse extends BaseResponse {

    private VerifyInvitationCodeBean data;

    public VerifyInvitationCodeBean getData() {
        return data;
    }

    public void setData(VerifyInvitationCodeBean data) {
        this.data = data;
    }
}
