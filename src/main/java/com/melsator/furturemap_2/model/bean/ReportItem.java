/*
 * Holds four strings, repoA through repoD, each with its own getter and setter. There is no logic
 * linking the four fields together.
 */
package com.melsator.furturemap_2.model.bean;

public class ReportItem {
    private String repoA;
    private String repoB;
    private String repoC;
    private String repoD;

    public String getRepoA() {
        return repoA;
    }

    public void setRepoA(String repoA) {
        this.repoA = repoA;
    }

    public String getRepoB() {
        return repoB;
    }

    public void setRepoB(String repoB) {
        this.repoB = repoB;
    }

    public String getRepoC() {
        return repoC;
    }

    public void setRepoC(String repoC) {
        this.repoC = repoC;
    }

    public String getRepoD() {
        return repoD;
    }

    public void setRepoD(String repoD) {
        this.repoD = repoD;
    }
}
