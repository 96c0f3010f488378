package com.melsator.furturemap_2.contract;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;
import com.melsator.furturemap_2.model.bean.AnswerQusetionBean;
import com.melsator.furturemap_2.model.bean.QuestionContent;
import com.melsator.furturemap_2.model.bean.ReportReultA;
import com.melsator.furturemap_2.model.bean.ReportReultD;

import java.util.List;

/**
 * 生命周期答卷
 */

public interface AnswerContract {

    /**
     * requestData takes the answer list, the first and last question numbers of the part to
     * upload, and a Context.
     */
    interface Presenter extends BasePresenter
    {
        //TODO 只初始化一个presenter
        public void requestData(List< AnswerQusetionBean> ablist , int start , int end , Context context);
    }

    /**
     * onReportAReady takes the token and the session id alongside the result list, while
     * onReportDReady takes only its list.
     */
    interface AnswerView extends BaseView<Presenter>
    {
        //TODO 只初始化一个view
        public void setFragmentManager(FragmentManager childFragmentManager);
        public void showQuestions(List< QuestionContent > data);
        public void onReportAReady(List< ReportReultA> results , String token, String sessionId);
        public void onLoadError(String msg);
        public void onReportDReady(List< ReportReultD> details);
        /**
         * reportLeaveCount runs when the screen is left and onNextQuestion when it comes back.
         */
        public void reportLeaveCount();
        public void onNextQuestion();
        boolean isViewActive();
        //TODO 提供个显示数据的方法

    }
}
