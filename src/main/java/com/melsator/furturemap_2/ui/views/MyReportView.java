/*
 * Shows the user's questionnaire results in two lists: a progress list of report entries and a
 * newest-first list of distinct history days. initData asks the presenter for history, and
 * showHistory fills historyData and reportDateList side by side, rebuilds the day list and calls
 * refreshReportList. refreshReportList either works out B, C and D progress from the saved
 * question number "questionnonow" or calls getlistdata, which fetches finished reports for the
 * newest session, decrypts them and appends one entry per finished report. The progress floats and
 * hasReportC written there are later read by onItemClick to choose which report screen to open;
 * onItemClick2 filters history by the chosen day.
 */
package com.melsator.furturemap_2.ui.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.contract.ReportContract;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.StringUtils;
import com.melsator.furturemap_2.util.TokenUtils;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ReportItem;
import com.melsator.furturemap_2.model.bean.ReportViewBean;
import com.melsator.furturemap_2.model.bean.ReprotHistoryDataListInfo;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.db.QustionDBManager;
import com.melsator.furturemap_2.model.db.SharedPreferencesHelper;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.ui.activitys.SelectTypeActivity;
import com.melsator.furturemap_2.ui.activitys.report.MyReportActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportAceActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportBActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportCActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportDActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportListItemActivity;
import com.melsator.furturemap_2.ui.adapters.ReportListAdapter;
import com.melsator.furturemap_2.ui.adapters.ReportProgressAdapter;
import com.melsator.furturemap_2.widget.FullyLinearLayoutManager;
import com.melsator.furturemap_2.widget.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import okhttp3.FormBody;

import rx.functions.Action1;

/**
 * Acts as the presenter's view and as the click listener for its own buttons and both adapters.
 */
