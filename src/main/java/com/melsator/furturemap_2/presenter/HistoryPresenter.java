/*
 * Hands history records that are already loaded, together with their position, to a report-item
 * view, and does nothing while that view reports itself inactive.
 */
package com.melsator.furturemap_2.presenter;

import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.base.RxPresenter;
import com.melsator.furturemap_2.model.bean.ReprotHistoryDataListInfo;
import com.melsator.furturemap_2.contract.ReportItemContract;

import java.util.List;

public class HistoryPresenter extends RxPresenter implements ReportItemContract.ReportItemPresenter {

    private ReportItemContract.ReportItemViewContract view;

    public HistoryPresenter(ReportItemContract.ReportItemViewContract view){
        this.view = Preconditions.checkNotNull(view);
        view.setPresenter(this);
    }


    public void onHistoryLoaded(int pos, List<ReprotHistoryDataListInfo> reprotHistoryDataListInfos) {
        // Skipping the call when isActive returns false keeps results away from an inactive view.
        // The list is passed on unchanged, null included.
        if (view.isActive()){
           view.showHistory(pos,reprotHistoryDataListInfos);
        }
    }
}
