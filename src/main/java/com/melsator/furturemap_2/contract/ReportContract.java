/*
 * Declares a presenter that loads report history given only a Context, and a view that receives
 * that history as a list of ReprotHistoryDataListInfo entries.
 */
package com.melsator.furturemap_2.contract;

import android.content.Context;

import com.melsator.furturemap_2.base.BasePresenter;
import com.melsator.furturemap_2.base.BaseView;
import com.melsator.furturemap_2.model.bean.ReprotHistoryDataListInfo;

import java.util.List;

/**
 * 我的报告
 */

public interface ReportContract {
    interface HistoryContract extends BasePresenter {
        //TODO只初始化一个presenter
        public void loadHistory(Context context);

    }

    /**
     * Gets the whole list in one call, since no paging arguments exist here.
     */
    interface HistoryView extends BaseView<HistoryContract> {
        //TODO只初始化一个view
        public void showHistory(List<ReprotHistoryDataListInfo> his_list);
        //TODO 提供个显示数据的方法

        boolean isViewActive();
    }
}
