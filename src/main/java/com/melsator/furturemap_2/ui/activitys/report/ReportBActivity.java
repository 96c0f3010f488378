/*
 * Loads the B report through a ReportBPresenter bound to the ReportBView found in onCreate. Each
 * onResume reads session_ids and groupPosition from the intent, defaulting the position to -1. It
 * passes them on with the method string "post" when reportType is "post", and "get" for any other
 * type. A click on the back id finishes the activity.
 */
package com.melsator.furturemap_2.ui.activitys.report;

import android.os.Bundle;
import android.view.View;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.ReportBPresenter;
import com.melsator.furturemap_2.ui.views.ReportBView;

public class ReportBActivity extends BaseActivity implements View.OnClickListener {

    private ReportBView reportView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_b);

        reportView = (ReportBView) findViewById(R.id.reportbview);
        presenter = new ReportBPresenter(reportView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String  reportType= getIntent().getStringExtra("reportType");
        // Both branches read the same extras and differ only in the method string given to the
        // presenter. Any reportType other than "post", including an unknown one, is sent as "get".
        if(reportType.equals("post"))
        {
            int  groupPosition= getIntent().getIntExtra("groupPosition",-1);
            String session_ids = getIntent().getStringExtra("session_ids");
            ((ReportBPresenter) presenter).loadReportB("post",this,session_ids,groupPosition);
        } else {
            int groupPosition = getIntent().getIntExtra("groupPosition", -1);
            String session_ids = getIntent().getStringExtra("session_ids");
            ((ReportBPresenter) presenter).loadReportB("get",this, session_ids,groupPosition);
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
