/*
 * Shows a user's past report sessions as an expandable list, with one group per history entry
 * titled by its creation time. The presenter hands over the entries through showHistory. Children
 * are filled in on demand: expanding a group calls loadReportDetail, which sends an encrypted
 * request for that session. The reply is decrypted with the same random key, and that group's
 * children are replaced with one row per non-empty report part A–D. Tapping a row opens a report
 * activity chosen from its position and the shared showReportC flag, passing the session id. The
 * presenter is attached and detached as the view joins and leaves the window.
 */
package com.melsator.furturemap_2.ui.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.contract.ReportItemContract;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ReportItem;
import com.melsator.furturemap_2.model.bean.ReportViewBean;
import com.melsator.furturemap_2.model.bean.ReprotHistoryDataListInfo;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.ui.activitys.report.ReportAceActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportBActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportCActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportDActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportListItemActivity;
import com.melsator.furturemap_2.ui.adapters.ReportExpandableAdapter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ReportItemView extends RootView<ReportItemContract.ReportItemPresenter>
implements View.OnClickListener,ReportItemContract.ReportItemViewContract,ReportExpandableAdapter.OnChildClickListener{
    private ExpandableListView expandableListView;
    private ReportExpandableAdapter adapter;
    /**
     * One child list per group, kept index-aligned with groupTitles and historyList so that a
     * group position can index all three.
     */
    private List<List<ReportViewBean>> childItems;
    /**
     * A single empty placeholder that every group points to until loadReportDetail puts that
     * group's own list in its slot.
     */
    private List<ReportViewBean> childList;
    private List<String> groupTitles;
    private RelativeLayout backLayout;
    private int groupCount;
    private Resources resources;
    private TypedArray bgValues;
    /**
     * Created in initResources, so initViews must run before showHistory or loadReportDetail use
     * it.
     */
    private List<ReprotHistoryDataListInfo> historyList;
    private LinearLayout timeLayout;
    /**
     * Written by every detail response, so it reflects the most recently loaded group, and it
     * decides where child position 1 leads.
     */
    private boolean showReportC=false;
    private TextView restartView;

    public ReportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(ReportItemContract.ReportItemPresenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter instead of storing it.
        this.presenter= Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.activity_report_item_view,this);
    }

    @Override
    protected void initViews() {
        timeLayout = (LinearLayout) findViewById(R.id.lin_item_time);
        // Top padding equal to the status bar height keeps the header below the status bar.
        timeLayout.setPadding(0, AppUtils.statusBarHeight, 0, 0);
        expandableListView = (ExpandableListView)findViewById(R.id.report_item_expandableView);
        // Passing null removes the default expand arrow drawn beside each group.
        expandableListView.setGroupIndicator(null);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        restartView = (TextView) findViewById(R.id.myreport_restart);
        backLayout.setOnClickListener(this);
        restartView.setOnClickListener(this);
        initResources();
    }

    /**
     * Allocates historyList and caches resources; the response handler later reads the report
     * title strings through the cached resources field.
     */
    public void initResources() {
        historyList = new ArrayList<ReprotHistoryDataListInfo>();
        resources = getResources();
        bgValues = getResources().obtainTypedArray(R.array.report_bg_values);
        int[] bgValuess = resources.getIntArray(R.array.report_bg_values);
        String[] titleString = resources.getStringArray(R.array.report_title_values);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                // Finishes only when hosted by ReportListItemActivity; under any other host the
                // back tap does nothing.
                if(context instanceof ReportListItemActivity){
                    ((ReportListItemActivity)context).finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(presenter!=null){
            presenter.detach();
        }
        // attached is what isViewActive reports, so the presenter can see the view is gone.
        attached=false;
        context=null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(presenter!=null){
            presenter.attachView(this);
        }
        attached=true;
    }

    @Override
    public void showHistory(int itemposion, List<ReprotHistoryDataListInfo> datalist) {
        childItems = new ArrayList<List<ReportViewBean>>();
        groupTitles = new ArrayList<String>();
        LogUtils.logD("ReportItemView","be:"+datalist.size());
        // Clearing and refilling keeps the same list object while replacing its contents with the
        // new entries.
        if(historyList.size()>0){
            historyList.clear();
        }
        historyList.addAll(datalist);
        LogUtils.logD("ReportItemView",""+datalist.size());
        childList = new ArrayList<ReportViewBean>();
        // Adds one group per entry, all sharing the one empty childList; for example, 3 entries
        // give 3 titles and 3 references to the same empty list.
        for (int i=0;i<datalist.size();i++){
            childItems.add(childList);
            String time = datalist.get(i).getCreated_at();
            groupTitles.add(time);
        }
        // Loads group 0's detail eagerly. The expandGroup(0) call below also fires the expand
        // listener, which requests group 0 again.
        if (datalist.size() > 0) {
            loadReportDetail(0);
        }
        // The adapter field is set here, before any reply can run. Replies are delivered on the
        // main thread after this method returns, and the reply handler calls
        // adapter.notifyDataSetChanged.
        adapter= new ReportExpandableAdapter(context,groupTitles,childItems);
        expandableListView.setAdapter(adapter);
        adapter.setOnChildClickListener(this);
        // Every expansion issues a fresh request, even for a group whose rows were already loaded.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                LogUtils.logD("tag;;;;6",groupPosition+"");
                loadReportDetail(groupPosition);
            }
        });
        // With every group still collapsed, the visible row count equals the number of groups.
        groupCount = expandableListView.getCount();
        if (groupCount > 0)
            expandableListView.expandGroup(0);
    }
    /**
     * Fetches one session's report, decrypts it and rebuilds that group's rows. groupPosition must
     * be a valid index into historyList and childItems.
     */
    private void loadReportDetail(final int groupPosition) {
        // The 16-character random key s is used both to build the request parameter and to decrypt
        // the reply, so each request carries its own key captured by the callbacks.
        final String s = TokenUtils.randomString(16);
        JSONObject ad = new JSONObject();
        ad.put("session_id",historyList.get(groupPosition).getSession_id());
        FormBody reqBody;
        // The form field "param" carries the output of EncryptedRequestUtil.decryptResponse
        // applied to the JSON {"session_id": ...} with key s.
        reqBody = new FormBody.Builder().add("param", EncryptedRequestUtil.decryptResponse(ad.toString().trim(),s)).build();
        // The stored token goes with the request. The call runs on the io scheduler and the
        // callbacks run on the main thread, so the adapter is only touched from the UI thread.
        RetrofitHelper.getUserCenterApi().getRepoDetail(reqBody, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseResult>() {
            @Override
            public void call(ResponseResult responseResult) {
                handleResponse(responseResult);
            }
            public void handleResponse(ResponseResult responseResult){
                Log.i("ces:", AesCrypto.decryptFromBase64(s,responseResult.getResult()));
                // The result is Base64-decrypted with s and parsed into QuesitionInfo. Its data
                // string is then parsed again into a ReportItem.
                QuesitionInfo quesitionInfo = JSONObject.parseObject(AesCrypto.decryptFromBase64(s,responseResult.getResult()),QuesitionInfo.class);
                ReportItem reportItem = JSONObject.parseObject(quesitionInfo.getData(),ReportItem.class);
                String titleString[] = resources.getStringArray(R.array.report_title_values);
                List<ReportViewBean> childList=new ArrayList<ReportViewBean>();
                // Calls toString on all four parts, so every part must be non-null for this and
                // the checks below to run.
                LogUtils.logD("set","A:"+reportItem.getRepoA().toString()+"B:"+reportItem.getRepoB().toString()+
                        "C:"+reportItem.getRepoC().toString()+"D:"+reportItem.getRepoD().toString());
                // Part A is only checked for an empty string, while parts B–D are also skipped
                // when they serialize to "[]".
                if(!TextUtils.isEmpty(reportItem.getRepoA().toString())) {
                    ReportViewBean itemA=new ReportViewBean();
                    itemA.setBg_id(R.drawable.btn_reporta_selector);
                    itemA.setTitle_id(titleString[0]);
                    itemA.setProgress_id(100);
                    childList.add(itemA);
                }
                // B, C and D each overwrite showReportC in that order, so the last one present
                // wins. With B and C present the flag ends true; with C and D present it ends
                // false.
                if (!TextUtils.isEmpty(reportItem.getRepoB().toString())&&!reportItem.getRepoB().toString().equals("[]")){
                    showReportC=false;
                    ReportViewBean itemB = new ReportViewBean();
                    itemB.setBg_id(R.drawable.btn_reportb_selector);
                    itemB.setTitle_id(titleString[1]);
                    itemB.setProgress_id(100);
                    childList.add(itemB);
                }
                if (!TextUtils.isEmpty(reportItem.getRepoC().toString())&&!reportItem.getRepoC().toString().equals("[]")){
                    showReportC=true;
                    ReportViewBean itemC = new ReportViewBean();
                    itemC.setBg_id(R.drawable.btn_reportc_selector);
                    itemC.setTitle_id(titleString[2]);
                    itemC.setProgress_id(100);
                    childList.add(itemC);
                }
                if (!TextUtils.isEmpty(reportItem.getRepoD().toString())&&!reportItem.getRepoD().toString().equals("[]")){
                    showReportC=false;
                    ReportViewBean itemD = new ReportViewBean();
                    itemD.setBg_id(R.drawable.btn_reportd_selector);
                    itemD.setTitle_id(titleString[3]);
                    itemD.setProgress_id(100);
                    childList.add(itemD);
                }
                // Puts this group's own list in place of the shared placeholder, then redraws the
                // list.
                childItems.set(groupPosition,childList);
                adapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }
            void handleError(Throwable throwable){
                // Failures are only logged, and the group keeps its previous rows.
                LogUtils.logE("ReportBContact:error:",throwable.getMessage());
            }
        });
    }
    @Override
    public boolean isViewActive() {
        return attached;
    }

    /**
     * Each child opens an activity with reportType "get", the group position and that group's
     * session id.
     */
    @Override
    public void onChildClick(int groupPosition, int childPosition) {
        // Maps the row position to an activity: 0 opens ReportAceActivity, 1 opens ReportCActivity
        // or ReportDActivity depending on showReportC, 2 opens ReportCActivity and 3 opens
        // ReportBActivity. The position is the row's index in the list built by loadReportDetail.
        switch (childPosition){
            case 0:
                Intent intenta = new Intent(context,ReportAceActivity.class);
                intenta.putExtra("reportType","get");
                intenta.putExtra("groupPosition",groupPosition);
                intenta.putExtra("session_ids",historyList.get(groupPosition).getSession_id());
                context.startActivity(intenta);
                break;
            case 1:
                if(showReportC) {
                    Intent intentc = new Intent(context, ReportCActivity.class);
                    intentc.putExtra("reportType", "get");
                    intentc.putExtra("groupPosition", groupPosition);
                    intentc.putExtra("session_ids", historyList.get(groupPosition).getSession_id());
                    context.startActivity(intentc);
                }else{
                    Intent intentd = new Intent(context, ReportDActivity.class);
                    intentd.putExtra("reportType", "get");
                    intentd.putExtra("groupPosition", groupPosition);
                    intentd.putExtra("session_ids", historyList.get(groupPosition).getSession_id());
                    context.startActivity(intentd);
                }
                break;
            case 2:
                Intent intentc = new Intent(context,ReportCActivity.class);
                intentc.putExtra("reportType","get");
                intentc.putExtra("groupPosition",groupPosition);
                intentc.putExtra("session_ids",historyList.get(groupPosition).getSession_id());
                context.startActivity(intentc);
                break;
            case 3:
                Intent intentb = new Intent(context,ReportBActivity.class);
                intentb.putExtra("reportType","get");
                intentb.putExtra("groupPosition",groupPosition);
                intentb.putExtra("session_ids",historyList.get(groupPosition).getSession_id());
                context.startActivity(intentb);
                break;
            default:
                break;
        }
    }

}
