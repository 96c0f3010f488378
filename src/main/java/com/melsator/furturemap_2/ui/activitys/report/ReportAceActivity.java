/*
 * Shows a report through a ReportAPresenter that is bound to the layout's ReportAceView. onCreate
 * sets the layout, finds the view and stores a new presenter in the presenter field of the base
 * class. onResume calls that presenter, so onCreate must run first. On every resume the intent
 * decides the load path. For "post", the stored "tokens" record is rewritten before the serialized
 * reporta list is loaded; any other type loads by session ids and group position instead.
 */
package com.melsator.furturemap_2.ui.activitys.report;

import android.os.Bundle;
import android.view.View;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.model.db.TokenDBManager;
import com.melsator.furturemap_2.model.db.TokenInfo;
import com.melsator.furturemap_2.presenter.ReportAPresenter;
import com.melsator.furturemap_2.ui.views.ReportAceView;
import com.melsator.furturemap_2.util.LogUtils;

import java.util.List;

public class ReportAceActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Found in onCreate and passed to the presenter as its view.
     */
    private ReportAceView reportView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_ace);

        // 根据布局id，从布局文件中，加载对应的View
        reportView = (ReportAceView) findViewById(R.id.reportview);

        // 创建Presenter并传入对应的View
        presenter = new ReportAPresenter(reportView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the screen comes back to the front, so the token rewrite and the
        // load below repeat on every return. The intent is expected to carry reportType.
        String  reportType= getIntent().getStringExtra("reportType");

        //根据tag进行状态处理
        if(reportType.equals("post"))
        {
            List reporta = (List) getIntent().getSerializableExtra("reporta");
            String token = getIntent().getStringExtra("token");
            // The stored record is read only so that its select type can be carried over into the
            // replacement below.
            TokenInfo tokens = TokenDBManager.getInstance(ReportAceActivity.this).get("tokens");
            LogUtils.debug("token3", token);
            // The new record uses the same key, "tokens", so replace overwrites the record just
            // read. Token and session id come from the intent, and select type comes from the old
            // record.
            TokenInfo info = new TokenInfo();
            info.setToken_taskKey("tokens");
            info.setToken(token);
            info.setSelect_type(tokens.getSelect_type());
            info.setSession_id(getIntent().getStringExtra("session_id"));

            // Stored before the load call, so the record already holds the new token when the
            // presenter is asked to load.
            TokenDBManager.getInstance(ReportAceActivity.this).replace(info);
            ((ReportAPresenter) presenter).loadReportA(reporta, this, reportType, "", -1);
        } else {
            // Non-post types skip the token update and pass a null list. groupPosition falls back
            // to -1 when the extra is absent.
            String  session_ids= getIntent().getStringExtra("session_ids");
            int  groupPosition= getIntent().getIntExtra("groupPosition",-1);

            ((ReportAPresenter) presenter).loadReportA(null, this, reportType, session_ids, groupPosition);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the back id is handled; any other clicked view does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }


}
