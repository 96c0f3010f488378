/*
 * Reply whose data is one NewUserInfoBean on top of the BaseResponse fields; data stays null until
 * set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.NewUserInfoBean;

public class NewUserInfoResponse extends BaseResponse {

    private NewUserInfoBean data;

    public NewUserInfoBean getData() {
        return data;
    }

    public void setData(NewUserInfoBean data) {
        this.data = data;
    }
}
