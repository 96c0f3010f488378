/*
 * Reply holding one NewCourseDetailsBean as data in addition to the BaseResponse fields; data is
 * stored and returned unchanged.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.NewCourseDetailsBean;

public class NewCourseDetailsResponse extends BaseResponse {

    private NewCourseDetailsBean data;

    public NewCourseDetailsBean getData() {
        return data;
    }

    public void setData(NewCourseDetailsBean data) {
        this.data = data;
    }
}
