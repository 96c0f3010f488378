/*
 * Reply with one ButterflyXQuestionBean as data beside the BaseResponse fields; nothing is
 * checked, so missing data stays null.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ButterflyXQuestionBean;

public class ButterflyXQuestionResponse extends BaseResponse {

    private ButterflyXQuestionBean data;

    public ButterflyXQuestionBean getData() {
        return data;
    }

    public void setData(ButterflyXQuestionBean data) {
        this.data = data;
    }
}
