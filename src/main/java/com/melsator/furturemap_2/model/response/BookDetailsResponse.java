/*
 * Adds one BookDetailsBean as data to the BaseResponse fields; data stays null until it is set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.BookDetailsBean;

public class BookDetailsResponse extends BaseResponse {

    private BookDetailsBean data;

    public BookDetailsBean getData() {
        return data;
    }

    public void setData(BookDetailsBean data) {
        this.data = data;
    }
}
