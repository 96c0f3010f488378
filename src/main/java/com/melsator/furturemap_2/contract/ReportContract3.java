/*
 * Declares the report B pair. submitReport takes the same five user fields as the other report
 * contracts, and the view receives two ReportReultB lists along with the analysis text and type.
 */
package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;
import com.melsator.furturemap_2.model.bean.ReportReultB;

import java.util.List;

/**
 * 评估报告B
 */

public interface ReportContract3 {

    interface Presenter extends BasePresenter{

        public void submitReport(Context context, String nick_name, String company_name, String position_name , String user_phone, int person_id);

    }

    interface View2 extends BaseView<Presenter>
    {
        public void showReportB(List<ReportReultB> data1, List< ReportReultB> data2 , String expert_analysis, int analysis_type);
        public void showFailure();
        public void showSubmitSuccess(String msg);
        boolean isViewActive();
        /**
         * Passes an int position to the view, apart from the report data.
         */
        void setPosition(int position);

    }
}
