/*
 * Shows a growth-trend report: the intent's session id drives one request whose result fills a
 * three-line chart and a detail list with recommended books and courses in its footer.
 * requestLifeCycle binds the response into the lists through bindLifeCycle, then posts a handler
 * message that reaches handleExtraMessage and refreshViews, which build the chart data and notify
 * the adapters. Tapping a chart point records its coordinates, so only that point's value label is
 * drawn, and flags a list scroll that the scroll listener performs once scrolling goes idle. A
 * dialog opened from the footer collects contact details and submits them with the report's first
 * big type.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.ReportDetailsPresenter;
import com.melsator.furturemap_2.util.FastClickUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.LifeCycleBean;
import com.melsator.furturemap_2.model.bean.NewReportDetailsItemBean;
import com.melsator.furturemap_2.model.bean.ReportDetailsBookOrCourseBean;
import com.melsator.furturemap_2.model.bean.ReportDetailsRecommendBean;
import com.melsator.furturemap_2.model.response.LifeCycleResponse;
import com.melsator.furturemap_2.ui.adapters.ReportBookAdapter;
import com.melsator.furturemap_2.ui.adapters.ReportDetailsAdapter;
import com.melsator.furturemap_2.widget.MyListview;
import com.melsator.furturemap_2.widget.MbaTipDialog;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.StudyReportDialog;

import java.util.ArrayList;
import java.util.List;

public class GrowthTrendActivity extends NewBaseActivity  {


    /**
     * Data from the last successful request. It is null until then, and refreshViews skips the
     * chart while it is null.
     */
    private LifeCycleBean lifeCycle;

    private LineChart chart;
    private Button finishButton;
    private Button againButton;
    private StudyReportDialog shareDialog11;

    private List<NewReportDetailsItemBean> lifeCycleItems;
    private ListView listView6;
    private ReportDetailsAdapter lifeCycleAdapter;
    private List<ReportDetailsBookOrCourseBean> bookList;
    private List<ReportDetailsBookOrCourseBean> courseList;
    private ReportBookAdapter bookAdapter;
    private ReportBookAdapter courseAdapter;
    private View footerView;
    private LinearLayout courseLinear;
    private LinearLayout bookLinear;
    private MyListview courseListView;
    private MyListview bookListView;
    private View headerView;
    private String sessionId;

    private MbaTipDialog toast;
    /**
     * Big type of the first detail item, set in refreshViews and sent as big_type by
     * submitCompany. It stays empty if no items arrived.
     */
    private String bigType ="";
    /**
     * Launch mode from the "inType" extra: "history" hides the finish button and "answer" shows
     * it.
     */
    private String inType ="";

    /**
     * List position the scroll listener moves to after a chart selection.
     */
    private int listPosition =0;

    /**
     * Coordinates of the last selected chart entry. The value formatter in addLineDataSet compares
     * each entry to them so that only the selected point gets a label. Both start at 0, which no
     * entry matches because x runs from 1 to 8.
     */
    private double selectedX =0;
    private double selectedY =0;

    // set when a chart value is selected; consumed once the list stops scrolling
    boolean scrollPending = false;

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {
        // Only message 4102 is handled. requestLifeCycle sends it after binding the data, so the
        // views refresh through the handler rather than inside the request callback.
        switch (msg.what){
            case 4102:
                refreshViews();
                break;

            default:
                break;
        }
    }

    private void refreshViews() {

        // Datasets are added in index order 0, 1, 2, so each chart dataset index matches the
        // series chosen in fillEntries.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        if (lifeCycle != null) {
            // add the datasets
            addLineDataSet(lifeCycle, dataSets, 0, getString(R.string.growth_our_company));
            addLineDataSet(lifeCycle, dataSets, 1, getString(R.string.growth_our_company_trend));
            addLineDataSet(lifeCycle, dataSets, 2, getString(R.string.global_peer_level));

            LineData lineData = new LineData(dataSets);
            // The chart becomes visible only once real data is set on it.
            chart.setVisibility(View.VISIBLE);
            chart.setData(lineData);
        }


        // Guarded because lifeCycleItems stays empty when the response list was null or empty.
        // bigType then keeps its previous value.
        if(lifeCycleItems.size()>0){
            bigType =  lifeCycleItems.get(0).getBig_type();
        }
        // bindLifeCycle changed the adapters' backing lists in place, so each adapter must be
        // notified before the detail, book and course views redraw.
        lifeCycleAdapter.notifyDataSetChanged();
        bookAdapter.notifyDataSetChanged();
        courseAdapter.notifyDataSetChanged();
    }


    /**
     * Builds one styled line for series i and appends it to dataSets. One colour sets the line,
     * highlight and circle alike; for example, series 1 uses rgb(253, 197, 65) for all three. Any
     * index other than 0, 1 or 2 falls back to the series-0 red.
     */
    private void addLineDataSet(LifeCycleBean data, ArrayList<ILineDataSet> dataSets, int i, String title) {
        ArrayList<Entry> values0 = new ArrayList<>();
        fillEntries(data, values0, i);



        LineDataSet dataset = new LineDataSet(values0, title);
        dataset.setLineWidth(1f);
        dataset.setCircleRadius(2f);

        Drawable drawable;

        if (i == 0) {
            dataset.setColor(Color.rgb(250, 21, 34));
            dataset.setHighLightColor(Color.rgb(250, 21, 34));
            dataset.setCircleColor(Color.rgb(250, 21, 34));
            drawable = ContextCompat.getDrawable(this, R.color.report_f_cfv);
        } else if (i == 1) {
            dataset.setColor(Color.rgb(253, 197, 65));
            dataset.setHighLightColor(Color.rgb(253, 197, 65));
            dataset.setCircleColor(Color.rgb(253, 197, 65));
            drawable = ContextCompat.getDrawable(this, R.color.report_f_civ);
        } else if (i == 2) {
            dataset.setColor(Color.rgb(26, 175, 84));
            dataset.setHighLightColor(Color.rgb(26, 175, 84));
            dataset.setCircleColor(Color.rgb(26, 175, 84));
            drawable = ContextCompat.getDrawable(this, R.color.report_f_piv);
        }else {
            dataset.setColor(Color.rgb(250, 21, 34));
            dataset.setHighLightColor(Color.rgb(250, 21, 34));
            dataset.setCircleColor(Color.rgb(250, 21, 34));
            drawable = ContextCompat.getDrawable(this, R.color.report_f_cfv);
        }
        // Circles and fill are off. The later setDrawValues(true) call is the one in effect, so
        // value labels are drawn, but the formatter below decides their text.
        dataset.setDrawValues(false);
        dataset.setDrawCircles(false);
        dataset.setValueTextSize(8f);
        dataset.setDrawFilled(false);
        dataset.setFillDrawable(drawable);
        // Cubic Bezier mode smooths the line through the eight points.
        dataset.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataset.setDrawValues(true);
        dataset.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                // Returns the value as text only for the entry whose x and y equal the last
                // selection. For example, after tapping (3, 42.5) only that point shows "42.5";
                // every other label is an empty string.
                return selectedX==entry.getX() && selectedY == entry.getY()?value+"":"";


            }
        });
        dataSets.add(dataset);

    }

    /**
     * Appends eight entries at x = 1 to 8 for the chosen series: type 0 reads the S fields, 1 the
     * C fields and 2 the T fields, while any other type leaves yVals empty. Each string is parsed
     * as a double and narrowed to float, so "12.5" becomes 12.5f. A null or non-numeric string
     * throws, which aborts refreshViews.
     */
    private void fillEntries( LifeCycleBean data, ArrayList<Entry> yVals, int type){

        if(type == 0){
            yVals.add(new Entry(1, (float)Double.parseDouble(data.getS1())));
            yVals.add(new Entry(2, (float)Double.parseDouble(data.getS2())));
            yVals.add(new Entry(3, (float)Double.parseDouble(data.getS3())));
            yVals.add(new Entry(4, (float)Double.parseDouble(data.getS4())));
            yVals.add(new Entry(5, (float)Double.parseDouble(data.getS5())));
            yVals.add(new Entry(6, (float)Double.parseDouble(data.getS6())));
            yVals.add(new Entry(7, (float)Double.parseDouble(data.getS7())));
            yVals.add(new Entry(8, (float)Double.parseDouble(data.getS8())));
        }else if(type == 1){
            yVals.add(new Entry(1, (float)Double.parseDouble(data.getC1())));
            yVals.add(new Entry(2, (float)Double.parseDouble(data.getC2())));
            yVals.add(new Entry(3, (float)Double.parseDouble(data.getC3())));
            yVals.add(new Entry(4, (float)Double.parseDouble(data.getC4())));
            yVals.add(new Entry(5, (float)Double.parseDouble(data.getC5())));
            yVals.add(new Entry(6, (float)Double.parseDouble(data.getC6())));
            yVals.add(new Entry(7, (float)Double.parseDouble(data.getC7())));
            yVals.add(new Entry(8, (float)Double.parseDouble(data.getC8())));
        }else if(type == 2){
            yVals.add(new Entry(1, (float)Double.parseDouble(data.getT1())));
            yVals.add(new Entry(2, (float)Double.parseDouble(data.getT2())));
            yVals.add(new Entry(3, (float)Double.parseDouble(data.getT3())));
            yVals.add(new Entry(4, (float)Double.parseDouble(data.getT4())));
            yVals.add(new Entry(5, (float)Double.parseDouble(data.getT5())));
            yVals.add(new Entry(6, (float)Double.parseDouble(data.getT6())));
            yVals.add(new Entry(7, (float)Double.parseDouble(data.getT7())));
            yVals.add(new Entry(8, (float)Double.parseDouble(data.getT8())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_trend_report);

        // Intent extras and dialogs are set up before initComponents because initListViews reads
        // inType, and requestLifeCycle uses sessionId and loadingDialog.
        initIntentData();

        initComponents();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons live in the list footer. Each action runs only when
        // FastClickUtils.isFastClick returns true.
        switch (v.getId()){

            case R.id.btn_finish_reportA:
                if(FastClickUtils.isFastClick()){

                    finish();
                }

                break;
            case R.id.btn_agin_reportA:
                if(FastClickUtils.isFastClick()){

                    restartReport();

                }

                break;
            default:
                break;
        }
    }

    private void restartReport(){
        // The dialog is shown before DialogUtils.applyWideSize sizes it. Confirming it leads to
        // submitCompany.
        shareDialog11.show();
        DialogUtils.applyWideSize(shareDialog11, this);
    }

    private void initIntentData(){

        // If the "session_ids" extra is missing, sessionId stays null and initExtra sends no
        // request.
        sessionId = getIntent().getStringExtra("session_ids");

        // Created here and reused by requestLifeCycle and submitCompany, which show and dismiss it
        // around each call.
        loadingDialog = ProgressDialog2.showProgress(this, getString(R.string.request_data));

        inType = getIntent().getStringExtra("inType");

        toast = new MbaTipDialog(this);

    }

    @Override
    protected void initLayout() {

        initTitleBar(getResources().getString(R.string.report_title));

        initShare();

        initListViews();

        initChart();

        initShareDialog();
    }

    @Override
    protected void initListeners() {

        // These listeners reference views and adapters created in initListViews, so initLayout
        // must have run first.
        finishButton.setOnClickListener(this);
        againButton.setOnClickListener(this);

        lifeCycleAdapter.setListener(new ReportDetailsAdapter.DetailClickListener() {
            @Override
            public void onContentClick(String myExplain) {

                toast.showMessage(myExplain);
            }
        });

        listView6.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // A touch scroll cancels a pending chart-triggered jump so the user's own
                // scrolling wins. When the list next goes idle with a jump still pending, it
                // smooth-scrolls to listPosition over 300 ms unless that position is already first
                // visible, then clears the flag.
                if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                    scrollPending=false;
                if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE && scrollPending){
                    if(listView6.getFirstVisiblePosition() != listPosition){
                        listView6.smoothScrollToPositionFromTop(listPosition, 0, 300);

                    }
                    scrollPending=false;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(FastClickUtils.isFastClick()){
                    // Positions at or beyond bookList.size() are ignored. Null or empty fields are
                    // sent to BookDetailsActivity as empty strings.
                    if(position<bookList.size()){
                        ReportDetailsBookOrCourseBean book = bookList.get(position);
                        String book_id = TextUtils.isEmpty(book.getItem_id()) ?"" :book.getItem_id();
                        String book_course_title = TextUtils.isEmpty(book.getTitle()) ?"" :book.getTitle();
                        String img = TextUtils.isEmpty(book.getImg()) ?"" :book.getImg();
                        Intent intent = new Intent(GrowthTrendActivity.this, BookDetailsActivity.class);
                        intent.putExtra("id", book_id);
                        intent.putExtra("title", book_course_title);
                        intent.putExtra("img_url", img);
                        startActivity(intent);
                    }
                }
            }
        });

        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(FastClickUtils.isFastClick()){

                    // Same bounds check as the book list. The course opens in WebViewActivity with
                    // its jump URL, or with an empty URL when none is given.
                    if(position<courseList.size()) {
                        ReportDetailsBookOrCourseBean course = courseList.get(position);
                        String book_course_title = TextUtils.isEmpty(course.getTitle()) ? "" : course.getTitle();
                        String jump_url = TextUtils.isEmpty(course.getJump_url()) ? "" : course.getJump_url();
                        Intent intent = new Intent(GrowthTrendActivity.this, WebViewActivity.class);
                        intent.putExtra("url", jump_url);
                        intent.putExtra("title", book_course_title);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    protected void initDataLoad() {

    }

    @Override
    protected void initExtra() {

        // The report request is sent only when a session id arrived; otherwise the lists stay
        // empty.
        if(!TextUtils.isEmpty(sessionId)){

            requestLifeCycle(sessionId);
        }
    }

    private void initListViews() {

        listView6 = (ListView) findViewById(R.id.listview);

        lifeCycleItems = new ArrayList<>();

        // The adapter holds lifeCycleItems itself, which is why bindLifeCycle refills that list in
        // place rather than replacing it.
        lifeCycleAdapter = new ReportDetailsAdapter(this, lifeCycleItems, R.layout.new_report_life_cycle_item);

        listView6.setAdapter(lifeCycleAdapter);


        // The footer carries the recommendation lists and both buttons, so those views are looked
        // up through footerView, not the activity.
        footerView = LayoutInflater.from(this).inflate(R.layout.report_details_course_layout, null);
        courseLinear = (LinearLayout) footerView.findViewById(R.id.course_linear);
        bookLinear = (LinearLayout) footerView.findViewById(R.id.book_linear);
        listView6.addFooterView(footerView);

        courseListView = (MyListview) footerView.findViewById(R.id.courselistview);

        bookListView = (MyListview) footerView.findViewById(R.id.bookslistview);

        finishButton = (Button) footerView.findViewById(R.id.btn_finish_reportA);
        againButton = (Button) footerView.findViewById(R.id.btn_agin_reportA);


        headerView = LayoutInflater.from(this).inflate(R.layout.report_details_growth_trend_header, null);

        listView6.addHeaderView(headerView);

        // Any other or missing inType leaves the finish button as the layout defines it.
        if(!TextUtils.isEmpty(inType)){
            if("history".equals(inType)){
                finishButton.setVisibility(View.GONE);
            }else if("answer".equals(inType)){
                finishButton.setVisibility(View.VISIBLE);

            }
        }


        bookList = new ArrayList<>();
        courseList = new ArrayList<>();
        // Both adapters share one item layout and are bound to lists that bindLifeCycle fills
        // later.
        courseAdapter = new ReportBookAdapter(this, R.layout.new_report_details_book_course_listviewitem, courseList);
        bookAdapter = new ReportBookAdapter(this, R.layout.new_report_details_book_course_listviewitem, bookList);
        courseListView.setAdapter(courseAdapter);
        bookListView.setAdapter(bookAdapter);
    }

    private void initChart() {
        chart = (LineChart) findViewById(R.id.report_f_chart);

        final XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(getResources().getColor(R.color.black));
        // Eight labels are forced to match the eight x positions that fillEntries produces.
        xAxis.setLabelCount(8, true);
        xAxis.setPosition( XAxis.XAxisPosition.BOTTOM);// 设置X轴显示的位置


        final YAxis leftAxis = chart.getAxisLeft();

        // The y range is not pinned to zero, so it can follow the data's own range.
        leftAxis.setStartAtZero(false);

        YAxis rightAxis = chart.getAxisRight();
        leftAxis.setLabelCount(10, false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels are truncated to whole numbers, so 37.8 becomes "37".
                return String.valueOf((int) value);
            }
        });
        rightAxis.setEnabled(false);


        chart.getAxisLeft().setDrawLabels(true);//是否绘制左Y轴的数字

        chart.getXAxis().setDrawLabels(true);//是否将x轴对应的标签绘制到图表上
        // 设置图表图例相关属性，即颜色、名字、集合图形
        final Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//设置线条在图表中对折线图显示位置的描述归属于图表下方
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);//设置线条在图表中对折线图显示位置的描述归属于图表中心
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);//设置线条在图表中对折线图显示为横向
        l.setTextColor(getResources().getColor(R.color.text_black));//设置线条在图表中对折线图显示的颜色
        l.setXEntrySpace(6f);
        l.setYOffset(15f);


        chart.animateX(500);// 设置图表绘制筛选过程行为
        chart.setDragEnabled(true);// 启用图表的拖拽事件
        chart.setScaleEnabled(false);//设置图表的缩放事件
        chart.setDrawGridBackground(false);// 设置是否绘制图表的背景网格
        chart.getDescription().setEnabled(false);
        chart.getDescription().setTextColor(getResources().getColor(R.color.text_black));
        chart.getDescription().setTextSize(12f);
        chart.getDescription().setYOffset(-20);
        chart.getDescription().setXOffset(-10);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Recording the entry makes the value formatter show this point's label.
                // scrollPending asks the list's scroll listener to move to listPosition once
                // scrolling is idle.
                float yVal = e.getX();
                selectedX = e.getX();
                selectedY = e.getY();
                LogUtils.debug("report", yVal+":h:"+h.getX()+e.toString());

                scrollPending = true;
            }

            @Override
            public void onNothingSelected() {

            }
        });
        leftAxis.setDrawGridLines(false);
        xAxis.setDrawGridLines(false);
    }

    private void initShareDialog() {
        // The confirm callback's arguments arrive as company, user, phone and are reordered to
        // match submitCompany's phone, username, company order.
        shareDialog11 = new StudyReportDialog(this, R.style.Dialog, new StudyReportDialog.StudyReportListener() {
            @Override
            public void onCancel() {
                shareDialog11.dismiss();
            }

            @Override
            public void onConfirm(String companname, String username, String phone) {
                shareDialog11.dismiss();
                submitCompany(phone, username, companname);
            }
        });
    }

    private void requestLifeCycle(String session_id){

        loadingDialog.show();

        // The presenter is created lazily and shared with submitCompany, so whichever request runs
        // first creates it. Keys and values are parallel arrays, pairing type=panda, session_id
        // and repo_type=growth_trend by index.
        if(presenter == null){
            presenter = new ReportDetailsPresenter();
        }

        ((ReportDetailsPresenter)presenter).getLifeCycle(new String[]{"type", "session_id", "repo_type"}, new String[]{"panda", session_id, "growth_trend"},
                this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                loadingDialog.dismiss();
                LifeCycleResponse orderListResponse = (LifeCycleResponse) baseResponse;
                // Only result code "0" counts as success. A null response or any other code shows
                // the failure toast, while success with null data shows nothing and leaves the
                // screen unchanged.
                if(orderListResponse!=null&&"0".equals(orderListResponse.getResultCode())){

                    lifeCycle =  orderListResponse.getData();
                    if(lifeCycle != null){


                        // Binding happens here, and drawing is deferred to the handler message
                        // that refreshViews handles.
                        bindLifeCycle(lifeCycle);
                        handler.sendEmptyMessage(4102);
                    }
                }else {

                    ToastUtils.showLongToast(GrowthTrendActivity.this, getString(R.string.request_data_fial));
                }
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showLongToast(GrowthTrendActivity.this, getString(R.string.request_data_fial));
            }
        });

    }

    private void bindLifeCycle(LifeCycleBean data){
        // Items are replaced only when a non-empty list arrives; otherwise the previous items
        // remain.
        if (data.getList() != null && data.getList().size() > 0) {
            lifeCycleItems.clear();
            lifeCycleItems.addAll(data.getList());

        }


        // Each recommendation section is hidden when its list is missing or empty, and both are
        // hidden when recommend is null. Non-empty lists are added to bookList and courseList
        // without clearing them first.
        ReportDetailsRecommendBean recommend = data.getRecommend();
        if (recommend != null) {
            if(recommend.getBook()!=null&& recommend.getBook().size()>0){
                bookList.addAll(recommend.getBook());
            }else {
                bookLinear.setVisibility(View.GONE);
            }
            if(recommend.getCourse()!=null&& recommend.getCourse().size()>0){
                courseList.addAll(recommend.getCourse());
            }else {
                courseLinear.setVisibility(View.GONE);
            }
        }else {
            bookLinear.setVisibility(View.GONE);
            courseLinear.setVisibility(View.GONE);
        }
    }



    private void submitCompany(String phone, String username, String company_name){

        loadingDialog.show();

        // The fixed rep_type "market_share" is sent along with bigType, which is empty unless
        // refreshViews found a first item. Keys and values pair by index.
        if(presenter == null){
            presenter = new ReportDetailsPresenter();
        }

        ((ReportDetailsPresenter)presenter).enrollTrain(new String[]{"phone", "username", "company_name", "rep_type", "big_type"}, new String[]{phone, username, company_name,
                        "market_share", bigType},
                this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                loadingDialog.dismiss();
                if(baseResponse!=null&&"0".equals(baseResponse.getResultCode())){

                    // The server message is shown when present; otherwise the default success text
                    // is shown.
                    String tips = TextUtils.isEmpty(baseResponse.getMsg()) ? getString(R.string.request_data_success) :baseResponse.getMsg();
                    ToastUtils.showLongToast(GrowthTrendActivity.this, tips);

                }else {

                    ToastUtils.showLongToast(GrowthTrendActivity.this, getString(R.string.request_data_fial));
                }
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showLongToast(GrowthTrendActivity.this, getString(R.string.request_data_fial));
            }
        });
    }

}
