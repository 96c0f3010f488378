/*
 * Entity for one entry handled by NewPandaAnswerBeanDao in DaoSession. It holds left and right
 * content, the side to show, a report category, session ids, a question index, mba_content and a
 * showMBA flag. The no-argument constructor keeps the defaults set below. The full constructor
 * overwrites every field, defaults included, with the caller's values.
 */
package com.melsator.furturemap_2.model.bean;

public class NewPandaAnswerBean {
    /**
     * String constants for showLeftOrRight, which defaults to LEFT.
     */
    public interface Type {
        String LEFT = "left";
        String RIGHT = "right";
        String REPORT = "report";
    }

    /**
     * String constants for reportType. ReportA's value is lowercase "reportA", while the others
     * start with "Report", so comparisons must use these constants rather than hand-typed text.
     */
    public interface ReportType {
        String ReportA = "reportA";
        String ReportB = "ReportB";
        String ReportC = "ReportC";
        String ReportD = "ReportD";
        String ReportE = "ReportE";
        String ReportF = "ReportF";
        String ReportG = "ReportG";

    }

    /**
     * A boxed Long, so unlike the int and boolean fields it can be null.
     */
    private Long id;
    private String leftContent;
    private String showLeftOrRight = Type.LEFT;//left right report
    private String rightContent;
    private String rightHeaderIcon;

    private String mba_content;//mba数据

    private String reportType = ReportType.ReportA;//大分类  //ReportA // Reportb.c.d.e..

    private String session_ids;//session_id,

    /**
     * -1 marks the index as unset, so callers must check for it before using the value as a
     * position.
     */
    private int questionIndex = -1;//-1为空值

    private boolean showMBA = false;

    public NewPandaAnswerBean() {
    }

    /**
     * The argument order differs from the field order: mba_content comes after questionIndex, and
     * showMBA is last.
     */
    public NewPandaAnswerBean(Long id, String leftContent, String showLeftOrRight, String rightContent,
            String rightHeaderIcon, String reportType, String session_ids, int questionIndex, String mba_content,
            boolean showMBA) {
        this.id = id;
        this.leftContent = leftContent;
        this.showLeftOrRight = showLeftOrRight;
        this.rightContent = rightContent;
        this.rightHeaderIcon = rightHeaderIcon;
        this.reportType = reportType;
        this.session_ids = session_ids;
        this.questionIndex = questionIndex;
        this.mba_content = mba_content;
        this.showMBA = showMBA;
    }

    public String getLeftContent() {
        return this.leftContent;
    }

    public void setLeftContent(String leftContent) {
        this.leftContent = leftContent;
    }

    public String getShowLeftOrRight() {
        return this.showLeftOrRight;
    }

    public void setShowLeftOrRight(String showLeftOrRight) {
        this.showLeftOrRight = showLeftOrRight;
    }

    public String getRightContent() {
        return this.rightContent;
    }

    public void setRightContent(String rightContent) {
        this.rightContent = rightContent;
    }

    public String getRightHeaderIcon() {
        return this.rightHeaderIcon;
    }

    public void setRightHeaderIcon(String rightHeaderIcon) {
        this.rightHeaderIcon = rightHeaderIcon;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReportType() {
        return this.reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getSession_ids() {
        return this.session_ids;
    }

    public void setSession_ids(String session_ids) {
        this.session_ids = session_ids;
    }

    public int getQuestionIndex() {
        return this.questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public String getMba_content() {
        return this.mba_content;
    }

    public void setMba_content(String mba_content) {
        this.mba_content = mba_content;
    }

    /**
     * Uses the get prefix for a boolean. showMBA starts false unless it is set here or through the
     * full constructor.
     */
    public boolean getShowMBA() {
        return this.showMBA;
    }

    public void setShowMBA(boolean showMBA) {
        this.showMBA = showMBA;
    }

}
