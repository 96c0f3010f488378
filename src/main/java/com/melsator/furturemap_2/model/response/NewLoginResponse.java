/*
 * Reply with one NewLoginBean as data on top of BaseResponse; the bean is kept and returned as
 * given.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.NewLoginBean;

public class NewLoginResponse extends BaseResponse {

    private NewLoginBean data;

    public NewLoginBean getData() {
        return data;
    }

    public void setData(NewLoginBean data) {
        this.data = data;
    }
}
