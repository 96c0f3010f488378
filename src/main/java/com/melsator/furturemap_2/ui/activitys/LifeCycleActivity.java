/*
 * Shows a life-cycle report for one session: initExtra asks ReportDetailsPresenter for the data
 * when a session id came in the Intent, and the success callback stores the bean and fills the
 * list fields behind the adapters. It then posts message 4102 so that refreshViews draws three
 * 15-point curves and refreshes every adapter. The list shows the report items, with the chart
 * header above them and a footer below holding the book and course recommendations and two
 * buttons. Tapping a chart point records it so that only that point shows its value label and the
 * list can scroll back after it settles. The contact dialog sends an enrolment request that uses
 * bigType, which refreshViews takes from the first report item.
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
import com.github.mikephil.charting.components.Description;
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
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.util.LogUtils;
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

/**
 * Most state lives in fields that several callbacks share: the lists behind the adapters,
 * lifeCycleBean, bigType and the chart-selection fields declared at the end of the class.
 */
public class LifeCycleActivity extends NewBaseActivity  {
    private LineChart lineChart;

    private Button finishButton;
    private Button againButton;

    /**
     * Both recommendation lists sit inside footerView, not in the activity layout, so they are
     * looked up on the footer in initListViews.
     */
    private MyListview bookListView;
    private MyListview courseListView;

    /**
     * books and courses are the same objects passed to the adapters, so they are only ever changed
     * in place (addAll) and never replaced.
     */
    private List<ReportDetailsBookOrCourseBean> books;
    private List<ReportDetailsBookOrCourseBean> courses;
    private ReportBookAdapter bookAdapter;
    private ReportBookAdapter courseAdapter;
    /**
     * Main scrolling list; position 0 is headerView, then the report items, then footerView.
     */
    private ListView listView7;
    /**
     * Backing list of itemAdapter; bindLifeCycleData clears and refills it, and the first element
     * sets bigType.
     */
    private List<NewReportDetailsItemBean> items;
    private ReportDetailsAdapter itemAdapter;
    private View footerView;
    private View headerView;

    private LinearLayout courseLinear;
    private LinearLayout bookLinear;

    private String sessionId;
    /**
     * Sent as the big_type parameter by submitContactInfo; it stays "" unless refreshViews found
     * at least one report item.
     */
    private String bigType = "";

    /**
     * Comes from the "inType" extra: "history" hides the finish button, "answer" shows it, and any
     * other value leaves the layout default.
     */
    private String inType = "";

    private StudyReportDialog contactDialog;

    /**
     * Set from a successful response; refreshViews draws the chart only when it is non-null.
     */
    private LifeCycleBean lifeCycleBean;

    private MbaTipDialog selectionPopup;


