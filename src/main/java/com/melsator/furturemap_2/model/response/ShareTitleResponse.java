/*
 * Reply whose data is one ShareTitleDataBean, so the title pairs are read as
 * getData().getTitles(); either step is null when unset.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ShareTitleDataBean;

public class ShareTitleResponse extends BaseResponse {

    private ShareTitleDataBean data;

    public ShareTitleDataBean getData() {
        return data;
    }

    public void setData(ShareTitleDataBean data) {
        this.data = data;
    }
}
