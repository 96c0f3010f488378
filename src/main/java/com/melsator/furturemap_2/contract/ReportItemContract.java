/*
 * Pairs an empty presenter with a view that receives an int user position together with a list of
 * ReprotHistoryDataListInfo history entries.
 */
package com.melsator.furturemap_2.contract;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;
import com.melsator.furturemap_2.model.bean.ReprotHistoryDataListInfo;

import java.util.List;

/**
 * 我的报告
 */

public interface ReportItemContract {
    interface ReportItemPresenter extends BasePresenter {
        //TODO 只初始化一个presenter

    }

    /**
     * Unlike ReportContract.HistoryView, showHistory here also takes a position.
     */
    interface ReportItemViewContract extends BaseView<ReportItemPresenter> {
        //TODO 只初始化一个view
        public void showHistory(int user_position, List<ReprotHistoryDataListInfo> list);
        //TODO 提供个显示数据的方法

        boolean isViewActive();
    }
}
