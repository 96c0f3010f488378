/*
 * Reply holding one ButterflyXAnswerResultBean as data beside the inherited BaseResponse fields;
 * data is stored and returned unchanged.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ButterflyXAnswerResultBean;

public class ButterflyXAnswerResultResponse extends BaseResponse {

    private ButterflyXAnswerResultBean data;

    public ButterflyXAnswerResultBean getData() {
        return data;
    }

    public void setData(ButterflyXAnswerResultBean data) {
        this.data = data;
    }
}
