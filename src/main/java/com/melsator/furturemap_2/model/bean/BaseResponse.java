/*
 * Plain holder of five reply texts. Each starts null and no setter checks its value, so resultCode
 * compares as text, e.g. "0".equals(getResultCode()) rather than as a number.
 */
package com.melsator.furturemap_2.model.bean;

/**
 * A decrypted reply: resultCode ("0" when it worked), result and msg texts; subclasses add data.
 */
public class BaseResponse {

    private String resultCode;
    private String result;
    private String msg;
    /**
     * error and version have setters but no getters in this class.
     */
    private String error;
    private String version;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
