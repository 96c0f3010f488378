/*
 * Shows the D report through a ReportDPresenter bound to the ReportDView found in onCreate. On
 * each resume, reportType "get" asks the presenter to load by session_ids and groupPosition. Any
 * other type skips loading and hands the serialized reportdata_one list straight to
 * onReportDLoaded, as if the data had just been loaded.
 */
package com.melsator.furturemap_2.ui.activitys.report;

import android.os.Bundle;
import android.view.View;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.ReportDPresenter;
import com.melsator.furturemap_2.ui.views.ReportDView;
import com.melsator.furturemap_2.util.LogUtils;

import java.util.List;

public class ReportDActivity extends BaseActivity implements View.OnClickListener{

    private ReportDView reportView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_d);

        reportView = (ReportDView) findViewById(R.id.reportdview);
        presenter = new ReportDPresenter(reportView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String  reportType= getIntent().getStringExtra("reportType") ;
        // Appending an empty string turns a null type into the text "null" for the log.
        LogUtils.info("type",reportType+"");
        // Only "get" loads; every other value uses data already carried in the intent.
        if(reportType.equals("get"))
        {
            int  groupPosition= getIntent().getIntExtra("groupPosition",-1);
            String session_ids = getIntent().getStringExtra("session_ids");
            ((ReportDPresenter) presenter).loadReportD(this, session_ids,groupPosition);
        }else {
            // Unchecked cast of the serializable extra. The list is passed on as received.
            List reportdata_one= (List) getIntent().getSerializableExtra("reportdata_one");
            ((ReportDPresenter) presenter).onReportDLoaded(reportdata_one);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back id is handled.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

}
