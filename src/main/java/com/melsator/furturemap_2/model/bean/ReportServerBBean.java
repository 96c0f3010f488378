/*
 * Holds one report record with a user id, a number, a question type, a creation time and a set of
 * string score fields. For eight of the codes there is a second field with a My prefix beside the
 * plain one. Every field has a plain getter and setter, and there is no validation or computation.
 */
package com.melsator.furturemap_2.model.bean;

public class ReportServerBBean {


    /**
     * Typed as Object, so it can hold any value, such as a number, a string or null. Callers must
     * check the type before using it.
     */
    private Object User_ID;
    /**
     * The only numeric field, so it reads 0, not null, when never set.
     */
    private int NUM;
    private String Question_Type;
    /**
     * The ten plain code fields run from SL through CHV. Only the last eight of them (PU through
     * CHV) have My-prefixed partners; SL and SC do not.
     */
    private String SL;
    private String SC;
    private String PU;
    private String PI;
    private String BOS;
    private String LC;
    private String BES;
    private String DNAQ;
    private String EHC;
    private String CHV;
    /**
     * My-prefixed fields follow the same order as their plain partners, PU through CHV.
     */
    private String MyPU;
    private String MyPI;
    private String MyBOS;
    private String MyLC;
    private String MyBES;
    private String MyDNAQ;
    private String MyEHC;
    private String MyCHV;
    /**
     * The creation time is kept as a string, in whatever format it was set with.
     */
    private String Create_Time;
    public Object getUser_ID() {
        return User_ID;
    }

    /**
     * The parameter name differs from the field only in case, so the field is assigned without
     * this.
     */
    public void setUser_ID(Object user_ID) {
        User_ID = user_ID;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public String getSL() {
        return SL;
    }

    public void setSL(String SL) {
        this.SL = SL;
    }

    public String getSC() {
        return SC;
    }

    public void setSC(String SC) {
        this.SC = SC;
    }

    public String getPU() {
        return PU;
    }

    public void setPU(String PU) {
        this.PU = PU;
    }

    public String getPI() {
        return PI;
    }

    public void setPI(String PI) {
        this.PI = PI;
    }

    public String getBOS() {
        return BOS;
    }

    public void setBOS(String BOS) {
        this.BOS = BOS;
    }

    public String getLC() {
        return LC;
    }

    public void setLC(String LC) {
        this.LC = LC;
    }

    public String getBES() {
        return BES;
    }

    public void setBES(String BES) {
        this.BES = BES;
    }

    public String getDNAQ() {
        return DNAQ;
    }

    public void setDNAQ(String DNAQ) {
        this.DNAQ = DNAQ;
    }

    public String getEHC() {
        return EHC;
    }

    public void setEHC(String EHC) {
        this.EHC = EHC;
    }

    public String getCHV() {
        return CHV;
    }

    public void setCHV(String CHV) {
        this.CHV = CHV;
    }

    public String getMyPU() {
        return MyPU;
    }

    public void setMyPU(String MyPU) {
        this.MyPU = MyPU;
    }

    public String getMyPI() {
        return MyPI;
    }

    public void setMyPI(String MyPI) {
        this.MyPI = MyPI;
    }

    public String getMyBOS() {
        return MyBOS;
    }

    public void setMyBOS(String MyBOS) {
        this.MyBOS = MyBOS;
    }

    public String getMyLC() {
        return MyLC;
    }

    public void setMyLC(String MyLC) {
        this.MyLC = MyLC;
    }

    public String getMyBES() {
        return MyBES;
    }

    public void setMyBES(String MyBES) {
        this.MyBES = MyBES;
    }

    public String getMyDNAQ() {
        return MyDNAQ;
    }

    public void setMyDNAQ(String MyDNAQ) {
        this.MyDNAQ = MyDNAQ;
    }

    public String getMyEHC() {
        return MyEHC;
    }

    public void setMyEHC(String MyEHC) {
        this.MyEHC = MyEHC;
    }

    public String getMyCHV() {
        return MyCHV;
    }

    public void setMyCHV(String MyCHV) {
        this.MyCHV = MyCHV;
    }

    public String getCreate_Time() {
        return Create_Time;
    }

    public void setCreate_Time(String Create_Time) {
        this.Create_Time = Create_Time;
    }

    public String getQuestion_Type() {
        return Question_Type;
    }

    /**
     * Same case-only naming as setUser_ID, so Question_Type is assigned directly.
     */
    public void setQuestion_Type(String question_Type) {
        Question_Type = question_Type;
    }


}
