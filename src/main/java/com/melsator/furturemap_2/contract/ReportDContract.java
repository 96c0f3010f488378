/*
 * Declares the report D pair. The presenter submits five user fields, and the view receives
 * ReportReultD rows with an int type, a failure call or a success message.
 */
package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;
import com.melsator.furturemap_2.model.bean.ReportReultD;

import java.util.List;

/**
 * 评估报告D
 */

public interface ReportDContract {

    interface Presenter extends BasePresenter
    {
        public void submitReport(Context context,  String nick_name, String company_name,String position_name, String user_phone, int person_id);

    }

    interface ReportView extends BaseView<Presenter>
    {
        /**
         * Passes the view an int position, separate from the report data.
         */
        public void setNowPostion(int position);
        public void showReportD(List< ReportReultD > data,int type);
        public void showFailure();
        public void showSubmitSuccess(String msg);
        boolean isViewActive();

    }
}
