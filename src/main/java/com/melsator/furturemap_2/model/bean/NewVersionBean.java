/*
 * Holds num, change_log and download_url as strings, and is Serializable so a whole instance can
 * be written through Java object serialization. Comparing versions means parsing num:
 * Integer.parseInt("12") gives 12, and a null num throws.
 */
package com.melsator.furturemap_2.model.bean;

import java.io.Serializable;

/**
 * num is the version code as a numeric string.
 */
public class NewVersionBean implements Serializable {

    private String num;
    private String change_log;
    private String download_url;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getChange_log() {
        return change_log;
    }

    public void setChange_log(String change_log) {
        this.change_log = change_log;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
