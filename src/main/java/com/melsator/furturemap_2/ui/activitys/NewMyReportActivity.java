/*
 * Shows the user's report history in two modes: by company, using a drop-down list of companies
 * and the fixed type "panda", or by question type, using a horizontal strip of tabs built from a
 * server list. At start it requests the tab list and the company list in parallel. Their callbacks
 * fill shared lists and post message codes that handleExtraMessage or the base handler act on.
 * loadHistory replaces the page and prefetches the first item's detail, while loadMoreHistory
 * appends the next page. queryCondition, reportType/reportCode, companyiD and pageIndex decide
 * which source every reload and click uses.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.db.dao.PandaAnswerDao;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.CompanyRequest;
import com.melsator.furturemap_2.presenter.QuestionTypePresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.StringUtils;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.CompanyItemBean;
import com.melsator.furturemap_2.model.bean.NewHistoryItemBean;
import com.melsator.furturemap_2.model.bean.QuestionTypeItemBean;
import com.melsator.furturemap_2.model.db.SharedPreferencesHelper;
import com.melsator.furturemap_2.model.db.SharedPreferencesUtil;
import com.melsator.furturemap_2.model.db.TokenDBManager;
import com.melsator.furturemap_2.model.db.TokenInfo;
import com.melsator.furturemap_2.model.response.CompanyManagerResponse;
import com.melsator.furturemap_2.model.response.GetQuestionTypeResponse;
import com.melsator.furturemap_2.model.response.NewHistoryResponse;
import com.melsator.furturemap_2.model.response.NewMyReportResponse;
import com.melsator.furturemap_2.ui.adapters.CompanyListAdapter;
import com.melsator.furturemap_2.ui.adapters.NewHistoryAdapter2;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报告页
 */

public class NewMyReportActivity extends NewBaseActivity {

    private HorizontalScrollView tRgHsv;//RadioGroup区域横向滚动布局
    private ImageView img1; //下划线,跟随滚动
    /**
     * Offset for the ids given to generated tab buttons, so tab i gets id 1000 + i and the checked
     * id maps back to an index into listChild.
     */
    private int base_id = 1000;
    private LinearLayout layout1;
    private RadioGroup group;
    /**
     * Left x position of the last selected tab, used as the start point of the next underline
     * slide animation.
     */
    private float lastcurrentx;//选择按钮,上次选择的
    /**
     * Type and code of the selected tab; type mode sends them to the history and detail requests,
     * and the item click checks the code for "leadership_style".
     */
    private String reportType;
    private String reportCode;

    private List<NewHistoryItemBean> listViewDatas;
    private NewHistoryAdapter2 adapter;
    private List<QuestionTypeItemBean> listChild = new ArrayList<>();//问题类型
    /**
     * Question count read from stored progress, with 12 subtracted; see readTokenInfo.
     */
    private int currentQuestionIndex = 0;
    private PingFangTextView byCompanyTextView;
    private PingFangTextView byCompanyTypeTextView;
    private RadioButton currentRadioButton;
    /**
     * Completion percentage derived from currentQuestionIndex and handed to the history adapter as
     * selectedPosition.
     */
    private int progressCircleFinish = 0;
    /**
     * Compared with the selected tab's bigType to set adapter.enabled.
     */
    private String selectType = "";//入口入来的报告类型
    private String bigType = "";//报告类型大中小
    /**
     * Layout mode for company mode, taken from the selected company; bigType plays the same role
     * in type mode.
     */
    private String companyBigType = "";
    private CompanyRequest companyRequest;//公司列表请求
    private List<CompanyItemBean> companyListData = new ArrayList<>();//列表数据
    private CompanyListAdapter companyListAdapter;
    private ListView showCompanyListView;
    private ImageView showSelectCompanyRela;
    private RelativeLayout relaCompany;
    private String companyiD;
    /**
     * Tracks whether the company drop-down is open, so the same click can toggle it and swap the
     * arrow icon.
     */
    private boolean showCompanySelect = false;
    private PingFangTextView companyNameTv;
    private TextView feedBackCommit;

