/*
 * Reply whose data is the nested DataBean, which holds only a session_id, so the session is read
 * as getData().getSession_id(); either step yields null when that part was never set.
 */
package com.melsator.furturemap_2.model.response;

import com.melsator.furturemap_2.model.bean.BaseResponse;

public class NewPandaResultResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * {session_id: the report session made from the posted answers}.
     */
    public static class DataBean {
        private String session_id;

        public String getSession_id() {
            return session_id;
        }

        public void setSession_id(String session_id) {
            this.session_id = session_id;
        }
    }
}
