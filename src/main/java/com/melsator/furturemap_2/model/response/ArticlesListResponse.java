/*
 * Reply whose data field is kept as a raw string, left to the caller to parse further.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;

public class ArticlesListResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
