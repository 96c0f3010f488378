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
     * submitAnswers takes the answer list, the person_id and new_create ints, and a Context.
     */
    interface Presenter extends BasePresenter
    {
        //TODO 只初始化一个presenter
        public void submitAnswers(List< AnswerQusetionBean> ablist , int person_id , int new_create , Context context);
    }

    /**
     * showResults takes attrib_name and expert_analysis alongside the result list, while
     * showDetails takes only its list.
     */
    interface AnswerView extends BaseView<Presenter>
    {
        //TODO 只初始化一个view
        public void showFragment(FragmentManager childFragmentManager);
        public void showQuestions(List< QuestionContent > data);
        public void showResults(List< ReportReultA> results , String attrib_name, String expert_analysis);
        public void showFailure(String msg);
        public void showDetails(List< ReportReultD> details);
        /**
         * showLoading and hideLoading come as a pair, so each shown loading state has a matching
         * hide.
         */
        public void showLoading();
        public void hideLoading();
        boolean isViewActive();
        //TODO 提供个显示数据的方法

    }
}
