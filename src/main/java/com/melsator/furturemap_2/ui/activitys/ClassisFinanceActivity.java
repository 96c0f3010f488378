/*
 * Activity that shows a classic finance report as a bar chart above a list of its items, followed
 * by recommended books and courses. Its setup methods build the views, adapters and the feedback
 * dialog. When sessionIds is set, initExtra requests the report; on success bindReportDetails
 * fills the shared lists and posts message 4102, and handleExtraMessage answers it with
 * fillReportData, which builds the bars and configures the chart. Bars sit at x = item index + 1,
 * and the axis labels, bar labels and marker view all map back to reportItems by subtracting one.
 * Footer buttons close the screen, open the next report, or show a dialog whose contact details
 * submitReport sends.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.contract.ReportClickListener;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.ReportDetailsPresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.NewReportDetailsBean;
import com.melsator.furturemap_2.model.bean.NewReportDetailsItemBean;
import com.melsator.furturemap_2.model.bean.ReportDetailsBookOrCourseBean;
import com.melsator.furturemap_2.model.bean.ReportDetailsRecommendBean;
import com.melsator.furturemap_2.model.response.NewReportDetailsResponse;
import com.melsator.furturemap_2.ui.adapters.ReportBookAdapter;
import com.melsator.furturemap_2.ui.adapters.ReportDetailsAdapter;
import com.melsator.furturemap_2.widget.ClassisChartCMarkerView;
import com.melsator.furturemap_2.widget.MyListview;
import com.melsator.furturemap_2.widget.MbaTipDialog;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.StudyReportDialog;
import com.melsator.furturemap_2.widget.StudyReportDialog.StudyReportListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The chart, the lists and the formatters all read the same reportItems list, so it is changed
 * only in place with clear and addAll, never replaced.
 */
public class ClassisFinanceActivity extends NewBaseActivity {
    private ListView listView5;
    /**
     * Backing list shared with lifeCycleAdapter and the chart formatters; the item at index i is
     * drawn as the bar at x = i + 1.
     */
    private List<NewReportDetailsItemBean> reportItems;
    private ReportDetailsAdapter lifeCycleAdapter;
    private LinearLayout courseLinear,bookLinear,chartContainer;
    /**
     * Maps each item name to its index for the marker view; empty or null names are stored under
     * "", and a repeated name keeps the last index.
     */
    private HashMap<String,Integer> itemIndexMap;
    private MyListview courseListView, bookListView;
    private ReportBookAdapter courseAdapter, bookAdapter;
    private List<ReportDetailsBookOrCourseBean> bookList, courseList;
    private BarChart chart;
    private ImageView questionMark;
    private Button finishButton, againButton;
    private StudyReportDialog dialog;
    private View courseFooterView, headerView;
    /**
     * bigType starts empty and takes the first report item's big type in fillReportData;
     * submitReport sends it, so it stays empty if no items arrived.
     */
    private String sessionIds, inType = "", answerBigType = "",bigType = "";
    private MbaTipDialog tipHelper;
    /**
     * Set by a marker-view click and read by the list scroll listener, which retries the scroll
     * once when the list stops short of the target.
     */
    private int scrollPosition = 0;
    boolean scrollPending = false;
    /**
     * The same formatter instance labels the X axis and is handed to the marker view, so both show
     * identical item names.
     */
    private IAxisValueFormatter axisFormatter;

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {
        switch (msg.what) {
            // Posted by requestReportDetails after bindReportDetails has filled the lists; other
            // message codes are ignored here.
            case 4102:
                fillReportData();
                break;
        }
    }

    /**
     * Builds one bar series from reportItems and refreshes all three adapters. Example: values
     * "12", "abc", "30" give entries (1,12) and (3,30); the second item gets no bar but is still
     * mapped by name and labelled on the axis.
     */
    private void fillReportData() {
        List<ArrayList<BarEntry>> dataSets = new ArrayList<>();
        ArrayList<BarEntry> values = new ArrayList<>();
        dataSets.add(values);
        for(int i = 0; i < reportItems.size(); i++) {
            NewReportDetailsItemBean item = reportItems.get(i);
            String name = TextUtils.isEmpty(item.getName())?"":item.getName();
            if (i==0){
                bigType = item.getBig_type();
            }
            itemIndexMap.put(name, i);
            addBarEntry(item, i, values);
        }
        // Adapters are refreshed even when there are no report items, so the book and course lists
        // still show.
        lifeCycleAdapter.notifyDataSetChanged();
        bookAdapter.notifyDataSetChanged();
        courseAdapter.notifyDataSetChanged();
        // With no items the chart is never given data or made visible here.
        if (reportItems.size()>0) {
            // setChartData must come first; setupChart reads the item count for the axis labels
            // and attaches the marker view to the data already set.
            setChartData(dataSets);
            setupChart();
        }
    }

