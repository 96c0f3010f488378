/*
 * Lists the user's past results for one test in a pull-to-refresh list and opens the matching
 * result screen when an entry is tapped. onCreate reads code, title and template from the Intent
 * and calls initComponents. initLayout builds the list and adapter, initListeners wires the share
 * dialog and the refresh and item listeners, and initExtra requests the first page. initListeners
 * uses listView, adapter and questionMarkView, so it depends on initLayout having run first.
 * Paging state (pageIndex, pageSize, hasMoreData), listView, presenter and handler come from
 * NewBaseActivity. loadHistory replaces the list, loadMoreHistory appends to it, and both report
 * their outcome as a message code to handler.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.QuestionTypePresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.NewHistoryItemBean;
import com.melsator.furturemap_2.model.response.NewHistoryResponse;
import com.melsator.furturemap_2.ui.adapters.NewHistoryAdapter;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人报表界面
 */
public class ButterflyXReportListActivity extends NewBaseActivity {
    //分享按钮
    private ImageView questionMarkView;

    /**
     * Fixed to "butterfly"; sent as "type" on every history request and passed to the result
     * pages.
     */
    private String reportType = "butterfly";
    /**
     * From the "code" extra; while it is null or empty, no history request is made.
     */
    private String reportCode;
    private String reportTitle;
    /**
     * Template letter that picks the result activity when an entry is tapped; if it is null or
     * empty, taps do nothing.
     */
    private String template;

    /**
     * Passed to the adapter at construction; the loaders clear or append to this list in place
     * before signalling handler.
     */
    private List<NewHistoryItemBean> historyItems;
    private NewHistoryAdapter adapter;
    //分享弹框
    private ShareDialog shareDialog10;

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {

    }

    @Override
    protected void onDataLoaded(Message msg) {
        super.onDataLoaded(msg);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butterflyx_report_list);
        //数据
        reportCode = getIntent().getStringExtra("code");
        reportTitle = getIntent().getStringExtra("title");
        template = getIntent().getStringExtra("template");