    /**
     * Handles only code 4102, which requestLifeCycle posts after the response data has been bound;
     * other codes are ignored.
     */
    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity mActivity) {
        switch (msg.what) {
            case 4102:
                refreshViews();
                break;
            default:
                break;
        }
    }

    /**
     * Runs after bindLifeCycleData, so the lists are already filled and only the chart and
     * adapters need to catch up.
     */
    private void refreshViews(){

        // Each addLineDataSet call appends one styled curve, so the order here (product,
        // proliferation, proliferation cycle) is the order of the legend entries.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        // With no bean the chart keeps its earlier state and only the lists are refreshed.
        if (lifeCycleBean!=null){
            addLineDataSet(lifeCycleBean,dataSets,0,getString(R.string.product_cycle_line));
            addLineDataSet(lifeCycleBean,dataSets,1,getString(R.string.industry_proliferation_line));
            addLineDataSet(lifeCycleBean,dataSets,2,getString(R.string.industry_proliferation_cycle_line));
            LineData lineData = new LineData(dataSets);
            lineChart.setVisibility(View.VISIBLE);
            lineChart.setData(lineData);
        }

        // The first report item decides bigType; with an empty list bigType keeps its previous
        // value, "" at first.
        if (items.size() > 0) {
            bigType = items.get(0).getBig_type();
        }

        // The three adapters hold the same list objects that bindLifeCycleData changed, so
        // notifying them is enough to show the new rows.
        itemAdapter.notifyDataSetChanged();
        bookAdapter.notifyDataSetChanged();
        courseAdapter.notifyDataSetChanged();

    }



    /**
     * 向线集中添加LineDataSet
     *
     * @param dataSets 线集合
     * @param types    折线需要展示的数据类型（0产品周期线 1行业扩散线 2行业扩散周期线）
     * @param lineTag  分组标签
     */
    private void addLineDataSet(LifeCycleBean lifeCycleBean,ArrayList<ILineDataSet> dataSets, int types, String lineTag){
        // 0 c 1 t 2 s
        ArrayList<Entry> entries = new ArrayList<Entry>();
        // Fills entries with the 15 points chosen by types; for a types value other than 0 to 2 it
        // adds nothing and the set is empty.
        fillEntries(lifeCycleBean,entries, types);

        LineDataSet lineDataSet = new LineDataSet(entries, lineTag);
        lineDataSet.setLineWidth(1f);   //线宽
        lineDataSet.setCircleRadius(2f);   //圆半径
        // Picked by the same type switch as the line colour and passed to setFillDrawable below.
        Drawable drawable;   //填充色
        // Each type gets one colour shared by the line, its highlight and its circles: red for 0,
        // yellow for 1, green for 2; any other type reuses the type-0 style.
        if(types == 0) {
            lineDataSet.setColor(Color.rgb(250, 21, 34));//线颜色
            lineDataSet.setHighLightColor(Color.rgb(250, 21, 34));
            lineDataSet.setCircleColor(Color.rgb(250, 21, 34));
            drawable = ContextCompat.getDrawable(this, R.color.report_f_cfv);
        } else if(types == 1) {
            lineDataSet.setColor(Color.rgb(253, 197, 65));//线颜色
            lineDataSet.setHighLightColor(Color.rgb(253, 197, 65));
            lineDataSet.setCircleColor(Color.rgb(253, 197, 65));
            drawable = ContextCompat.getDrawable(this, R.color.report_f_civ);
        } else if(types == 2) {
            lineDataSet.setColor(Color.rgb(26, 175, 84));//线颜色
            lineDataSet.setHighLightColor(Color.rgb(26, 175, 84));
            lineDataSet.setCircleColor(Color.rgb(26, 175, 84));
            drawable = ContextCompat.getDrawable(this, R.color.report_f_piv);
        } else {
            lineDataSet.setColor(Color.rgb(250, 21, 34));//线颜色
            lineDataSet.setHighLightColor(Color.rgb(250, 21, 34));
            lineDataSet.setCircleColor(Color.rgb(250, 21, 34));
            drawable = ContextCompat.getDrawable(this, R.color.report_f_cfv);
        }
        // setDrawValues is called again below with true, and the later call is the one in effect,
        // so value labels are drawn and the formatter decides their text.
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);//不画圆圈
        lineDataSet.setValueTextSize(8f);
        lineDataSet.setDrawFilled(false);
        // CUBIC_BEZIER draws a smoothed curve through the 15 points instead of straight segments.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);//使曲线圆滑
        lineDataSet.setFillDrawable(drawable);
        lineDataSet.setDrawValues(true);
        // Hides every value label except the one for the point last tapped: selectedX and
        // selectedY come from the chart listener, and because both were widened from the entry's
        // own floats the exact == test matches, so that point shows e.g. "42.5" and every other
        // point shows "".
        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Debug output for each label the chart asks for, with its x, y and data-set
                // index.
                LogUtils.logDebug(TAG, "getFormattedValue value=" + value+",entry.getX()=" + entry.getX()+",mChart="+dataSetIndex+",entry.getY()="+entry.getY());
                if(selectedX == entry.getX() && selectedY == entry.getY()) {
                    return value + "";
                } else {
                    return "";
                }

            }
        });
        // The set is added after it is fully configured, and its position in dataSets is its index
        // in the LineData.
        dataSets.add(lineDataSet);
    }

    /**
     * @param entries  LineEntry集合
     * @param types    折线需要展示的数据类型（0产品周期线 1行业扩散线 2行业扩散周期线）
     */
    private void fillEntries(LifeCycleBean lifeCycleBean,ArrayList<Entry> entries, int types){
        // Each branch maps fields 1 to 15 of one series to x = 1..15, parsing the string values;
        // e.g. a getC3() of "12.5" becomes the point (3, 12.5). A null value makes
        // Double.parseDouble throw NullPointerException and a non-numeric one
        // NumberFormatException, and neither is caught here.
        if(types == 0) {
            entries.add(new Entry(1, (float) Double.parseDouble(lifeCycleBean.getC1())));
            entries.add(new Entry(2, (float) Double.parseDouble(lifeCycleBean.getC2())));
            entries.add(new Entry(3, (float) Double.parseDouble(lifeCycleBean.getC3())));
            entries.add(new Entry(4, (float) Double.parseDouble(lifeCycleBean.getC4())));
            entries.add(new Entry(5, (float) Double.parseDouble(lifeCycleBean.getC5())));
            entries.add(new Entry(6, (float) Double.parseDouble(lifeCycleBean.getC6())));
            entries.add(new Entry(7, (float) Double.parseDouble(lifeCycleBean.getC7())));
            entries.add(new Entry(8, (float) Double.parseDouble(lifeCycleBean.getC8())));
            entries.add(new Entry(9, (float) Double.parseDouble(lifeCycleBean.getC9())));
            entries.add(new Entry(10,(float) Double.parseDouble(lifeCycleBean.getC10())));
            entries.add(new Entry(11,(float) Double.parseDouble(lifeCycleBean.getC11())));
            entries.add(new Entry(12,(float) Double.parseDouble(lifeCycleBean.getC12())));
            entries.add(new Entry(13,(float) Double.parseDouble(lifeCycleBean.getC13())));
            entries.add(new Entry(14,(float) Double.parseDouble(lifeCycleBean.getC14())));
            entries.add(new Entry(15,(float) Double.parseDouble(lifeCycleBean.getC15())));
        } else if(types == 1) {
            entries.add(new Entry(1,(float) Double.parseDouble(lifeCycleBean.getT1())));
            entries.add(new Entry(2,(float) Double.parseDouble(lifeCycleBean.getT2())));
            entries.add(new Entry(3,(float) Double.parseDouble(lifeCycleBean.getT3())));
            entries.add(new Entry(4,(float) Double.parseDouble(lifeCycleBean.getT4())));
            entries.add(new Entry(5,(float) Double.parseDouble(lifeCycleBean.getT5())));
            entries.add(new Entry(6,(float) Double.parseDouble(lifeCycleBean.getT6())));
            entries.add(new Entry(7,(float) Double.parseDouble(lifeCycleBean.getT7())));
            entries.add(new Entry(8,(float) Double.parseDouble(lifeCycleBean.getT8())));
            entries.add(new Entry(9,(float) Double.parseDouble(lifeCycleBean.getT9())));
            entries.add(new Entry(10,(float) Double.parseDouble(lifeCycleBean.getT10())));
            entries.add(new Entry(11,(float) Double.parseDouble(lifeCycleBean.getT11())));
            entries.add(new Entry(12,(float) Double.parseDouble(lifeCycleBean.getT12())));
            entries.add(new Entry(13,(float) Double.parseDouble(lifeCycleBean.getT13())));
            entries.add(new Entry(14,(float) Double.parseDouble(lifeCycleBean.getT14())));
            entries.add(new Entry(15,(float) Double.parseDouble(lifeCycleBean.getT15())));
        } else if(types == 2) {
            entries.add(new Entry(1,(float) Double.parseDouble(lifeCycleBean.getS1())));
            entries.add(new Entry(2,(float) Double.parseDouble(lifeCycleBean.getS2())));
            entries.add(new Entry(3,(float) Double.parseDouble(lifeCycleBean.getS3())));
            entries.add(new Entry(4,(float) Double.parseDouble(lifeCycleBean.getS4())));
            entries.add(new Entry(5,(float) Double.parseDouble(lifeCycleBean.getS5())));
            entries.add(new Entry(6,(float) Double.parseDouble(lifeCycleBean.getS6())));
            entries.add(new Entry(7,(float) Double.parseDouble(lifeCycleBean.getS7())));
            entries.add(new Entry(8,(float) Double.parseDouble(lifeCycleBean.getS8())));
            entries.add(new Entry(9,(float) Double.parseDouble(lifeCycleBean.getS9())));
            entries.add(new Entry(10,(float) Double.parseDouble(lifeCycleBean.getS10())));
            entries.add(new Entry(11,(float) Double.parseDouble(lifeCycleBean.getS11())));
            entries.add(new Entry(12,(float) Double.parseDouble(lifeCycleBean.getS12())));
            entries.add(new Entry(13,(float) Double.parseDouble(lifeCycleBean.getS13())));
            entries.add(new Entry(14,(float) Double.parseDouble(lifeCycleBean.getS14())));
            entries.add(new Entry(15,(float) Double.parseDouble(lifeCycleBean.getS15())));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initComponents, since the init methods below look up views
        // in it.
        setContentView(R.layout.activity_life_cycle_report);
        // Reads the Intent extras first; initListViews needs inType set before it chooses whether
        // to show the finish button.
        initIntentData();
        initComponents();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons live in the list footer and get this activity as listener in initListeners;
        // AppUtils.isClickAllowed screens out repeated taps before either action runs.
        switch (v.getId()) {
            case R.id.btn_finish_reportA:
                if(AppUtils.isClickAllowed()) {
                    finish();
                }
                break;
            case R.id.btn_agin_reportA:
                if(AppUtils.isClickAllowed()) {
                    showContactDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showContactDialog() {
        contactDialog.show();
        // The dialog is shown first and then resized with DialogUtils.applyWideSize.
        DialogUtils.applyWideSize(contactDialog, this);
    }

    private void initIntentData() {
        // Without a session id initExtra sends no request, so the loading dialog created below
        // never shows and the report stays empty.
        sessionId = getIntent().getStringExtra("session_ids");
        // loadingDialog is created here but shown only when a request starts; both request
        // callbacks dismiss it on success and on error.
        loadingDialog = ProgressDialog2.showProgress(this, getString(R.string.request_data));

        inType = getIntent().getStringExtra("inType");
        // Popup that shows the text of a report item when the item adapter reports a content
        // click.
        selectionPopup = new MbaTipDialog(this);

    }

    @Override
    protected void initLayout() {
        // Builds the screen in order: list views (with the header and footer) before the chart,
        // and the contact dialog last, which the again button needs.
        initTitleBar(getResources().getString(R.string.report_title));

        initShare();

        initListViews();

        initChart();

        initContactDialog();
    }

    @Override
    protected void initListeners() {
        finishButton.setOnClickListener(this);
        againButton.setOnClickListener(this);

        // The item adapter passes the tapped content text, which is shown in the shared
        // selectionPopup.
        itemAdapter.setListener(new ReportDetailsAdapter.DetailClickListener() {
            @Override
            public void onContentClick(String msg) {
                selectionPopup.showMessage(msg);
            }
        });

        // Works with the chart listener: a tap on a chart point sets shouldScrollBack, and when
        // the list next goes idle it smooth-scrolls back to scrollTargetPosition over 300 ms. If
        // the user starts a touch scroll first, the flag is cleared and the user's position is
        // kept.
        listView7.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    shouldScrollBack = false;
                }

                if (scrollState == SCROLL_STATE_IDLE && shouldScrollBack) {
                    // No scroll is started when the target row is already the first visible one;
                    // the flag is reset either way so the scroll-back happens at most once per
                    // tap.
                    if (listView7.getFirstVisiblePosition() != scrollTargetPosition) {
                        listView7.smoothScrollToPositionFromTop(scrollTargetPosition, 0, 300);
                    }
                    shouldScrollBack = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(AppUtils.isClickAllowed()) {
                    // The check keeps a stale position from reading past the end of books; this
                    // list has no header, so the position indexes books directly.
                    if(position < books.size()) {
                        ReportDetailsBookOrCourseBean bean = books.get(position);
                        // Null or empty fields are sent as "" so the detail screen always gets a
                        // non-null string.
                        String item_id = TextUtils.isEmpty(bean.getItem_id()) ? "" : bean.getItem_id();
                        String title = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();
                        String img = TextUtils.isEmpty(bean.getImg()) ? "" : bean.getImg();

                        Intent toBookPage = new Intent();
                        toBookPage.setClass(LifeCycleActivity.this,
                                BookDetailsActivity.class);

                        toBookPage.putExtra("id", item_id);
                        toBookPage.putExtra("title", title);
                        toBookPage.putExtra("img_url", img);

                        startActivity(toBookPage);
                    }
                }

            }
        });
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(AppUtils.isClickAllowed()) {
                    // Same bounds check as the book list; a course opens its jump_url in
                    // WebViewActivity with its title.
                    if (position < courses.size()) {
                        ReportDetailsBookOrCourseBean bean = courses.get(position);
                        String title = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();
                        String url = TextUtils.isEmpty(bean.getJump_url()) ? "" : bean.getJump_url();

                        Intent intent = new Intent();
                        intent.setClass(LifeCycleActivity.this,
                                WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", title);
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
        if (!TextUtils.isEmpty(sessionId)) {
            requestLifeCycle(sessionId);
        }
    }

    private void initListViews() {

        listView7 = (ListView)findViewById(R.id.listview);
        items = new ArrayList<>();
        // itemAdapter keeps a reference to items, so later changes to that list appear after
        // notifyDataSetChanged.
        itemAdapter = new ReportDetailsAdapter(this,items,R.layout.new_report_life_cycle_item);
        listView7.setAdapter(itemAdapter);

        // The footer holds both recommendation sections and the finish and again buttons, which is
        // why they are looked up on footerView.
        footerView = LayoutInflater.from(this).inflate(R.layout.report_details_course_layout,null);
        courseLinear = (LinearLayout)footerView.findViewById(R.id.course_linear);
        bookLinear = (LinearLayout)footerView.findViewById(R.id.book_linear);

        // Header and footer views have to be added to the ListView before its contents are shown;
        // here setAdapter has already run.
        listView7.addFooterView(footerView);

        courseListView = (MyListview )footerView.findViewById(R.id.courselistview);
        bookListView = (MyListview) footerView.findViewById(R.id.bookslistview);

        finishButton = (Button)footerView.findViewById(R.id.btn_finish_reportA);
        againButton = (Button)footerView.findViewById(R.id.btn_agin_reportA);

        headerView = LayoutInflater.from(this).inflate(R.layout.report_details_life_cycle_header,null);
        listView7.addHeaderView(headerView);

        // An empty inType, or a value other than "history" and "answer", leaves the finish button
        // as the footer layout sets it.
        if(!TextUtils.isEmpty(inType)) {
            if("history".equals(inType)) {
                finishButton.setVisibility(View.GONE);
            } else if("answer".equals(inType)) {
                finishButton.setVisibility(View.VISIBLE);
            }
        }

        books = new ArrayList<>();
        courses = new ArrayList<>();

        // Both recommendation adapters share one row layout and differ only in their backing list.
        courseAdapter = new ReportBookAdapter(this, R.layout.new_report_details_book_course_listviewitem, courses);
        bookAdapter = new ReportBookAdapter(this, R.layout.new_report_details_book_course_listviewitem, books);
        
        courseListView.setAdapter(courseAdapter);
        bookListView.setAdapter(bookAdapter);
    }

    private void initChart() {
        lineChart = (LineChart)findViewById(R.id.report_f_chart);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(getResources().getColor(R.color.black));
        // Forcing 15 labels matches the 15 x positions (1 to 15) that fillEntries produces.
        xAxis.setLabelCount(15, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis yAxis = lineChart.getAxisLeft();
        YAxis rt = lineChart.getAxisRight();
        yAxis.setLabelCount(10, false);
        // The left axis starts at 0, and its labels are cut down to whole numbers: 3.7 shows as
        // "3".
        yAxis.setAxisMinimum(0f);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int vV = (int) value;
                return String.valueOf(vV);
            }
        });

        // Only the left Y axis is kept; the right axis is turned off entirely.
        rt.setEnabled(false);


        lineChart.getAxisLeft().setDrawLabels(true);
        lineChart.getXAxis().setDrawLabels(true);

        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setTextColor(getResources().getColor(R.color.text_black));
        legend.setXEntrySpace(6f);
        legend.setYOffset(15f);


        // Animates the curves drawing in from left to right over 500 ms; scaling is off, but the
        // chart can still be dragged.
        lineChart.animateX(500);
        lineChart.setDragEnabled(true);// 是否可以拖动
        lineChart.setScaleEnabled(false);// 是否可以缩放
        lineChart.setDrawGridBackground(false);
        Description description = lineChart.getDescription();
        // The description is disabled, so the colour, size and offsets set after it have no
        // visible effect while it stays off.
        description.setEnabled(false);
        description.setTextColor(getResources().getColor(R.color.text_black));
        description.setTextSize(12f);
        description.setYOffset(-20);
        description.setXOffset(-10);
        // Records the tapped point for the value formatter in addLineDataSet and sets the flag the
        // list's scroll listener uses to scroll back.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                float x = e.getX();
                // selectedX and selectedY hold exact copies of the entry's float coordinates so
                // the formatter's equality test can match that entry.
                selectedX = e.getX();
                selectedY = e.getY();
                LogUtils.logInfo("report",x+":h:"+h.getX()+e.toString());
                shouldScrollBack = true;
            }
            @Override
            public void onNothingSelected() {

            }
        });

        yAxis.setDrawGridLines(false);
        xAxis.setDrawGridLines(false);

    }

    private void initContactDialog() {
        // Cancel only closes the dialog; confirm closes it and passes the entered organisation,
        // name and phone on to submitContactInfo.
        contactDialog = new StudyReportDialog(this, R.style.Dialog, new StudyReportDialog.StudyReportListener() {
            @Override
            public void onCancel() {
                contactDialog.dismiss();
            }

            @Override
            public void onConfirm(String orgName, String userName, String phone) {
                contactDialog.dismiss();
                submitContactInfo(phone, userName, orgName);
            }
        });
    }

    /**
     * Shows the loading dialog and reuses the presenter, creating it on first use;
     * submitContactInfo shares the same instance.
     */
    private void requestLifeCycle(String sessionId) {
        loadingDialog.show();

        if (presenter == null) {
            presenter = new ReportDetailsPresenter();
        }
        ((ReportDetailsPresenter) presenter).getLifeCycle(new String[]{"type", "session_id", "repo_type"},
                new String[]{"panda", sessionId, "life_cycle"}, this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        loadingDialog.dismiss();

                        LifeCycleResponse response = (LifeCycleResponse) baseResponse;
                        // A result code of "0" means success; any other code or a null response
                        // gives the failure toast.
                        if (response != null && "0".equals(response.getResultCode())) {
                            lifeCycleBean = response.getData();
                            // A successful response with null data dismisses the loading dialog
                            // and does nothing else: no toast and no refresh.
                            if (lifeCycleBean!=null) {
                                // Binding has to come before the message, because refreshViews
                                // reads the lists and bean that bindLifeCycleData fills.
                                bindLifeCycleData(lifeCycleBean);
                                handler.sendEmptyMessage(4102);
                                LogUtils.logDebug(TAG,"lifeCycleBean getc= " + lifeCycleBean.getC()+",getD = "+ lifeCycleBean.getD());
                            }
                        } else {
                            ToastUtils.showLongToast(LifeCycleActivity.this, getString(R.string.request_data_fial));
                        }
                    }

                    @Override
                    public void onError(String err) {
                        loadingDialog.dismiss();
                        ToastUtils.showLongToast(LifeCycleActivity.this, getString(R.string.request_data_fial));
                    }
                });
    }

    private void bindLifeCycleData(LifeCycleBean dataBean) {
        // Report items are replaced only when the response has at least one; an empty or null list
        // keeps whatever items were there.
        if(dataBean.getList()!=null && dataBean.getList().size()>0) {
            items.clear();
            items.addAll(dataBean.getList());
        }

        ReportDetailsRecommendBean recommend = dataBean.getRecommend();
        if(recommend != null) {
            // Books and courses are appended without clearing, so each call adds to what the lists
            // already hold. An empty or missing section hides its container in the footer instead.
            if(recommend.getBook()!=null && recommend.getBook().size()>0) {
                books.addAll(recommend.getBook());
            }else {
                bookLinear.setVisibility(View.GONE);
            }



            if(recommend.getCourse()!=null && recommend.getCourse().size()>0) {
                courses.addAll(recommend.getCourse());
            } else {
                courseLinear.setVisibility(View.GONE);
            }
        } else {
            bookLinear.setVisibility(View.GONE);
            courseLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the contact form together with rep_type=market_share and the current bigType, which is
     * "" if no report item has been loaded.
     */
    private void submitContactInfo(String phone, String userName, String orgName) {
        loadingDialog.show();

        if (presenter == null) {
            presenter = new ReportDetailsPresenter();
        }
        ((ReportDetailsPresenter) presenter).enrollTrain(
                new String[]{"phone", "username", "company_name", "rep_type", "big_type"},
                new String[]{phone, userName, orgName, "market_share", bigType}, this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        loadingDialog.dismiss();

                        // On success the server's message is shown, or a default success string if
                        // that message is empty.
                        if (baseResponse != null && "0".equals(baseResponse.getResultCode())) {
                            String msg = TextUtils.isEmpty(baseResponse.getMsg()) ?
                                    getString(R.string.request_data_success) : baseResponse.getMsg();
                            ToastUtils.showLongToast(LifeCycleActivity.this, msg);
                        } else {
                            ToastUtils.showLongToast(LifeCycleActivity.this, getString(R.string.request_data_fial));
                        }
                    }

                    @Override
                    public void onError(String err) {
                        loadingDialog.dismiss();
                        ToastUtils.showLongToast(LifeCycleActivity.this, getString(R.string.request_data_fial));
                    }
                });
    }

    /**
     * Row the list scrolls back to after a chart tap; set to 0 here, which is the header row.
     */
    private int scrollTargetPosition = 0;
    /**
     * Coordinates of the last tapped chart point; the starting (0, 0) matches no drawn point,
     * since x only runs from 1 to 15.
     */
    private double selectedX = 0;
    private double selectedY = 0;
    /**
     * Set by a chart tap and cleared by a user touch-scroll or once the scroll-back has run.
     */
    boolean shouldScrollBack = false;

}
