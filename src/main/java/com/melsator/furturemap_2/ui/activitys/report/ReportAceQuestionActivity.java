/*
 * Loads the question variant of the A report into a ReportAceQusetionView, using the same
 * ReportAPresenter flow as the plain A report. onCreate sets the layout, binds the view and
 * creates the presenter, and onResume calls it. For reportType "post", a fresh token record is
 * written under key "tokens" from the intent's token and session_id, keeping the stored select
 * type, and then the reporta list is loaded. Other types load with session_ids and groupPosition
 * and no list.
 */
package com.melsator.furturemap_2.ui.activitys.report;

import android.os.Bundle;
import android.view.View;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.model.db.TokenDBManager;
import com.melsator.furturemap_2.model.db.TokenInfo;
import com.melsator.furturemap_2.presenter.ReportAPresenter;
import com.melsator.furturemap_2.ui.views.ReportAceQusetionView;
import com.melsator.furturemap_2.util.LogUtils;

import java.util.List;

public class ReportAceQuestionActivity extends BaseActivity implements  View.OnClickListener{
    /**
     * The view the presenter renders into, found by the reportview id.
     */
    private ReportAceQusetionView reportView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_question_ace);
        // 根据布局id，从布局文件中，加载对应的View
        reportView = (ReportAceQusetionView) findViewById(R.id.reportview);

        // 创建Presenter并传入对应的View
        presenter = new ReportAPresenter(reportView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so each return to the screen reloads. The intent must supply
        // reportType.
        String  reportType= getIntent().getStringExtra("reportType");
        //根据tag进行状态处理

        if(reportType.equals("post"))
        {
            List reporta = (List) getIntent().getSerializableExtra("reporta");
            String token = getIntent().getStringExtra("token");
            // The existing record supplies only the select type; its token and session id are
            // replaced.
            TokenInfo tokens = TokenDBManager.getInstance(ReportAceQuestionActivity.this).get("tokens");
            LogUtils.debug("token3", token);
            // Same key as the record read above, so the replace call below overwrites that entry
            // instead of adding a second one.
            TokenInfo info = new TokenInfo();
            info.setToken_taskKey("tokens");
            info.setToken(token);
            info.setSelect_type(tokens.getSelect_type());
            info.setSession_id(getIntent().getStringExtra("session_id"));
            TokenDBManager.getInstance(ReportAceQuestionActivity.this).replace(info);
            ((ReportAPresenter) presenter).loadReportA(reporta, this, reportType, "", -1);
        } else {
            // Without a list, the presenter gets the session ids and a group position that
            // defaults to -1.
            String  session_ids= getIntent().getStringExtra("session_ids");
            int  groupPosition= getIntent().getIntExtra("groupPosition",-1);
            ((ReportAPresenter) presenter).loadReportA(null, this, reportType, session_ids, groupPosition);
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
