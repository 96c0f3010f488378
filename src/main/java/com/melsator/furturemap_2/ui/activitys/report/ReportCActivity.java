/*
 * Shows the C report or a report list through a ReportCPresenter. onCreate only sets the layout.
 * View lookup and presenter creation happen in onResume, so a new presenter is made on every
 * resume. reportType "post" and the fallback case call loadReportC with session ids, position and
 * "post" or "get". "gets" calls loadReportList with no extras.
 */
package com.melsator.furturemap_2.ui.activitys.report;

import android.os.Bundle;
import android.view.View;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.ReportCPresenter;
import com.melsator.furturemap_2.ui.views.ReportCView;

public class ReportCActivity extends BaseActivity implements View.OnClickListener {

    private ReportCView reportView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_c);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is looked up again and a new presenter replaces the previous one each time the
        // activity resumes.
        reportView = (ReportCView) findViewById(R.id.reportcview);
        presenter = new ReportCPresenter(reportView);
        String  reportType= getIntent().getStringExtra("reportType");
        //根据tag进行状态处理
        if(reportType.equals("post"))
        {
            int position = getIntent().getIntExtra("groupPosition",-1);
            // The extra key is session_ids, though it is stored in session_id. Position defaults
            // to -1.
            String session_id = getIntent().getStringExtra("session_ids");
            ((ReportCPresenter) presenter).loadReportC(this,session_id,position,"post");

        } else if (reportType.equals("gets")) {
            ((ReportCPresenter) presenter).loadReportList(this);
        } else {
            // Any type other than "post" or "gets" lands here and loads with the method string
            // "get".
            int position = getIntent().getIntExtra("groupPosition",-1);
            String session_id = getIntent().getStringExtra("session_ids");
            ((ReportCPresenter) presenter).loadReportC(this,session_id,position,"get");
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