public class MyReportView extends RootView<ReportContract.HistoryContract> implements View.OnClickListener, ReportContract.HistoryView,
        ReportListAdapter.OnItemClickListener, ReportProgressAdapter.OnItemClickListener {

    private RecyclerView reportRecyclerView;
    private RecyclerView historyRecyclerView;
    /**
     * Backs reportAdapter; it is cleared and refilled in place, never replaced, so the adapter
     * keeps seeing the same list.
     */
    private List<ReportViewBean> reportItems;
    private ReportProgressAdapter reportAdapter;
    private ReportListAdapter historyAdapter;
    private RelativeLayout backLayout;
    private TextView restartText;
    private TextView newTimeText;
    //数据的时间排序列表
    private List<String> reportDates;
    /**
     * Server records in the order received; index i here matches index i in reportDateList, and
     * element 0 supplies the session id for every report request.
     */
    private List<ReprotHistoryDataListInfo> historyData;
    /**
     * Day part of each record's created_at, kept parallel to historyData so a day can be mapped
     * back to its records.
     */
    private List<String> reportDateList;
    private int[] reportBgIds = new int[]{
            R.mipmap.report_a,
            R.mipmap.report_b,
            R.mipmap.report_c,
            R.mipmap.report_d};
    private int[] reportTitleIds = new int[]{
            R.string.reporta_title,
            R.string.reportd_title,
            R.string.reportb_title,
            R.string.reportc_title};
    private LinearLayout topView;

    //分别表示a,b,c,d的进度
    private float progressA = 0f;
    private float progressB = 0f;
    private float progressC = 0f;
    private float progressD = 0f;

    /**
     * true表示已经有报告c
     */
    private boolean hasReportC = false;

    public MyReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(ReportContract.HistoryContract presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so this setter never
        // stores null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String message) {
        // Appending "" turns a null message into the text "null" before it is logged.
        LogUtils.error("my:::", message + "");
        handleError(message);
    }

    private void handleError(String message) {

    }

    @Override
    public void showHistory(final List<ReprotHistoryDataListInfo> dataLis) {
        // Expects a non-empty list: size() fails on null, and get(0) below throws
        // IndexOutOfBoundsException on an empty list.
        Log.i("MyReportPresenter", dataLis.size() + "");
        if(reportDateList.size()>0){
         reportDateList.clear();
        }
        if(historyData!=null&&historyData.size()>0){
            historyData.clear();
        }
        Log.i("MyReportPresenter5", dataLis.size() + "");
        // historyData must already exist (it is made in initListeners), and reportDateList must
        // exist (made in initViews).
        historyData.addAll(dataLis);
        // Runs before reportDateList is refilled; refreshReportList reads only historyData and the
        // saved state.
        refreshReportList();
        String created_at = dataLis.get(0).getCreated_at();
        Log.i("MyReportPresenter6", dataLis.size() + "");
        // Keeps everything before the last space, so "day time" becomes "day"; a value with no
        // space gives lastIndexOf -1 and substring throws.
        newTimeText.setText(created_at.substring(0,created_at.lastIndexOf(" ")));
        for (int i = 0; i < dataLis.size(); i++) {
            String created_at2 = dataLis.get(i).getCreated_at();;
            reportDateList.add(created_at2.substring(0,created_at2.lastIndexOf(" ")));
        }
        // The TreeSet drops duplicate days and sorts ascending by string; reversing puts the
        // greatest first. Example: ["b","a","b"] becomes {a,b}, then [b,a].
        reportDates = new ArrayList<>(new TreeSet<String>(reportDateList));
        Collections.reverse(reportDates);
        // A new adapter is made on every call; its positions index reportDates, which onItemClick2
        // relies on.
        historyAdapter = new ReportListAdapter(context, reportDates);
        historyAdapter.setOnItemClickListener(this);
        historyRecyclerView.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }
    @Override
    protected View getLayout() {
        return inflate(context, R.layout.activity_myreport_view, this);
    }

    @Override
    protected void initViews() {
        topView = (LinearLayout) findViewById(R.id.topview);
        // Pushes the top bar below the status bar by the stored status bar height.
        topView.setPadding(0,AppUtils.statusBarHeight,0,0);
        reportRecyclerView = (RecyclerView) findViewById(R.id.report_recyclerView);
        historyRecyclerView = (RecyclerView) findViewById(R.id.report_recyclerView2);
        newTimeText = (TextView) findViewById(R.id.myreport_new_time_txt);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        restartText = (TextView) findViewById(R.id.myreport_restart);
        restartText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        FullyLinearLayoutManager manager2 = new FullyLinearLayoutManager(context);
        reportRecyclerView.setLayoutManager(manager);
        reportRecyclerView.addItemDecoration(new RecycleViewDivider(
                1, 0, context.getResources().getColor(R.color.white)));
        reportRecyclerView.setFocusable(false);
        historyRecyclerView.setLayoutManager(manager2);
        historyRecyclerView.addItemDecoration(new RecycleViewDivider(
                1, 30, context.getResources().getColor(R.color.map_bg)));
        historyRecyclerView.setFocusable(false);
        // reportItems and reportDateList are created here, so initViews must run before
        // showHistory or refreshReportList.
        reportItems = new ArrayList<>();
        reportDateList = new ArrayList<>();
        reportAdapter = new ReportProgressAdapter(context, reportItems);
        reportAdapter.setOnItemClickListener(this);
        reportRecyclerView.setAdapter(reportAdapter);
    }
    public void refreshReportList() {
        // Clears in place so reportAdapter, which holds this same list, sees the reset.
        if (this.reportItems != null && this.reportItems.size() > 0) {
       this.reportItems.clear();
        }
        Resources res = getResources();
        // getResourceId(i, 1) below returns 1 for any entry that is not a resource; the TypedArray
        // is recycled only in the local-progress branch.
        TypedArray bgIds = getResources().obtainTypedArray(R.array.report_bg_values);
        int[] titleIds = res.getIntArray(R.array.report_bg_values);
        // Indices 0 to 3 are used as the A, B, C and D titles.
        String[] titleNames = res.getStringArray(R.array.report_title_values);
        /**
         * 如果有已选的问卷编号，说明用户处于答题或者测试完成状态
         */
        if (SharedPreferencesHelper.getInstance().contains("questionnonow")) {
            // Integer.valueOf throws NumberFormatException if the stored value is not a whole
            // number.
            int questionNo = Integer.valueOf(SharedPreferencesHelper.getInstance().get("questionnonow"));
            LogUtils.debug("myRe2", questionNo + "");
         /**
          * 答题不足12题且有历史记录时，从服务器获取已完成的报告
          */
            if (historyData.size()>0&&questionNo < 12) {
                if(historyData.size()>0) {
                    getlistdata();
                }
            } else {
                /**
                 * 若已答题超过12题且有历史数据，则根据题号分别计算B,C,D的进度
                 */

                if (historyData.size() > 0 && questionNo>12) {

                    /**
                     * 根据内存中保存的问卷编号计算进度
                     */
                    if (questionNo > 12) {
                        if (questionNo == 52) {
                            progressB = 100;
                        } else {
                            // Spreads questions 13 to 52 over 0 to 100; 20 gives (20 - 12) / 40 *
                            // 100 = 20.
                            progressB = (questionNo - 12) / 40f * 100;
                        }
                    } else {
                        progressB = 0;
                    }
                    // With select type "1", D runs over questions 29 to 52: 34 gives (34 - 28) /
                    // 24 * 100 = 25, and progressC is left unchanged.
                    if (TokenUtils.loadTokens(context).getSelect_type().equals("1") && questionNo > 28) {
                        if (questionNo == 52) {
                            progressD = 100;
                        } else {
                            progressD = (questionNo - 28) / 24f * 100;
                        }
                    } else if (questionNo > 28) {
                        // With select type "2", C is full from question 40; otherwise 34 gives (34
                        // - 28) / 12 * 100 = 50.
                        if (questionNo >= 40 && TokenUtils.loadTokens(context).getSelect_type().equals("2")) {
                            progressC = 100;
                        } else {
                            progressC = (questionNo - 28) / 12f * 100;
                        }
                    } else {
                        progressC = 0;
                    }

                    // This last step decides B: for 13 to 40 the else branch resets progressB to
                    // 0, replacing the value set above. For 46 it gives D = (46 - 28) / 24 * 100 =
                    // 75 and B = (46 - 40) / 12 * 100 = 50.
                    if (TokenUtils.loadTokens(context).getSelect_type().equals("1") && questionNo > 40) {
                        if (questionNo == 52) {
                            progressB = 100;
                            progressD = 100;
                            progressC = 100;
                        } else {
                            progressD = (questionNo - 28) / 24f * 100;
                            progressB = (questionNo - 40) / 12f * 100;
                        }
                    } else if (questionNo > 40) {
                        // At 52 or more all three are set to 100, whatever the select type.
                        if (questionNo >= 52) {
                            progressB = 100;
                            progressD = 100;
                            progressC = 100;
                        } else {
                            progressD = (questionNo - 28) / 24f * 100;
                            progressB = (questionNo - 40) / 12f * 100;
                        }
                    } else {
                        progressB = 0;
                    }

                }

                // Builds all four entries in A, B, C, D order only when the local question
                // database has rows; A is always shown as 100, and the float casts truncate (33.3
                // becomes 33).
                if (QustionDBManager.getInstance(context).getAll().size()>0) {
                    for (int i = 0; i < 4; i++) {
                        ReportViewBean reportViewBean = new ReportViewBean();
                        reportViewBean.setBg_id(bgIds.getResourceId(i, 1));
                        reportViewBean.setTitle_id(titleNames[i]);
                        if (i == 0) {
                            reportViewBean.setProgress_id(100);
                        } else if (i == 1) {
                            reportViewBean.setProgress_id((int) progressB);
                        } else if (i == 2) {
                            reportViewBean.setProgress_id((int) progressC);
                        } else {
                            reportViewBean.setProgress_id((int) progressD);
                        }
                        reportItems.add(reportViewBean);
                    }
                    LogUtils.debug("myRe22", "myRe22");
                    bgIds.recycle();
                    LogUtils.debug("myRe22", "myRe67");
                    // Refreshes the list on the calling thread once the four entries are in place.
                    reportAdapter.notifyDataSetChanged();
                }else {
                    if(historyData.size()>0) {
                        // With no local answers, finished reports are fetched from the server
                        // instead, but only when there is history to take a session id from.
                        getlistdata();

                    }
                }
            }
        } else {
                SharedPreferences sp1 = context.getSharedPreferences("positionclick", Context.MODE_PRIVATE);
          boolean isnull=sp1.getBoolean("positionclicks", false);
            /**
             * 如果所有问卷都没答或者都答完并清空数据库，问卷编号也没有保存在内存中，
             * 则提取网络报告，并计算进度，显示用户已经完成的报告。
             */
            if (historyData.size() > 0) {
                    getlistdata();

            }
        }

    }

    @Override
    protected void initListeners() {
        // Creates historyData; this must happen before the presenter can call showHistory.
        historyData = new ArrayList<>();
    }

    @Override
    protected void initData() {

        // Results come back through showHistory and failures through showError.
        presenter.loadHistory(context);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Finishes the screen only when the hosting context is MyReportActivity.
                if (context instanceof MyReportActivity) {
                    ((MyReportActivity) context).finish();
                }
                break;
            case R.id.myreport_restart:
                // Wipes the saved question number and all other values held by
                // SharedPreferencesHelper, plus the report flags, so a later refreshReportList
                // takes the no-saved-number branch.
                SharedPreferencesHelper.getInstance().remove("pathprogress");
                SharedPreferencesHelper.getInstance().remove("questionnonow");
                SharedPreferencesHelper.getInstance().clear();
                StringUtils.clearReportFlag(context);
                Intent intent = new Intent(context, SelectTypeActivity.class);
                context.startActivity(intent);
                if (context instanceof MyReportActivity) {
                    ((MyReportActivity) context).finish();
                }
                break;
            default:
                break;
        }

    }


    /**
     * Callers check that historyData is non-empty before calling, since the session id comes from
     * element 0.
     */
    private void getlistdata() {
        // One fresh 16-character key per request; it is captured by the callback because the same
        // key must be used to decrypt the reply.
        final String key = TokenUtils.randomString(16);
        final JSONObject reportHisJson = new JSONObject();
        String session_id = historyData.get(0).getSession_id();
        reportHisJson.put("session_id", session_id);
        // The session JSON is passed through EncryptedRequestUtil with this request's key and sent
        // as the single form field "param".
        FormBody requestBody = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(reportHisJson.toString().trim(), key))
                .build();
        // The call runs on an io thread and its result is delivered on the main thread, so the
        // adapter update below happens on the UI thread.
        RetrofitHelper.getUserCenterApi().getRepoDetail(requestBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseResult>() {
                    @Override
                    public void call(ResponseResult responseResult) {
                        handleResponse(responseResult);
                    }

                    public void handleResponse(ResponseResult response) {
                        String ReportBC= AesCrypto.decryptFromBase64(key, response.getResult());
                        Log.i("ces:", AesCrypto.decryptFromBase64(key, response.getResult()));
                        // Two-stage parse: the decrypted text is a QuesitionInfo whose data string
                        // is itself parsed as a ReportItem.
                        QuesitionInfo quesitionInfo = JSONObject.parseObject(ReportBC, QuesitionInfo.class);
                        ReportItem reportData = JSONObject.parseObject(quesitionInfo.getData(), ReportItem.class);
                        String[] titleNames = getResources().getStringArray(R.array.report_title_values);
                        List<ReportViewBean> items = new ArrayList<>();
                        ReportViewBean reportViewBean;
                        // toString is called on all four report parts here, so each must be
                        // non-null or this callback throws.
                        LogUtils.debug("set", "A:" + reportData.getRepoA().toString() + "B:" + reportData.getRepoB().toString()
                                + "C:" + reportData.getRepoC().toString() + "D:" + reportData.getRepoD().toString());
                        //如果报告A已经完成，表示完成
                        if (!TextUtils.isEmpty(reportData.getRepoA().toString())) {
                            reportViewBean = new ReportViewBean();
                            reportViewBean.setBg_id(R.drawable.btn_reporta_selector);
                            reportViewBean.setTitle_id(titleNames[0]);
                            reportViewBean.setProgress_id(100);
                            items.add(reportViewBean);
                        }
                        if (!TextUtils.isEmpty(reportData.getRepoB().toString()) && !reportData.getRepoB().toString().equals("[]")) {
                            progressB = 100;
                            // hasReportC ends up true only when C is present and D is not, since D
                            // runs last and resets it. Example: B and C present gives true; C and
                            // D present gives false.
                            hasReportC = false;
                            reportViewBean = new ReportViewBean();
                            reportViewBean.setBg_id(R.drawable.btn_reportb_selector);
                            reportViewBean.setTitle_id(titleNames[1]);
                            reportViewBean.setProgress_id(100);
                            items.add(reportViewBean);

                        }

                        if (!TextUtils.isEmpty(reportData.getRepoC().toString()) && !reportData.getRepoC().toString().equals("[]")) {
                            progressC = 100;
                            hasReportC = true;
                            reportViewBean = new ReportViewBean();
                            reportViewBean.setBg_id(R.drawable.btn_reportc_selector);
                            reportViewBean.setTitle_id(titleNames[2]);
                            reportViewBean.setProgress_id(100);

                            items.add(reportViewBean);
                        }
                        if (!TextUtils.isEmpty(reportData.getRepoD().toString()) && !reportData.getRepoD().toString().equals("[]")) {
                            progressD = 100;
                            hasReportC = false;
                            reportViewBean = new ReportViewBean();
                            reportViewBean.setBg_id(R.drawable.btn_reportd_selector);
                            reportViewBean.setTitle_id(titleNames[3]);
                            reportViewBean.setProgress_id(100);
                            items.add(reportViewBean);
                        }
                        // Appends without clearing; the list is cleared by refreshReportList
                        // before this request is made.
                        reportItems.addAll(items);
                        reportAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleFailure(throwable);
                    }

                    public void handleFailure(Throwable throwable) {
                        // Failures are only logged; the progress list keeps its current contents.
                        LogUtils.error("ReportBContact:error:", throwable.getMessage());

                    }
                });

    }




    @Override
    public void onItemClick2(int position) {
        /**
         * 按所选日期筛选历史记录，并打开该日期的报告列表
         */
        final List<ReprotHistoryDataListInfo> datas = new ArrayList<>();
        // position indexes the de-duplicated reportDates, while the loop walks reportDateList,
        // whose index i matches historyData. Example: dates [d1, d2, d1] with d1 chosen collect
        // records 0 and 2.
        String time = reportDates.get(position);
        for (int i = 0; i <reportDateList.size(); ++i) {
            if (time.equals(reportDateList.get(i))) {
                datas.add(historyData.get(i));
            }
        }
        Intent intent = new Intent(context, ReportListItemActivity.class);
        intent.putExtra("position", position);
        // ArrayList is Serializable; every element must be too for the extra to be written.
        intent.putExtra("ReprotHistoryDataListInfo", (Serializable)datas);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        /**
         * 根据下标跳转到对应的报告页面
         */
        switch (position) {
            case 0:
                if (historyData != null ) {
                    if (historyData.size() != 0  ) {
                        Intent intent = new Intent(context, ReportAceActivity.class);
                        intent.putExtra("reportType", "get");
                        intent.putExtra("groupPosition", 0);
                        // Each branch passes "get", group 0 and the newest session id to the
                        // screen it opens.
                        intent.putExtra("session_ids", historyData.get(0).getSession_id());
                        context.startActivity(intent);
                    }
                }
                break;
            case 1:
                if(hasReportC){
                    Intent intent = new Intent(context, ReportCActivity.class);
                    intent.putExtra("reportType", "get");
                    intent.putExtra("groupPosition", 0);
                    intent.putExtra("session_ids", historyData.get(0).getSession_id());
                    context.startActivity(intent);
                }else {
                    // Without C, row 1 opens ReportDActivity only when progressB has reached
                    // exactly 100.
                    if (progressB == 100 && historyData != null) {
                        if (historyData.size() != 0) {
                            Intent intent = new Intent(context, ReportDActivity.class);
                            intent.putExtra("reportType", "get");
                            intent.putExtra("groupPosition", 0);
                            intent.putExtra("session_ids", historyData.get(0).getSession_id());
                            context.startActivity(intent);
                        }
                    }
                }
                break;
            case 2:
                if (progressC == 100 && historyData != null) {

                    if (historyData.size() != 0) {
                        Intent intent = new Intent(context, ReportCActivity.class);
                        intent.putExtra("reportType", "get");
                        intent.putExtra("groupPosition", 0);
                        intent.putExtra("session_ids", historyData.get(0).getSession_id());
                        context.startActivity(intent);
                    }
                }
                break;
            case 3:
                if (progressD == 100 && historyData != null) {

                    if (historyData.size() != 0) {
                        // Row 3 opens ReportBActivity once progressD is exactly 100.
                        Intent intent = new Intent(context, ReportBActivity.class);
                        intent.putExtra("reportType", "get");
                        intent.putExtra("groupPosition", 0);
                        intent.putExtra("session_ids", historyData.get(0).getSession_id());
                        context.startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with onAttachedToWindow: the presenter is detached and context is set to null.
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }
        attached = false;
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            // Re-attaches the presenter each time the view is attached, and sets the flag that
            // isAttached reports.
            presenter.attachView(this);
        }
        attached = true;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

}
