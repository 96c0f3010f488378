/*
 * Declares the report A pair. The presenter submits nickname, company, position, phone and person
 * ID, and the view receives ReportReultA rows, expert analysis text and an analysis type.
 */
package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;
import com.melsator.furturemap_2.model.bean.ReportReultA;

import java.util.List;

/**
 * 评估报告A
 */

public interface ReportContract2 {

    interface Presenter extends BasePresenter{

        public void submitReport(Context context,  String nick_name, String company_name,String position_name , String user_phone, int person_id);

    }

    interface View2 extends BaseView<Presenter>
    {
        public void showReportA(List< ReportReultA > data, String expert_analysis, int analysis_type);
        public void showFailure();
        /**
         * Takes a message string about the submission, separate from the result rows.
         */
        public void showSendResult(String msg);
        boolean isViewActive();
    }
}
