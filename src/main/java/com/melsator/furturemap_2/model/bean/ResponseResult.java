package com.melsator.furturemap_2.model.bean;

/**
 * The reply envelope {"result": "..."}: result is the AES text, Base64 encoded.
 */
public class ResponseResult<T> {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
