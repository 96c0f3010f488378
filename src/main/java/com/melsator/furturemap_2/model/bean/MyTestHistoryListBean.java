package com.melsator.furturemap_2.model.bean;

/**
 * A team test taken {pcnt, session_id, team_id, team_name, created_at}, read as MyStartTestReportBean.
 */
public class MyTestHistoryListBean extends MyStartTestReportBean {
}