    /**
     * Turns each entry list into a same-coloured BarDataSet and animates the bars in. Only one
     * list is passed today, so the chart has a single series.
     */
    private void setChartData(List<ArrayList<BarEntry>> arrayLists) {
            BarData data = new BarData();
            for(ArrayList<BarEntry> values : arrayLists) {
                BarDataSet set = new BarDataSet(values, "");
                set.setValueTextColor(Color.rgb(253,197,65));
                set.setColor(Color.rgb(253,197,65));
                data.addDataSet(set);
            }
            // Sets a formatter that only applies until the BarValueFormatter set a few steps below
            // replaces it for every data set.
            data.setValueFormatter(new LargeValueFormatter());
            chart.setData(data);
            chart.setVisibility(View.VISIBLE);
            data.setValueTextSize(8f);
            // This replaces the LargeValueFormatter, so bar labels show the raw value followed by
            // the item's unit.
            data.setValueFormatter(new BarValueFormatter());
            // Bars are 0.4 x-units wide around integer x positions, so the bar at x = 1 spans 0.8
            // to 1.2; an axis minimum of 0 keeps it clear of the left edge.
            chart.getBarData().setBarWidth(0.4f);
            chart.getXAxis().setAxisMinimum(0f);
            chart.animateY(1400, Easing.EasingOption.EaseInOutQuart);
            chart.invalidate();
    }

    /**
     * Adds a bar at x = itemIndex + 1 with the parsed value. A null or empty value becomes "",
     * which parseFloat rejects, so that item is skipped.
     */
    private void addBarEntry(NewReportDetailsItemBean item, int itemIndex, ArrayList<BarEntry> values) {
        String value = TextUtils.isEmpty(item.getValue())?"":item.getValue();
        try {
            values.add(new BarEntry(itemIndex+1, Float.parseFloat(value)));
        } catch (NumberFormatException e) {
            // Items without a numeric value get no bar.
            LogUtils.debug(TAG, "addBarEntry non-numeric value=" + value);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classis_finance_report);
        // sessionIds may be null; initExtra then sends no request.
        sessionIds = getIntent().getStringExtra("session_ids");
        // A single loading dialog is reused by both network calls, and each callback dismisses it.
        loadingDialog = ProgressDialog2.showProgress(this, getString(R.string.request_data));
        itemIndexMap = new HashMap<>();
        // inType and answerBigType are read before initComponents; setupFooter and
        // handleAgainAction both branch on them.
        inType = getIntent().getStringExtra("inType");
        answerBigType = getIntent().getStringExtra("answer_big_type");
        tipHelper = new MbaTipDialog(this);
        initComponents();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish_reportA:
                // Each button acts only when AppUtils.isFastClick returns true.
                if (AppUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.btn_agin_reportA:// 再来一份
                if (AppUtils.isFastClick()) {
                    handleAgainAction();
                }
                break;
        }
    }

    /**
     * For "history", shows the feedback dialog. For "answer" with big type "1", opens the next
     * report with the same session ids; any other answer big type shows the dialog. An empty or
     * unknown inType does nothing.
     */
    private void handleAgainAction() {
        if (!TextUtils.isEmpty(inType)) {
            if ("history".equals(inType)) {
                dialog.show();
                DialogUtils.applyWideSize(dialog, this);
            } else if ("answer".equals(inType) && !TextUtils.isEmpty(answerBigType)) {
                if ("1".equals(answerBigType)) {
                    // finish() only schedules this activity to close, so the startActivity call
                    // below still opens NewReportBActivity.
                    finish();
                    Intent intent = new Intent(this, NewReportBActivity.class);
                    intent.putExtra("inType", "answer");
                    intent.putExtra("session_ids", sessionIds);
                    intent.putExtra("answer_big_type", answerBigType);
                    startActivity(intent);
                } else {
                    dialog.show();
                    DialogUtils.applyWideSize(dialog, this);
                }
            }
        }
    }