        initComponents();


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are dropped unless AppUtils.canClick() allows them; super.onClick still runs
        // first.
        if (!AppUtils.canClick())
            return;
        switch (v.getId()) {
            case R.id.question_mark:
                shareDialog10.show2();
                break;
        }
    }

    /**
     * 加载布局
     */
    @Override
    protected void initLayout() {
        // A null or empty title becomes the report_title resource, and this value is also what the
        // result pages receive.
        reportTitle = TextUtils.isEmpty(reportTitle) ? getResources().getString(R.string.report_title) : reportTitle;
        initTitleBar(reportTitle);
        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        initListView();
    }

    /**
     * 初始化列表数据
     */
    private void initListView() {
        // The list must exist before the adapter is built on it.
        historyItems = new ArrayList<>();
        adapter = new NewHistoryAdapter(this, R.layout.new_butterflyx_report_listview_item, historyItems);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
        setupPullToRefresh(listView);
        listView.setAdapter(adapter);
    }


    @Override
    protected void initDataLoad() {

    }

    @Override
    protected void initListeners() {
        questionMarkView.setOnClickListener(this);
        shareDialog10 = new ShareDialog();
        shareDialog10.createDialog(this);
        shareDialog10.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                // Uses fixed resource texts; only the friend share (mode 0) carries a sub-title.
                WeChatShare.shareWebpage("http://share.example/WXShare/Html/WXShare.html", getResources().getString(R.string.share_friend_title), getResources().getString(R.string.share_friend_description), ButterflyXReportListActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                WeChatShare.shareWebpage("http://share.example/WXShare/Html/WXShare.html", getResources().getString(R.string.share_friend_title), "", ButterflyXReportListActivity.this, 1);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pulling down resets to page 1, and loadHistory replaces the current rows.
                pageIndex = 1;
                if (!TextUtils.isEmpty(reportType) && !TextUtils.isEmpty(reportCode)) {
                    loadHistory(reportType, reportCode);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex is raised before the request, and loadMoreHistory lowers it again on
                // failure. When hasMoreData is false, no request is made and 0x1002 is sent, the
                // same code loadMoreHistory sends for an empty page.
                if (hasMoreData) {
                    pageIndex++;
                    if (!TextUtils.isEmpty(reportType) && !TextUtils.isEmpty(reportCode)) {
                        loadMoreHistory(reportType, reportCode);
                    }
                } else {
                    handler.sendEmptyMessage(0x1002);
                }
            }
        });
        adapter.setListener(new NewHistoryAdapter.OnHistoryItemClickListener() {
            @Override
            public void onItemClick(NewHistoryItemBean itemBean, int position) {
                // "A" opens LeaderShipResultActivity, and "C" through "F" open the 10, 11, 18 and
                // 23 result activities. "B" or any unmatched letter opens
                // ButterflyTwoResultActivity. "G" sends the session id as "teamid" to
                // TeamLeaderShipResultActivity, and setting classType to null skips the normal
                // open. For example, "G" with session id s1 starts the team page with teamid=s1.
                if (!TextUtils.isEmpty(template)) {
                    Class<?> classType = ButterflyTwoResultActivity.class;
                    if ("A".equals(template)) {
                        classType = LeaderShipResultActivity.class;
                    } else if ("B".equals(template)) {
                        classType = ButterflyTwoResultActivity.class;
                    } else if ("C".equals(template)) {
                        classType = Butterfly10ResultActivity.class;
                    } else if ("D".equals(template)) {
                        classType = Butterfly11ResultActivity.class;
                    } else if ("E".equals(template)) {
                        classType = Butterfly18ResultActivity.class;
                    } else if ("F".equals(template)) {
                        classType = Butterfly23ResultActivity.class;
                    } else if ("G".equals(template)) {

                        openTeamResultPage(itemBean.getSession_id(), TeamLeaderShipResultActivity.class);
                        classType = null;
                    }
                    LogUtils.debug(TAG, "classType=" + classType + ",template=" + template);
                    if (classType != null) {
                        openResultPage(itemBean.getSession_id(), classType);
                    }

                }

            }
        });
    }

    /**
     * Starts the result page with the entry's session_id plus the list's title, type and code.
     */
    private void openResultPage(String sessionId, Class<?> classType) {
        Intent resultIntent = new Intent(ButterflyXReportListActivity.this, classType);
        resultIntent.putExtra("session_id", sessionId);
        resultIntent.putExtra("title", reportTitle);
        resultIntent.putExtra("type", reportType);
        resultIntent.putExtra("code", reportCode);
        LogUtils.error(TAG, "session_id=" + sessionId + ",type=" + reportType);
        startActivity(resultIntent);
    }

    /**
     * Same extras as openResultPage, except the id goes under "teamid".
     */
    private void openTeamResultPage(String teamId, Class<?> classType) {
        Intent resultIntent = new Intent(ButterflyXReportListActivity.this, classType);
        resultIntent.putExtra("teamid", teamId);
        resultIntent.putExtra("title", reportTitle);
        resultIntent.putExtra("type", reportType);
        resultIntent.putExtra("code", reportCode);
        LogUtils.error(TAG, "session_id=" + teamId + ",type=" + reportType);
        startActivity(resultIntent);
    }

    @Override
    protected void initExtra() {
        // First load of the page held in the inherited pageIndex.
        if (!TextUtils.isEmpty(reportType) && !TextUtils.isEmpty(reportCode)) {
            loadHistory(reportType, reportCode);
        }
    }

    /**
     * On result code "0" with non-null data, the rows are replaced and 0x1000 is sent; an empty
     * list therefore clears the screen. Null data sends 0x1005, and a non-"0" code or a request
     * error sends 0x1004, leaving the rows unchanged.
     */
    private void loadHistory(String type, String code) {
        if (presenter == null) {
            presenter = new QuestionTypePresenter();
        }
        ((QuestionTypePresenter) presenter).requestNewCompanyType(new String[]{"type", "code", "page", "page_size"}, new String[]{type, code, "" + pageIndex, "" + pageSize}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                NewHistoryResponse typeResponse = (NewHistoryResponse) response;
                if ("0".equals(typeResponse.getResultCode())) {//成功获取数据
                    List<NewHistoryItemBean> datas = typeResponse.getData();
                    if (datas != null) {//获取到数据
                        historyItems.clear();
                        historyItems.addAll(datas);
                        handler.sendEmptyMessage(0x1000);
                    } else {//无数据
                        handler.sendEmptyMessage(0x1005);
                    }
                } else {//获取失败
                    handler.sendEmptyMessage(0x1004);
                }
            }

            @Override
            public void onError(String reason) {
                handler.sendEmptyMessage(0x1004);
            }
        });
    }

    /**
     * Non-empty data is appended and 0x1000 sent. Null or empty data sends 0x1002 and keeps the
     * raised pageIndex. A non-"0" code or an error lowers pageIndex, so a pull-up from page 2 that
     * fails returns to 2 and the next pull asks for page 3 again.
     */
    private void loadMoreHistory(String type, String code) {
        if (presenter == null) {
            presenter = new QuestionTypePresenter();
        }
        ((QuestionTypePresenter) presenter).requestNewCompanyType(new String[]{"type", "code", "page", "page_size"}, new String[]{type, code, "" + pageIndex, "" + pageSize}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                NewHistoryResponse typeResponse = (NewHistoryResponse) response;
                if ("0".equals(typeResponse.getResultCode())) {//成功获取数据
                    List<NewHistoryItemBean> datas = typeResponse.getData();
                    if (datas != null && datas.size() > 0) {//获取到数据

                        historyItems.addAll(datas);
                        handler.sendEmptyMessage(0x1000);
                    } else {//无数据

                        handler.sendEmptyMessage(0x1002);
                    }
                } else {//获取失败
                    pageIndex--;
                    handler.sendEmptyMessage(0x1004);
                }
            }

            @Override
            public void onError(String reason) {
                pageIndex--;
                handler.sendEmptyMessage(0x1004);
            }
        });
    }

}
