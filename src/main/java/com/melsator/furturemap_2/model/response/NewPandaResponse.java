/*
 * Reply whose data is a list of NewPandaQuestionBean added to BaseResponse; the list is returned
 * by reference and is null until set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.NewPandaQuestionBean;

import java.util.List;

public class NewPandaResponse extends BaseResponse {

    private List<NewPandaQuestionBean> data;

    public List<NewPandaQuestionBean> getData() {
        return data;
    }

    public void setData(List<NewPandaQuestionBean> data) {
        this.data = data;
    }
}
