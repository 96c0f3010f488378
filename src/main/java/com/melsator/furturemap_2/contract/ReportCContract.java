/*
 * Declares a presenter that submits the user's nickname, company, position, phone and person ID.
 * Its view receives report C rows with expert analysis text and an analysis type.
 */
package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;
import com.melsator.furturemap_2.model.bean.ReportReultC;

import java.util.List;

/**
 * 评估报告C
 */

public interface ReportCContract {

    interface ReportCPresenter extends BasePresenter{

        public void submitReport(Context context,  String nick_name, String company_name, String position_name, String user_phone, int person_id);

    }

    interface ReportCViewContract extends BaseView<ReportCPresenter>
    {
        public void showReportC(List< ReportReultC > data, String expert_analysis, int analysis_type);
        public void showFailure();
        /**
         * Takes the message text for the progress dialog.
         */
        public void showProgressDialog(String msg);
        boolean isViewActive();
    }
}