    /**
     * Either "ByCompanyName" or "ByCompanyType"; pull refresh, load more and item clicks branch on
     * it to choose company or tab parameters.
     */
    private String queryCondition = "ByCompanyName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creates the presenter before the token read and component setup, so requests issued
        // during setup find one; each request method still creates it if null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_report);
        onInitData();

        presenter = new QuestionTypePresenter();
        readTokenInfo();
        initComponents();
    }

    @Override
    protected void onDestroy() {
        // Releases the company request's subscriptions before the base teardown; the field is only
        // set once requestCompanies has run.
        if (null != companyRequest){
            companyRequest.clearSubscriptions();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the remaining cases run only when
        // AppUtils.isValidClick() returns true.
        super.onClick(v);
        if (!AppUtils.isValidClick()) return;
        switch (v.getId()) {
            case R.id.feedback_commit:
                restartReport();
                break;


            case R.id.by_company_type_tv:
                showByCompanyType();
                break;
            case R.id.by_company_tv:
                showByCompanyName();
                break;
            case R.id.show_select_company_rela:

                // Toggles the company drop-down: opening shows the list with the up arrow, closing
                // hides it and restores the down arrow.
                if (!showCompanySelect){
                    showCompanySelect = true;
                    showSelectCompanyRela.setImageResource(R.mipmap.my_report_top_icon);
                    showCompanyListView.setVisibility(View.VISIBLE);
                }else if (showCompanySelect){
                    showCompanySelect = false;
                    showCompanyListView.setVisibility(View.GONE);
                    showSelectCompanyRela.setImageResource(R.mipmap.my_report_down_icon);

                }
                break;
        }
    }

    /**
     * 按公司查看
     */
    private void showByCompanyName() {
        // Switches to company mode: clears the current page, highlights the company tab, shows the
        // company selector and hides the type strip.
        queryCondition = "ByCompanyName";
        listViewDatas.clear();
        adapter.notifyDataSetChanged();
        
        byCompanyTextView.setTextColor(ContextCompat.getColor(this,R.color.white));
        byCompanyTextView.setBackgroundColor(ContextCompat.getColor(this,R.color.add_company_confirm_title));
        byCompanyTypeTextView.setTextColor(ContextCompat.getColor(this,R.color.compnay_not_data));
        byCompanyTypeTextView.setBackgroundColor(ContextCompat.getColor(this,R.color.report_list_tab_normal));

        relaCompany.setVisibility(View.VISIBLE);
        tRgHsv.setVisibility(View.GONE);
        // The adapter gets the mode and the selected company's layout type before any rows arrive.
        adapter.setSortType(queryCondition);
        adapter.setLayoutMode(companyBigType);
        // Loads the selected company's history with type "panda"; until a company id is known,
        // message 4101 is posted instead.
        if (!TextUtils.isEmpty("panda") && !TextUtils.isEmpty(companyiD)){
            loadHistory("panda", companyiD);
        }else {
            handler.sendEmptyMessage(4101);
        }
    }

    /**
     * 查看按类型查看
     */
    private void showByCompanyType() {
        // Mirror of showByCompanyName for type mode; it also collapses the company drop-down and
        // resets its arrow, so the drop-down never stays open behind the tab strip.
        queryCondition = "ByCompanyType";
        listViewDatas.clear();
        adapter.notifyDataSetChanged();

        byCompanyTextView.setTextColor(ContextCompat.getColor(this,R.color.compnay_not_data));
        byCompanyTextView.setBackgroundColor(ContextCompat.getColor(this,R.color.report_list_tab_normal));
        byCompanyTypeTextView.setTextColor(ContextCompat.getColor(this,R.color.white));
        byCompanyTypeTextView.setBackgroundColor(ContextCompat.getColor(this,R.color.add_company_confirm_title));

        relaCompany.setVisibility(View.GONE);
        tRgHsv.setVisibility(View.VISIBLE);
        showCompanySelect = false;
        adapter.setSortType(queryCondition);
        adapter.setLayoutMode(bigType);
        showCompanyListView.setVisibility(View.GONE);
        showSelectCompanyRela.setImageResource(R.mipmap.my_report_down_icon);
        // Loads the selected tab's history, or posts 4101 when no tab has yet supplied a type and
        // code.
        if (!TextUtils.isEmpty(reportType) && !TextUtils.isEmpty(reportCode)) {
            loadHistory(reportType, reportCode);
        }else {
            handler.sendEmptyMessage(4101);
        }
    }

    private void restartReport() {
        // Clears the stored answer progress, the report flag and the cached answers before opening
        // the questionnaire; finish() then removes this page from the back stack.
        SharedPreferencesHelper.getInstance().remove("pathprogress");
        SharedPreferencesHelper.getInstance().remove("questionnonow");
        SharedPreferencesHelper.getInstance().clear();
        StringUtils.clearReportFlag(this);
        clearAnswerCache();
        startActivity(new Intent(this, NewPandaAnswerQuestionActivity.class));
        finish();
    }

    /**
     * 清理答案的缓存
     * */
    private void clearAnswerCache(){
        //清除答案的数据
        PandaAnswerDao.deleteAll2();
        //清除保留的答案的标志
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerBigType", "");

        // Resets every stored answer key to an empty string, and the show-all flag to false, so
        // the questionnaire finds no saved state to resume.
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerQCurrentIndex", "");
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerNextNext_question_id", "");
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerAllQuestion", "");
        SharedPreferencesUtil.setBooleanData(this, "ShowAllAnswerQuestionShared_5", false);
        SharedPreferencesUtil.setStringData(this, "CurrentReportType_6", "");
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerAReportAnswer_1", "");
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerBReportAnswer_2", "");
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerCReportAnswer_3", "");
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerDReportAnswer_4", "");
    }

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {
        switch (msg.what) {
            // 4103 is posted once a report detail has been attached to a row, and also when a
            // clicked row already holds its detail; a refresh redraws the expanded content.
            case 4103://详情缓存
                adapter.notifyDataSetChanged();
                break;

            //公司列表


            case 4104:
                // 4104 is posted only after companyListData has been filled with at least one
                // company, so onCompaniesLoaded can read index 0.
                onCompaniesLoaded();
                break;
            case 4105:
                onNoCompanies();
                break;
        }
    }

    private void onNoCompanies() {
        showNoData();
    }

    /**
     * Selects the first company by default: it stores its id and layout type and shows its name,
     * with an empty string for a null name. History is not loaded here; that happens when company
     * mode is entered or a company is picked.
     */
    private void onCompaniesLoaded() {
        hideNoData();
        CompanyItemBean item = companyListData.get(0);
        companyiD = item.getId();
        companyBigType = item.getBig_type();
        String name = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
        companyNameTv.setText(name);
        companyListAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initLayout() {
        // Creates the views and adapters in order. The history adapter exists before
        // initCompanySelect, and initListeners relies on all of them, so initListeners must run
        // after this.
        initTitleBar(getResources().getString(R.string.text_report_history));
        feedBackCommit = (TextView) findViewById(R.id.feedback_commit);
        feedBackCommit.setText(getResources().getString(R.string.report_restart_text));
        feedBackCommit.setVisibility(View.VISIBLE);

        initTabViews();
        initHistoryList();
        initCompanySelect();
        initNoDataView();
    }

    /**
     * 初始化选择公司控件
     */
    private void initCompanySelect() {
        // Binds the company adapter to companyListData, the same list that requestCompanies fills;
        // later changes only need notifyDataSetChanged.
        showCompanyListView = (ListView) findViewById(R.id.show_company_listview);
        companyListAdapter = new CompanyListAdapter(this, R.layout.report_company_select_listviewitem, companyListData);
        showCompanyListView.setAdapter(companyListAdapter);

        byCompanyTextView = (PingFangTextView) findViewById(R.id.by_company_tv);
        byCompanyTypeTextView = (PingFangTextView) findViewById(R.id.by_company_type_tv);

        relaCompany = (RelativeLayout) findViewById(R.id.show_select_company_rela);
        showSelectCompanyRela = (ImageView) findViewById(R.id.show_select_iv);
        companyNameTv = (PingFangTextView) findViewById(R.id.show_company_name_tv);

    }

    @Override
    protected void initListeners() {
        //设置下拉刷新,上拉加载更多
        feedBackCommit.setOnClickListener(this);
        byCompanyTextView.setOnClickListener(this);
        byCompanyTypeTextView.setOnClickListener(this);
        relaCompany.setOnClickListener(this);
        // Pull-down stamps the current date and time as the last-updated label, resets to page 1
        // and reloads from whichever source queryCondition selects.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                listView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                pageIndex = 1;

                if ("ByCompanyName".equals(queryCondition)) {
                    if (!TextUtils.isEmpty("panda") && !TextUtils.isEmpty(companyiD)){
                        loadHistory("panda", companyiD);
                    }else {
                        handler.sendEmptyMessage(4101);
                    }
                }else if ("ByCompanyType".equals(queryCondition)){
                    if (!TextUtils.isEmpty(reportType) && !TextUtils.isEmpty(reportCode)){
                        loadHistory(reportType, reportCode);
                    }else {
                        handler.sendEmptyMessage(4101);
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page only when the base reports more data. Otherwise
                // it posts 4098 if rows exist and 4101 if the list is empty. pageIndex is raised
                // before the request, and loadMoreHistory lowers it again on failure.
                if (hasMoreData) {
                    pageIndex++;
                    if ("ByCompanyName".equals(queryCondition)) {
                        if (!TextUtils.isEmpty("panda") && !TextUtils.isEmpty(companyiD)){
                            loadMoreHistory("panda", companyiD);
                        }else {
                            handler.sendEmptyMessage(4101);
                        }
                    }else if ("ByCompanyType".equals(queryCondition)){
                        if (!TextUtils.isEmpty(reportType) && !TextUtils.isEmpty(reportCode)) {
                            loadMoreHistory(reportType, reportCode);
                        }else {
                            handler.sendEmptyMessage(4101);
                        }
                    }

                } else {
                    if (listViewDatas.size() > 0) {
                        handler.sendEmptyMessage(4098);
                    } else {
                        handler.sendEmptyMessage(4101);
                    }
                }
            }
        });
        //报告按钮点击
        adapter.setOnItemClickListener(new NewHistoryAdapter2.HistoryItemClickListener() {
            @Override
            public void onItemClick(NewHistoryItemBean bean, int position) {
                // Company mode always queries detail with type "panda", and type mode uses the
                // selected tab's type.
                String type = "ByCompanyName".equals(queryCondition) ? "panda" : reportType;
                // The leadership check uses reportCode, the selected tab's code; such rows open
                // their own result page instead of expanding.
                if ("leadership_style".equals(reportCode)) {
                    openLeadershipResult(bean.getSession_id());
                } else if (!TextUtils.isEmpty(type)) {
                    // Detail is fetched once per row and cached on the bean; later clicks only
                    // redraw through 4103.
                    if (bean.newMyReportHistoryBean == null){
                        loadReportDetail(type, bean.getSession_id(), bean);
                    }else {
                        handler.sendEmptyMessage(4103);
                    }
                }
            }

            /**
             * 点击报告 跳转报告详情
             * */
            @Override
            public void onReportClick(NewHistoryItemBean bean, int position,String selectType, String big_type) {



                LogUtils.info(TAG,"执行打开了openReportDetailsCallback = big_type=" + big_type);
                Class aClass = null;
                // Chooses the report page from the selector letter and whether big_type is "1".
                // For example, "SelectB" with "1" opens LifeCycleActivity, and "SelectB" with any
                // other value opens GrowthTrendActivity.
                if ("SelectA".equals(selectType)) {
                    if ("1".equals(big_type)) {
                        aClass = NewReportAActivity.class;
                    } else {
                        aClass = NewReportAActivity.class;
                    }

                } else if ("SelectB".equals(selectType)) {
                    if ("1".equals(big_type)) {
                        aClass = LifeCycleActivity.class;
                    } else {
                        aClass = GrowthTrendActivity.class;
                    }
                } else if ("SelectC".equals(selectType)) {
                    if ("1".equals(big_type)) {
                        aClass = GrowthTrendActivity.class;

                    } else {
                        aClass = NewReportCActivity.class;

                    }
                } else if ("SelectD".equals(selectType)) {
                    if ("1".equals(big_type)) {
                        aClass = NewReportDActivity.class;
                    } else {
                        aClass = ClassisFinanceActivity.class;
                    }
                } else if ("SelectE".equals(selectType)) {
                    if ("1".equals(big_type)) {
                        aClass = NewReportCActivity.class;
                    } else {
                        aClass = NewReportDActivity.class;
                    }
                } else if ("SelectF".equals(selectType)) {
                    if ("1".equals(big_type)) {
                        aClass = ClassisFinanceActivity.class;
                    } else {
                        aClass = NewReportBActivity.class;
                    }
                }else if ("SelectG".equals(selectType)) {
                    aClass = NewReportBActivity.class;
                }
                // Every report page gets the same extras: mode "get", the row position, entry
                // "history" and the session id.
                Intent intent = new Intent(NewMyReportActivity.this, aClass);
                intent.putExtra("reportType", "get");
                intent.putExtra("groupPosition", position);
                intent.putExtra("inType", "history");
                intent.putExtra("session_ids", bean.getSession_id());


                startActivity(intent);
            }

        });

        companyListAdapter.setListener(new CompanyListAdapter.CompanySelectListener() {
            @Override
            public void onItemSelected(CompanyItemBean bean, int position) {
                // Picking a company stores its id, name and layout type, closes the drop-down and
                // reloads that company's history at the current pageIndex.
                companyiD = bean.getId();
                String name = TextUtils.isEmpty(bean.getName()) ? "" : bean.getName();
                companyNameTv.setText(name);
                showCompanyListView.setVisibility(View.GONE);
                showCompanySelect = false;
                showSelectCompanyRela.setImageResource(R.mipmap.my_report_down_icon);
                companyBigType = bean.getBig_type();
                adapter.setLayoutMode(companyBigType);
                loadHistory("panda", companyiD);
            }
        });
    }

    /**
     * 打开领导力详情页
     * */
    private void openLeadershipResult(String session_id) {
        // Passes the session and the selected tab's type to the leadership result page.
        Intent intent = new Intent(NewMyReportActivity.this, LeaderShipResultActivity.class);
        intent.putExtra("session_id", session_id);
        intent.putExtra("type", reportType);
        LogUtils.verbose(TAG, "session_id=" + session_id + ",type=" + reportType);
        startActivity(intent);
    }


    @Override
    protected void initDataLoad() {

    }

    @Override
    protected void initExtra() {
        // Both requests start together; their results arrive through separate callbacks and can
        // finish in either order.
        requestQuestionTypes();
        requestCompanies();
    }

    @Override
    protected void onDataLoaded(Message msg) {
        // After the base handling, the history adapter is redrawn so new or appended rows appear.
        super.onDataLoaded(msg);
        adapter.notifyDataSetChanged();
    }


    /**
     * 读取本地信息
     * */
    private void readTokenInfo(){
        // Reads the select type from the stored token and derives the progress percentage from the
        // saved question number.
        TokenInfo token = TokenDBManager.getInstance(this).get("tokens");

        selectType = token.getSelect_type();
        LogUtils.debug("tag","typeSelect=" + selectType);
        LogUtils.debug("tag",",SharedPreferencesHelper=" + SharedPreferencesHelper.getInstance().contains("questionnonow"));
        if (SharedPreferencesHelper.getInstance().contains("questionnonow")) {
            //百分比当前问题数
            String questionnonow = SharedPreferencesHelper.getInstance().get("questionnonow");

            if (!TextUtils.isEmpty(questionnonow)) {

                currentQuestionIndex = Integer.valueOf(questionnonow);
            } else {
                currentQuestionIndex = 0;
            }

            //当前问题数减去12
            currentQuestionIndex = currentQuestionIndex - 12;
            if (currentQuestionIndex > 0) {
                progressCircleFinish = (int) (currentQuestionIndex / 40.0 * 100);
            }
        }
        LogUtils.debug("tag","currentQuestionIndex:" + currentQuestionIndex);
    }

    /**
     * 历史列表控件初始化
     */
    private void initHistoryList() {

        // The list instance is created once here; all later loads clear or append to it, so the
        // adapter keeps the same data.
        listViewDatas = new ArrayList<>();
        adapter = new NewHistoryAdapter2(this, R.layout.new_my_report_listview_item, listViewDatas);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
        // The adapter receives whatever progressCircleFinish holds when this runs.
        adapter.selectedPosition = progressCircleFinish;
        setupPullToRefresh(listView);
        listView.setAdapter(adapter);
    }


    /**
     * 控件初始化
     */
    private void initTabViews() {
        layout1 = (LinearLayout) findViewById(R.id.layout);
        img1 = (ImageView) findViewById(R.id.img1);

        tRgHsv = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
    }


    /**
     * 创建问题类型选择试图
     */
    private void buildQuestionTabs() {

        // Builds a new horizontal RadioGroup inside layout1, with one button per question type
        // from listChild.
        group = new RadioGroup(this);
        group.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        group.setOrientation(LinearLayout.HORIZONTAL);

        layout1.addView(group);

        for (int i = 0; i < listChild.size(); i++) { //往RadioGroup里面增加RadioButon单选按钮
            final QuestionTypeItemBean qBean = listChild.get(i);
            final RadioButton rb = new RadioButton(this);
            //设置背景
            rb.setBackgroundResource(R.drawable.radiobtn_selector);
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                    .LayoutParams.MATCH_PARENT, 17));
            rb.setGravity(Gravity.CENTER);
            rb.setPadding(20, 15, 20, 15);
            // The id encodes the index. For example, the third tab gets 1000 + 2 = 1002, and the
            // change listener subtracts base_id to get back 2.
            rb.setId(base_id + i);
            rb.setText(qBean.getName());
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            rb.setTextColor(ContextCompat.getColor(this,R.color.report_title_normal_color));
            rb.setTag(qBean);



            // The first tab becomes the default selection: its type, code and bigType fill the
            // shared fields, and its text takes the selected color.
            if (i == 0) {
                if (listChild.size() > 0) {
                    QuestionTypeItemBean questionTypeItemBean = listChild.get(0);
                    reportType = questionTypeItemBean.getType();
                    reportCode = questionTypeItemBean.getCode();
                    adapter.setStyleKey(reportCode);
                    bigType = questionTypeItemBean.getBig_type();
                }
                currentRadioButton = rb;
                rb.setTextColor(ContextCompat.getColor(this,R.color.report_title_tab_color));

                // The button is checked before it joins the group and before the listener is set,
                // so no change callback or history load fires here.
                rb.setChecked(true);//设置第一个RadioButton为选中
                //取得字符串的长度
                int length = (int) rb.getPaint().measureText(qBean.getName());

                // The underline is 4 px high and as wide as the first tab's text plus its left and
                // right padding. For example, 60 px of text with 20 px on each side gives a 100 px
                // underline.
                img1.setLayoutParams(new LinearLayout.LayoutParams(length + rb.getPaddingLeft() + rb.getPaddingRight(),
                        4));//动态的根据取得字符的长度

            }
            group.addView(rb); //将RadioButton添加到RadioGroup中
        }
        //给RadioGroup绑定选中改变监听事件
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //还原上次选中按钮的颜色
                if (currentRadioButton != null) {
                    currentRadioButton.setTextColor(ContextCompat.getColor(NewMyReportActivity.this,R.color.report_title_normal_color));
                }
                //选中的下标是多少
                int index = checkedId - base_id;
                LogUtils.info(NewBaseActivity.TAG,"选中的下标是index=" + index);
                // Copies the newly selected tab's type, code and bigType into the shared fields
                // before they are used for the adapter and the request.
                QuestionTypeItemBean questionTypeItemBean = listChild.get(index);
                reportType = questionTypeItemBean.getType();
                reportCode = questionTypeItemBean.getCode();
                bigType = questionTypeItemBean.getBig_type();
                adapter.setStyleKey(reportCode);
                adapter.setLayoutMode(bigType);

                int rbId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(rbId);
                currentRadioButton = rb;
                rb.setTextColor(ContextCompat.getColor(NewMyReportActivity.this,R.color.report_title_tab_color));

                // Slides the underline from the previous tab's left edge to the new one. fillAfter
                // keeps it at the end position, and lastcurrentx records that position as the next
                // start point.
                AnimationSet animationSet = new AnimationSet(true);
                TranslateAnimation translateAnimation = new TranslateAnimation(lastcurrentx, rb.getLeft(), 0, 0);
                animationSet.addAnimation(translateAnimation);
                animationSet.setFillBefore(true);
                animationSet.setFillAfter(true);
                animationSet.setDuration(300);
                img1.startAnimation(animationSet);
                lastcurrentx = rb.getLeft();
                // Scrolls the strip so the selected tab sits one dimension offset from the left
                // edge, which keeps tabs before it partly visible.
                tRgHsv.smoothScrollTo((int) lastcurrentx - (int)getResources().getDimension(R.dimen.default_circle_view_size_100), 0);
                img1.setLayoutParams(new LinearLayout.LayoutParams(rb.getRight() - rb.getLeft(), 4));
                // A tab change restarts paging at page 1 before its history is loaded.
                pageIndex = 1;

                // The adapter is enabled only when the tab's bigType equals the token's select
                // type; if select type is empty, the previous enabled value stays.
                if (!TextUtils.isEmpty(selectType)&& !TextUtils.isEmpty(selectType)) {
                    if (selectType.equals(bigType)){
                        adapter.enabled = true;
                    }else {
                        adapter.enabled = false;
                    }

                }

                loadHistory(reportType, reportCode);
            }
        });

        // Once the first tab has a type and code, the page switches to type mode and loads that
        // tab's history, whatever mode was showing before.
        if (!TextUtils.isEmpty(reportType) && !TextUtils.isEmpty(reportCode)) {
            pageIndex = 1;
            if (!TextUtils.isEmpty(bigType)&& !TextUtils.isEmpty(selectType)) {
                if (selectType.equals(bigType)){
                    adapter.enabled = true;
                }else {
                    adapter.enabled = false;
                }

            }

            adapter.setLayoutMode(bigType);
            showByCompanyType();
        }
    }

    /**
     * 获取报告各个大分类名称列表
     * */
    private void requestQuestionTypes() {

        // Requests the list of question types; on success it replaces listChild and builds the tab
        // strip from it.
        if (null == presenter) presenter = new QuestionTypePresenter();
        ((QuestionTypePresenter) presenter).requestQuestionType(new String[]{"type"}
                , new String[]{"question"}
                , this
                , new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        GetQuestionTypeResponse questionTypeResponse = (GetQuestionTypeResponse) response;
                        listChild.clear();
                        listChild.addAll(questionTypeResponse.getData().getList());
                        buildQuestionTabs();
                    }

                    @Override
                    public void onError(String msg) {
                        handler.sendEmptyMessage(4100);
                    }
                });
    }

    /**
     * 获取不同分类下的报告列表
     * */
    private void loadHistory(final String type, final String code) {


        // Replaces the list with the page at pageIndex. Callers that start over set pageIndex to 1
        // first.
        if (null == presenter) presenter = new QuestionTypePresenter();
        ((QuestionTypePresenter) presenter).requestNewCompanyType(new String[]{"type", "code", "page", "page_size"}
                , new String[]{type, code, "" + pageIndex, "" + pageSize}
                , this
                , new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        NewHistoryResponse historyResponse = (NewHistoryResponse) response;
                        if ("0".equals(historyResponse.getResultCode())) {

                            List<NewHistoryItemBean> data = historyResponse.getData();
                            // Old rows are cleared only after a successful result code, so a
                            // failed request keeps the previous page on screen.
                            listViewDatas.clear();
                            if (data != null && data.size() > 0) {
                                listViewDatas.addAll(data);
                                if (data.size() > 0) {
                                    // The first row is opened and expanded by default, and its
                                    // detail is prefetched so it can show without a click.
                                    NewHistoryItemBean bd = listViewDatas.get(0);
                                    bd.openStatus = true;
                                    //进行历史报告的查询
                                    adapter.expandedPosition = 0;
                                    loadReportDetail(type, bd.getSession_id(), bd);
                                }
                                // 4096 follows a non-empty page, and 4101 follows a successful but
                                // empty one.
                                handler.sendEmptyMessage(4096);
                            }else {
                                handler.sendEmptyMessage(4101);
                            }
                        } else {
                            handler.sendEmptyMessage(4100);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        handler.sendEmptyMessage(4100);
                    }
                });
    }

    /**
     * 加载更多时的报告列表
     * */
    private void loadMoreHistory(final String type, final String code) {

        // Appends the next page to the existing rows without clearing or expanding anything.
        if (null == presenter) presenter = new QuestionTypePresenter();
        ((QuestionTypePresenter) presenter).requestNewCompanyType(new String[]{"type", "code", "page", "page_size"}
                , new String[]{type, code, "" + pageIndex, "" + pageSize}
                , this
                , new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        NewHistoryResponse historyResponse = (NewHistoryResponse) response;
                        if ("0".equals(historyResponse.getResultCode())) {

                            List<NewHistoryItemBean> data = historyResponse.getData();
                            if (data != null && data.size() > 0) {
                                listViewDatas.addAll(data);

                                handler.sendEmptyMessage(4096);
                            } else if (listViewDatas.size() > 0) {
                                handler.sendEmptyMessage(4098);
                            } else {
                                handler.sendEmptyMessage(4101);
                            }
                        } else {
                            // Undoes the page increment made before the request, so the next
                            // pull-up asks for the same page again. For example, a failed page 2
                            // sets pageIndex back to 1, and the retry requests 2.
                            pageIndex--;
                            handler.sendEmptyMessage(4100);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        pageIndex--;
                        handler.sendEmptyMessage(4100);
                    }
                });

    }

    /**
     * 报告详情缓存
     * */
    private void loadReportDetail(final String type, final String session_id, final NewHistoryItemBean bean) {
        // Fetches one report's detail and stores it on the given bean, so the adapter can show it
        // and later clicks skip the request.
        if (null== presenter) presenter = new QuestionTypePresenter();
        ((QuestionTypePresenter) presenter).requestReportDetail(new String[]{"type", "session_id"}
                , new String[]{type, session_id}
                , this
                , new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        NewMyReportResponse reportResponse = (NewMyReportResponse) response;
                        if(null != reportResponse){
                            bean.newMyReportHistoryBean = reportResponse.getData();
                            handler.sendEmptyMessage(4103);
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * 获取公司列表
     * */
    private void requestCompanies() {
        // The CompanyRequest is created once and reused; onDestroy clears its subscriptions.
        if (companyRequest == null)companyRequest = new CompanyRequest();
        companyRequest.getCompanyList(null
                                    , null
                                    , this
                                    , new BasePresenter.Callback() {
                                        @Override
                                        public void onSuccess(BaseResponse response) {
                                            CompanyManagerResponse companyResponse = (CompanyManagerResponse) response;
                                            // A null response or a result code other than "0"
                                            // posts 4105.
                                            if (companyResponse == null || !"0".equals(companyResponse.getResultCode())){
                                                handler.sendEmptyMessage(4105);
                                                return;
                                            }
                                            if (companyResponse.getData() != null && companyResponse.getData().size() > 0) {
                                                companyListData.clear();
                                                companyListData.addAll(companyResponse.getData());
                                                // The first company is marked as selected in the
                                                // list, which matches onCompaniesLoaded choosing
                                                // index 0.
                                                companyListData.get(0).selectStatus = true;
                                                handler.sendEmptyMessage(4104);
                                            } else {
                                                handler.sendEmptyMessage(4105);
                                            }
                                        }

                                        @Override
                                        public void onError(String msg) {

                                        }
                                    });
    }
}