    @Override
    protected void initLayout() {
        initTitleBar(getResources().getString(R.string.report_title));
        initShare();
        listView5 = (ListView) findViewById(R.id.listview);
        questionMark = (ImageView) findViewById(R.id.question_mark);
        // reportItems is created here and handed to the adapter by reference; later in-place
        // updates show up after notifyDataSetChanged.
        reportItems = new ArrayList<>();
        lifeCycleAdapter = new ReportDetailsAdapter(this, reportItems, R.layout.new_report_life_cycle_item);
        listView5.setAdapter(lifeCycleAdapter);
        chartContainer = (LinearLayout)findViewById(R.id.reportc_liner);
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams)chartContainer.getLayoutParams();
        // Sets the chart container to 35% of screenHeight, e.g. 1920 px gives 672 px. The layout
        // params object is changed in place.
        containerParams.height = (int)(screenHeight * 0.35);
        chart = (BarChart)findViewById(R.id.report_c_chart);
        // The feedback dialog must exist before handleAgainAction can call dialog.show().
        initFeedbackDialog();
        // Needs listView5 from above: the footer and header views are added to it, and the footer
        // supplies the two buttons.
        setupFooter();
    }

    /**
     * Chart settings that need data: the label count, item-name X labels, a hidden left axis
     * starting at 0, and a marker view that scrolls the list.
     */
    private void setupChart() {
        chart.getDescription().setEnabled(false);
        chart.setDragEnabled(false);// 是否可以拖拽
        chart.setScaleEnabled(false);// 是否可以缩放
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);

        chart.getDescription().setEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.NONE);
        l.setDrawInside(false);
        l.setYEntrySpace(2f);
        l.setXEntrySpace(15f);
        l.setTextSize(12f);

        XAxis xAxis = chart.getXAxis();
        // One label per report item; false lets the chart place labels instead of forcing exact
        // positions.
        xAxis.setLabelCount(reportItems.size(),false);
        xAxis.setTextSize(10f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        axisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Turns an axis x value back into a list index, e.g. 3f gives index 2 and the
                // third item's name. Positions outside the list, such as 0, get "".
                int index = (int)(value - 1f);
                if (index >= 0 && index < reportItems.size()) {
                    return TextUtils.isEmpty(reportItems.get(index).getName())?"":reportItems.get(index).getName();
                }
                return "";
            }
        };
        xAxis.setValueFormatter(axisFormatter);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // 20% headroom above the tallest bar leaves room for its value label.
        leftAxis.setSpaceTop(20f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        chart.setExtraLeftOffset(10);
        chart.setExtraTopOffset(10);
        ClassisChartCMarkerView mv = new ClassisChartCMarkerView (this,
                R.layout.report_vertical_sign, axisFormatter);
        mv.setChartView(chart);
        // The marker view gets the same list and name-to-index map that fillReportData filled.
        mv.setListData(reportItems, itemIndexMap);
        mv.setReportConClick(new ReportClickListener() {
            @Override
            public void onReportItemClick(int position) {
                LogUtils.debug(TAG, "点击了第几个position=" + position);
                scrollPending = true;
                // The header view takes list position 0, so the item at marker position p sits at
                // list position p + 1.
                scrollPosition = position + 1;
                // Smooth scrolling can stop short. scrollPending lets the scroll listener correct
                // the position once the list goes idle.
                listView5.smoothScrollToPositionFromTop(scrollPosition, 0);
            }
        });
        chart.setMarkerView(mv);

    }

    /**
     * Inflates the footer that holds the recommendation lists and the two buttons, plus the
     * header, and binds the book and course adapters.
     */
    private void setupFooter() {
        courseFooterView = LayoutInflater.from(this).inflate(R.layout.report_details_course_layout, null);
        courseLinear = (LinearLayout) courseFooterView.findViewById(R.id.course_linear);
        bookLinear = (LinearLayout) courseFooterView.findViewById(R.id.book_linear);
        listView5.addFooterView(courseFooterView);
        courseListView = (MyListview) courseFooterView.findViewById(R.id.courselistview);
        bookListView = (MyListview) courseFooterView.findViewById(R.id.bookslistview);
        finishButton = (Button) courseFooterView.findViewById(R.id.btn_finish_reportA);
        againButton = (Button) courseFooterView.findViewById(R.id.btn_agin_reportA);
        headerView = LayoutInflater.from(this).inflate(R.layout.report_details_classis_finance_header, null);
        listView5.addHeaderView(headerView);
        // The finish button shows only on the "answer" path with a big type. There, "1" labels the
        // other button as the next report, and any other value as report contents.
        finishButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(inType) && "answer".equals(inType)
                && !TextUtils.isEmpty(answerBigType)) {
            finishButton.setVisibility(View.VISIBLE);
            if ("1".equals(answerBigType)) {
                againButton.setText(getString(R.string.next_report));
            } else {
                againButton.setText(getString(R.string.text_report_contents));
            }
        }
        // The adapters keep these list objects; bindReportDetails adds to them, and fillReportData
        // then refreshes both adapters.
        bookList = new ArrayList<>();
        courseList = new ArrayList<>();
        courseAdapter = new ReportBookAdapter(this, R.layout.new_report_details_book_course_listviewitem, courseList);
        bookAdapter = new ReportBookAdapter(this, R.layout.new_report_details_book_course_listviewitem, bookList);
        courseListView.setAdapter(courseAdapter);
        bookListView.setAdapter(bookAdapter);
    }

    /**
     * On confirm, the dialog is dismissed before the request starts. Note the order change: the
     * listener gives company, user and phone, but submitReport takes phone, user and company.
     */
    private void initFeedbackDialog() {
        dialog = new StudyReportDialog(this, R.style.Dialog, new StudyReportListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(String companyName, String userName, String phone) {
                dialog.dismiss();
                submitReport(phone, userName, companyName);
            }
        });
    }

    @Override
    protected void initListeners() {
        // Uses views from initLayout and setupFooter, so it must run after them or these calls hit
        // null fields.
        questionMark.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        againButton.setOnClickListener(this);
        lifeCycleAdapter.setListener(new ReportDetailsAdapter.DetailClickListener() {
            @Override
            public void onContentClick(String content) {
                tipHelper.showMessage(content);
            }
        });
        listView5.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A finger scroll cancels any pending correction, so the user's own scrolling is
                // not pulled back.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {//手指触屏滚动
                    scrollPending = false;
                }
                // When scrolling stops with a correction pending, scrolls again over 300 ms only
                // if the first visible row is not the target. The flag is cleared either way, so
                // there is at most one retry.
                if (scrollState == SCROLL_STATE_IDLE && scrollPending) {
                    if (listView5.getFirstVisiblePosition() != scrollPosition) {
                        listView5.smoothScrollToPositionFromTop(scrollPosition, 0, 300);
                    }
                    scrollPending = false;
                }
            }

            @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {
                    }
        });
        bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks at positions outside bookList are ignored.
                if (AppUtils.isFastClick() && position < bookList.size()) {
                    ReportDetailsBookOrCourseBean book = bookList.get(position);
                    // Null or empty fields are sent as "" extras instead of null.
                    String itemId = TextUtils.isEmpty(book.getItem_id()) ? "" : book.getItem_id();
                    String title = TextUtils.isEmpty(book.getTitle()) ? "" : book.getTitle();
                    String img = TextUtils.isEmpty(book.getImg()) ? "" : book.getImg();
                    Intent intent = new Intent(ClassisFinanceActivity.this, BookDetailsActivity.class);
                    intent.putExtra("id", itemId);
                    intent.putExtra("title", title);
                    intent.putExtra("img_url", img);
                    startActivity(intent);
                }
            }
        });
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same guard as the book list: positions outside courseList do nothing.
                if (AppUtils.isFastClick() && position < courseList.size()) {
                    ReportDetailsBookOrCourseBean course = courseList.get(position);
                    String title = TextUtils.isEmpty(course.getTitle()) ? "" : course.getTitle();
                    String url = TextUtils.isEmpty(course.getJump_url()) ? "" : course.getJump_url();
                    Intent intent = new Intent(ClassisFinanceActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initDataLoad() {

    }

    @Override
    protected void initExtra() {
        // Without session ids no request is made, and the loading dialog created in onCreate is
        // never shown.
        if (!TextUtils.isEmpty(sessionIds)) {
            requestReportDetails(sessionIds);
        }
    }

    /**
     * Fetches the report with fixed type and repo_type values. The presenter is created lazily and
     * shared with submitReport, and both cast it to ReportDetailsPresenter.
     */
    private void requestReportDetails(String session_id) {
        String[] paramsName = {"type", "session_id", "repo_type"};
        String[] paramsValue = {"panda", session_id, "classic_finance"};
        loadingDialog.show();
        if (presenter == null) {
            presenter = new ReportDetailsPresenter();
        }
        ((ReportDetailsPresenter) presenter).getReportDetailsByRepo(
                paramsName, paramsValue, this , new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadingDialog.dismiss();
                        NewReportDetailsResponse result = (NewReportDetailsResponse) response;
                        // A result code of "0" means success. Any other code, or a null response,
                        // shows the failure toast.
                        if (result != null && "0".equals(result.getResultCode())) {
                            NewReportDetailsBean data = result.getData();
                            if (data != null) {
                                bindReportDetails(data);
                                // Filling the chart and lists is posted to the handler rather than
                                // done inline; handleExtraMessage picks it up under 4102.
                                handler.sendEmptyMessage(4102);
                            } else {
                                ToastUtils.showLongToast(ClassisFinanceActivity.this, getString(R.string.not_data));
                            }
                        } else {
                            ToastUtils.showLongToast(ClassisFinanceActivity.this, getString(R.string.request_data_fial));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.showLongToast(ClassisFinanceActivity.this, getString(R.string.request_data_fial));
                    }
                });
    }

    /**
     * Replaces reportItems only when the new list is non-empty, so an empty list keeps the earlier
     * items. Book and course recommendations are added to their lists, and sections with nothing
     * to show are hidden.
     */
    private void bindReportDetails(NewReportDetailsBean result) {
        if (result.getList() != null && result.getList().size() > 0) {
            reportItems.clear();
            reportItems.addAll(result.getList());
        }
        ReportDetailsRecommendBean recommend = result.getRecommend();
        if(null != recommend) {
            if (null != recommend.getBook() && recommend.getBook().size() > 0) {
                bookList.addAll(recommend.getBook());
            } else {
                bookLinear.setVisibility(View.GONE);
            }
            if (null != recommend.getCourse() && recommend.getCourse().size() > 0) {
                courseList.addAll(recommend.getCourse());
            } else {
                courseLinear.setVisibility(View.GONE);
            }
        } else {
            bookLinear.setVisibility(View.GONE);
            courseLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the feedback form with the fixed rep_type "market_share" and the bigType taken from
     * the first report item. On success the toast shows the server message, or a default text when
     * that is empty.
     */
    private void submitReport(String phone, String userName, String companyName) {
        String[] paramsName = {"phone", "username", "company_name", "rep_type","big_type"};
        String[] paramsValue = {phone, userName, companyName, "market_share", bigType};
        loadingDialog.show();
        if (presenter == null) {
            presenter = new ReportDetailsPresenter();
        }
        ((ReportDetailsPresenter) presenter).enrollTrain(
                paramsName, paramsValue, this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadingDialog.dismiss();
                        if (response != null && "0".equals(response.getResultCode())) {
                            String result = TextUtils.isEmpty(response.getMsg()) ? getString(R.string.request_data_success) : response.getMsg();
                            ToastUtils.showLongToast(ClassisFinanceActivity.this, result);
                        } else {
                            ToastUtils.showLongToast(ClassisFinanceActivity.this, getString(R.string.request_data_fial));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.showLongToast(ClassisFinanceActivity.this, getString(R.string.request_data_fial));
                    }
                });
    }

    /**
     * In this file it is set only as the bar value formatter. Its value method adds the item's
     * unit to each bar label.
     */
    public class BarValueFormatter implements IAxisValueFormatter,IValueFormatter {
        protected DecimalFormat mFormat;
        public BarValueFormatter() {
            // Groups thousands and keeps two decimals, e.g. 1234567.5 formats as "1,234,567.50".
            mFormat = new DecimalFormat("###,###,##0.00");
        }

        /** BarEntry label renderer */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            LogUtils.debug(TAG,"getFormattedValue value= " + value + ",entryx=" + entry.getX());
            // Finds the item from the entry's x, reversing the +1 offset. Example: x = 2 with
            // value 30 and unit "%" gives "30.0%", because the float is joined as a string, not
            // through mFormat. Out-of-range x gives "".
            int index = (int)(entry.getX() - 1f);
            String valueReal = "";
            if (index >= 0 && index < reportItems.size()) {
                NewReportDetailsItemBean item = reportItems.get(index);
                String unit = TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit();
                valueReal = value + unit;
            }
            return valueReal;
        }

        /** AxisValueFormatter */
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            LogUtils.debug(TAG,"getFormattedValue value= " + value);
            if (axis.mEntries[6] == value || axis.mEntries[7] == value ||
                    axis.mEntries[8] == value) {
                // A value equal to one of those three axis entries gets no percent sign; any other
                // value does, e.g. 25 becomes "25.00%".
                return "" + mFormat.format(value);
            }
            return mFormat.format(value) + "%";
        }
    }
}
