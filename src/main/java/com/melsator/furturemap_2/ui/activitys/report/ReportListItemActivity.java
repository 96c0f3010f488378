/*
 * Shows one entry of a report history list. onCreate binds a HistoryPresenter to the
 * ReportItemView and reads the position and the history list from the intent. It passes both to
 * onHistoryLoaded once, so nothing reloads on resume.
 */
package com.melsator.furturemap_2.ui.activitys.report;

import android.os.Bundle;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.model.bean.ReprotHistoryDataListInfo;
import com.melsator.furturemap_2.presenter.HistoryPresenter;
import com.melsator.furturemap_2.ui.views.ReportItemView;

import java.util.List;

public class ReportListItemActivity extends BaseActivity {

    private ReportItemView reportItemView;
    private int position;
    List<ReprotHistoryDataListInfo> reportItems;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_item);

        reportItemView = (ReportItemView) findViewById(R.id.reportitemview);
        presenter = new HistoryPresenter(reportItemView);
        // Position defaults to 0 when the extra is absent. The list comes from an unchecked cast
        // of the serializable extra stored under "ReprotHistoryDataListInfo".
        position = getIntent().getIntExtra("position",0);
        reportItems = (List<ReprotHistoryDataListInfo>) getIntent().getSerializableExtra("ReprotHistoryDataListInfo");
        ((HistoryPresenter) presenter).onHistoryLoaded(position,reportItems);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
