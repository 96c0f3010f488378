package com.melsator.furturemap_2.model.bean;

/**
 * A decrypted reply in the older form: result ("success" when it worked), msg, version, and data
 * holding JSON text that callers parse again.
 */
public class QuesitionInfo {

    private String result;
    private String msg;
    private String version;
    private String data;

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
