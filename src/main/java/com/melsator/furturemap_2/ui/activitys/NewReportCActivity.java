/*
 * Shows a study report for one session as a horizontal grouped bar chart, with a list of items
 * below it and a footer of recommended books and courses. onCreate reads the session id and mode
 * from the intent. initExtra then starts requestReportData, whose success callback fills the
 * shared lists through fillReportData and posts message 0x1006. handleExtraMessage turns that
 * message into bar entries, refreshes the three adapters and builds the chart with mValue and then
 * chartPors. A tap on the chart marker scrolls the list to the matching row, and the scroll
 * listener corrects that scroll once the list comes to rest.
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
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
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
import com.melsator.furturemap_2.ui.adapters.ReportSummaryAdapter;
import com.melsator.furturemap_2.widget.MbaTipDialog;
import com.melsator.furturemap_2.widget.MyListview;
import com.melsator.furturemap_2.widget.NewChartCMarkerView;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.StudyReportDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


public class NewReportCActivity extends NewBaseActivity {
    private StudyReportDialog reportDialog;
    private LinearLayout chartContainer;
    private HorizontalBarChart barChart;
    private ImageView questionMark;
    private ListView listView;
    private ReportSummaryAdapter reportAdapter;
    /**
     * Report rows shared by the summary adapter, the x-axis formatter and the marker view. Row i
     * is drawn as the bar group at x = i + 1 and as list row i + 1, since the header takes list
     * position 0.
     */
    private List<NewReportDetailsItemBean> reportItems;
    private String sessionId;
    /**
     * Maps each row's name to its index for the marker view. An empty or null name is stored under
     * "", a duplicate name keeps the last index, and the map is never cleared between loads.
     */
    private HashMap<String, Integer> nameIndexMap;
    /**
     * Big type of the first report row, sent with the enrollment form; it stays "" until a report
     * has been shown.
     */
    private String bigType = "";
    private MbaTipDialog tipDialog;

    /**
     * Runs on message 0x1006, after fillReportData has filled reportItems, bookList and
     * courseList. It builds one entry per row in each of the two series and records each row's
     * name and index. The adapters are refreshed even when no rows arrived.
     */
    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {
        switch (msg.what) {
            case 0x1006:
                ArrayList<BarEntry> valsCom1 = new ArrayList<BarEntry>();
                ArrayList<BarEntry> valsCom2 = new ArrayList<BarEntry>();
                for (int i = 0; i < reportItems.size(); i++) {
                    NewReportDetailsItemBean bean = reportItems.get(i);
                    if (i == 0) {
                        bigType = bean.getBig_type();
                    }
                    String item = bean.getName1();
                    item = TextUtils.isEmpty(item) ? "" : item;
                    nameIndexMap.put(item, i);
                    addData(bean, i, valsCom1, valsCom2);
                }
                reportAdapter.notifyDataSetChanged();
                bookAdapter.notifyDataSetChanged();
                courseAdapter.notifyDataSetChanged();
                // With no rows the chart is left without data, so the grouping arithmetic in
                // mValue never runs on an empty group count.
                if (reportItems.size() > 0) {
                    mValue(valsCom1, valsCom2);
                    chartPors();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds two bar series from the prepared entries and lays them out as side-by-side groups,
     * one group per report row, then animates the bars in over 1400 ms.
     */
    private void mValue(ArrayList<BarEntry> valsCom1, ArrayList<BarEntry> valsCom2) {
        BarDataSet set1 = new BarDataSet(valsCom1, "全球水平");
        set1.setValueTextColor(Color.rgb(33, 190, 225));
        set1.setColor(Color.rgb(33, 190, 225));
        BarDataSet set2 = new BarDataSet(valsCom2, "我的企业");
        set2.setColor(Color.rgb(255, 166, 11));
        set2.setValueTextColor(Color.rgb(255, 166, 11));
        // Passing set2 first gives the "我的企业" series the first slot inside each group when
        // groupBars places the bars.
        BarData data = new BarData(set2, set1);
        data.setValueFormatter(new LargeValueFormatter());
        barChart.setData(data);
        barChart.setVisibility(View.VISIBLE);

        data.setValueTextSize(8f);
        // Replaces the LargeValueFormatter set just above, so bar values are drawn only through
        // PercentValueFormatter.
        data.setValueFormatter(new PercentValueFormatter());
        barChart.getBarData().setBarWidth(0.4f);
        barChart.getXAxis().setAxisMinimum(0.5f);
        float groupSpace = 0.2f;
        float barSpace = 0.0f;
        // With two series, a bar width of 0.4 and no bar space, the group width is (0.4 + 0) * 2 +
        // 0.2 = 1.0.
        float tempSize = barChart.getBarData().getGroupWidth(groupSpace, barSpace);
        // For 3 rows: 0.5 + 1.0 * 3 = 3.5. Groups then span 0.5–1.5, 1.5–2.5 and 2.5–3.5, centred
        // on x 1, 2 and 3, which the axis formatter maps to rows 0, 1 and 2.
        float axisMax = 0.5f + tempSize * reportItems.size();
        barChart.getXAxis().setAxisMaximum(axisMax);
        barChart.groupBars(0.5f, groupSpace, barSpace);
        barChart.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChart.invalidate();
    }

    /**
     * Appends one entry per series for a row at x = index + 1. The series are crossed: valsCom1,
     * plotted as "全球水平", takes value2, while valsCom2 takes value1.
     */
    private void addData(NewReportDetailsItemBean bean, int index, ArrayList<BarEntry> valsCom1,
                         ArrayList<BarEntry> valsCom2) {
        // Both values must parse as floats. A null or empty value becomes "0", so it is plotted as
        // a zero bar. The log lines parse the value before the entries are built.
        String value1 = TextUtils.isEmpty(bean.getValue1()) ? "0" : bean.getValue1();
        String value2 = TextUtils.isEmpty(bean.getValue2()) ? "0" : bean.getValue2();
        LogUtils.log(TAG, "value1=" + value1 + "," + Float.parseFloat(value1));
        LogUtils.log(TAG, "value2=" + value2 + "," + Float.parseFloat(value2));
        // Example: index 0 with value1 "35" and value2 "20" gives (1, 20) in valsCom1 and (1, 35)
        // in valsCom2.
        valsCom1.add(new BarEntry(index + 1, Float.parseFloat(value2)));

        valsCom2.add(new BarEntry(index + 1, Float.parseFloat(value1)));
    }

    /**
     * Reads the session id, inType and answer big type from the intent before initComponents.
     * Later steps depend on them: initListViews checks inType, and initExtra needs the session id.
     * The loading dialog is shown at once and is dismissed by the request callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_c_report);
        sessionId = getIntent().getStringExtra("session_ids");
        loadingDialog = ProgressDialog2.showProgress(this, getString(R.string.request_data));
        nameIndexMap = new HashMap<String, Integer>();
        inType = getIntent().getStringExtra("inType");
        answerBigType = getIntent().getStringExtra("answer_big_type");
        tipDialog = new MbaTipDialog(this);
        initComponents();
    }

    /**
     * Both footer buttons share this handler, and each tap first passes AppUtils.canClick. The
     * finish button closes the screen. The other button depends on inType: "history" opens the
     * share form, "answer" moves to the next report, and any other value does nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish_reportA:
                if (AppUtils.canClick()) {
                    finish();
                }
                break;
            case R.id.btn_agin_reportA:
                if (AppUtils.canClick()) {
                    if (!TextUtils.isEmpty(inType)) {
                        if ("history".equals(inType)) {
                            reportDialog.show();
                            DialogUtils.applyWideSize(reportDialog, this);
                        } else if ("answer".equals(inType)) {
                            // The next screen gets the same session id and answer big type, with
                            // inType "answer".
                            finish();
                            Intent intent = new Intent(NewReportCActivity.this, ClassisFinanceActivity.class);
                            intent.putExtra("inType", "answer");
                            intent.putExtra("session_ids", sessionId);
                            intent.putExtra("answer_big_type", answerBigType);
                            startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates reportItems and its adapter and attaches them to the list. Only after that does
     * initListViews add the header and footer, which the listeners below depend on.
     */
    @Override
    protected void initLayout() {
        initTitleBar(getResources().getString(R.string.report_title));
        initShare();
        listView = (ListView) findViewById(R.id.listview);
        questionMark = (ImageView) findViewById(R.id.question_mark);
        reportItems = new ArrayList<NewReportDetailsItemBean>();
        reportAdapter = new ReportSummaryAdapter(NewReportCActivity.this, reportItems,
                R.layout.new_report_c_item);
        listView.setAdapter(reportAdapter);
        chartContainer = (LinearLayout) findViewById(R.id.reportc_liner);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chartContainer.getLayoutParams();
        // The chart container takes 45% of the screen height; for a 1920 px screen that is (int)
        // 864.0 = 864 px.
        params.height = (int) (screenHeight * 0.45);
        barChart = (HorizontalBarChart) findViewById(R.id.report_c_chart);
        initShareDialog();
        initListViews();
    }

    /**
     * Styles the chart after its data is set. It disables dragging, scaling, grid lines and both
     * value axes, puts the legend at the top right, labels the x axis with row names and attaches
     * the marker view.
     */
    private void chartPors() {
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getXAxis().setDrawGridLines(false);
        Description description = barChart.getDescription();
        description.setEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setDrawInside(false);
        legend.setYEntrySpace(2f);
        legend.setXEntrySpace(15f);
        legend.setTextSize(12f);
        XAxis xAxis = barChart.getXAxis();
        // Asks for one label per row, but the count is not forced, so the chart may place labels
        // at other values.
        xAxis.setLabelCount(reportItems.size(), false);
        xAxis.setTextSize(12f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Bars start at x = 1, so the label of bar x is item x - 1
        xAxisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return reportItems.get((int) value - 1).getName1();
            }
        };
        xAxis.setValueFormatter(xAxisFormatter);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(20f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
        barChart.setExtraLeftOffset(10);
        barChart.setExtraTopOffset(10);
        // The marker gets the same formatter, row list and name map, so its positions line up with
        // the axis labels and the list.
        NewChartCMarkerView mv = new NewChartCMarkerView(NewReportCActivity.this, R.layout.report_vertical_sign,
                xAxisFormatter);
        mv.setChartView(barChart);
        mv.setListData(reportItems, nameIndexMap);
        mv.setReportConClick(new ReportClickListener() {
            @Override
            public void onReportItemClick(int position) {
                LogUtils.log(TAG, "点击了第几个position=" + position);
                // Marks the scroll as started from the marker, so the idle callback may correct
                // where it ends. A finger drag clears the mark.
                scrollPending = true;
                // The list has a header view, hence the offset of one
                scrollTargetPosition = position + 1;
                listView.smoothScrollToPositionFromTop(scrollTargetPosition, 0);
            }
        });
        barChart.setMarkerView(mv);
    }

    private IAxisValueFormatter xAxisFormatter;

    @Override
    protected void initDataLoad() {
    }

    /**
     * Builds the footer (course and book lists plus the two buttons) and the header, and adds both
     * to the main list. It then creates the book and course adapters over empty lists that
     * fillReportData fills later.
     */
    private void initListViews() {
        courseFooterView = LayoutInflater.from(this).inflate(R.layout.report_details_course_layout,
                null);
        courseLinear = (LinearLayout) courseFooterView.findViewById(R.id.course_linear);
        bookLinear = (LinearLayout) courseFooterView.findViewById(R.id.book_linear);
        listView.addFooterView(courseFooterView);
        courseListView = (MyListview) courseFooterView.findViewById(R.id.courselistview);
        bookListView = (MyListview) courseFooterView.findViewById(R.id.bookslistview);
        finishButton = (Button) courseFooterView.findViewById(R.id.btn_finish_reportA);
        againButton = (Button) courseFooterView.findViewById(R.id.btn_agin_reportA);

        headerView = LayoutInflater.from(this).inflate(R.layout.report_details_c_header, null);
        listView.addHeaderView(headerView);

        hideInitView();
        // In answer mode the finish button is shown again and the second button reads as the
        // next-report label.
        if (!TextUtils.isEmpty(inType) && "answer".equals(inType)) {
            finishButton.setVisibility(View.VISIBLE);
            againButton.setText(getString(R.string.next_report));
        }
        bookList = new ArrayList<>();
        courseList = new ArrayList<>();
        courseAdapter = new ReportBookAdapter(this, R.layout.new_report_details_book_course_listviewitem, courseList);
        bookAdapter = new ReportBookAdapter(this, R.layout.new_report_details_book_course_listviewitem, bookList);
        courseListView.setAdapter(courseAdapter);
        bookListView.setAdapter(bookAdapter);
    }

    /**
     * The finish button starts hidden; only answer mode shows it again.
     */
    private void hideInitView() {
        finishButton.setVisibility(View.GONE);
    }

    /**
     * The form's confirm callback gives company, name and phone in that order; submitReport takes
     * them as phone, name, company.
     */
    private void initShareDialog() {
        reportDialog = new StudyReportDialog(this, R.style.Dialog, new StudyReportDialog
                .StudyReportListener() {
            @Override
            public void onCancel() {
                reportDialog.dismiss();
            }

            @Override
            public void onConfirm(String companyName, String name, String phone) {
                reportDialog.dismiss();
                submitReport(phone, name, companyName);
            }
        });
    }

    /**
     * Relies on initLayout having created the question mark, footer buttons, adapter and lists.
     * The book and course lists have no header, so their click positions index bookList and
     * courseList directly.
     */
    @Override
    protected void initListeners() {
        questionMark.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        againButton.setOnClickListener(this);

        reportAdapter.setOnDetailsClickListener(new ReportSummaryAdapter.OnDetailsClickListener() {
            @Override
            public void onDetailsClick(String messageContent) {
                tipDialog.showMessage(messageContent);
            }
        });
        // Finishes a scroll started from the chart marker once the list comes to rest
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A user drag cancels the pending correction, so the list is not pulled back after
                // the user takes over.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    scrollPending = false;
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && scrollPending) {
                    // If the smooth scroll stopped short of the target row, one more 300 ms scroll
                    // is made; the flag is then cleared either way.
                    if (listView.getFirstVisiblePosition() != scrollTargetPosition) {
                        listView.smoothScrollToPositionFromTop(scrollTargetPosition, 0, 300);
                    }
                    scrollPending = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!AppUtils.canClick()) {
                    return;
                }
                // Missing id, title or image fields are sent as empty strings rather than null.
                if (position < bookList.size()) {
                    ReportDetailsBookOrCourseBean bean = bookList.get(position);
                    String itemId = TextUtils.isEmpty(bean.getItem_id()) ? "" : bean.getItem_id();
                    String title = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();
                    String imgUrl = TextUtils.isEmpty(bean.getImg()) ? "" : bean.getImg();
                    Intent mIntent = new Intent(NewReportCActivity.this, BookDetailsActivity
                            .class);
                    mIntent.putExtra("id", itemId);
                    mIntent.putExtra("title", title);
                    mIntent.putExtra("img_url", imgUrl);
                    startActivity(mIntent);
                }
            }
        });
        courseListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!AppUtils.canClick()) {
                            return;
                        }
                        if (position < courseList.size()) {
                            ReportDetailsBookOrCourseBean bean = courseList.get(position);
                            String title = TextUtils.isEmpty(bean.getTitle()) ? "" : bean
                                    .getTitle();
                            String url = TextUtils.isEmpty(bean.getJump_url()) ? "" : bean
                                    .getJump_url();
                            Intent mIntent = new Intent(NewReportCActivity.this, WebViewActivity
                                    .class);
                            mIntent.putExtra("url", url);
                            mIntent.putExtra("title", title);
                            startActivity(mIntent);
                        }
                    }
                });
    }

    /**
     * A report is requested only when the intent carried a non-empty session id.
     */
    @Override
    protected void initExtra() {
        if (!TextUtils.isEmpty(sessionId)) {
            requestReportData(sessionId);
        }
    }

    private String inType = "";
    private String answerBigType = "";

    /**
     * Sends the request as parallel key and value arrays matched by index: type=panda,
     * session_id=s, repo_type=key_operating_indicators. The presenter is created lazily and shared
     * with submitReport.
     */
    private void requestReportData(String s) {
        loadingDialog.show();
        if (presenter == null) {
            presenter = new ReportDetailsPresenter();
        }
        ((ReportDetailsPresenter) presenter).getReportDetails(new String[]{"type", "session_id", "repo_type"}, new String[]{"panda",
                s, "key_operating_indicators"}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse dataBean) {
                loadingDialog.dismiss();
                NewReportDetailsResponse detailsResponse = (NewReportDetailsResponse) dataBean;
                // Only a response with result code "0" and non-null data fills the lists; any
                // other outcome shows a toast and leaves the screen as it was.
                if (detailsResponse != null && "0".equals(detailsResponse.getResultCode())) {
                    NewReportDetailsBean data = detailsResponse.getData();
                    if (data != null) {
                        fillReportData(data);
                        handler.sendEmptyMessage(0x1006);
                    } else {
                        ToastUtils.showLongToast(NewReportCActivity.this, getString(R.string
                                .not_data));
                    }
                } else {
                    ToastUtils.showLongToast(NewReportCActivity.this, getString(R.string
                            .request_data_fial));
                }
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                ToastUtils.showLongToast(NewReportCActivity.this, getString(R.string
                        .request_data_fial));
            }
        });
    }

    /**
     * Copies the response into the lists the adapters display, and hides the book or course
     * section when it has nothing to show.
     */
    private void fillReportData(NewReportDetailsBean data) {
        // An empty or null list keeps whatever rows were already there.
        if (data.getList() != null && data.getList().size() > 0) {
            reportItems.clear();
            reportItems.addAll(data.getList());
        }

        ReportDetailsRecommendBean recommend = data.getRecommend();
        if (recommend != null) {
            // Books and courses are appended, not replaced, onto the lists created in
            // initListViews.
            if (recommend.getBook() != null && recommend.getBook().size() > 0) {
                bookList.addAll(recommend.getBook());
            } else {
                bookLinear.setVisibility(View.GONE);
            }
            if (recommend.getCourse() != null && recommend.getCourse().size() > 0) {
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
     * Posts the share form with rep_type "market_share" and the big type of the first report row,
     * which is "" if no report has loaded.
     */
    private void submitReport(String phone, String name, String companyName) {
        loadingDialog.show();
        if (presenter == null) {
            presenter = new ReportDetailsPresenter();
        }
        ((ReportDetailsPresenter) presenter).enrollTrain(new String[]{"phone", "username",
                "company_name", "rep_type", "big_type"}, new String[]{phone, name,
                companyName, "market_share", bigType}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse dataBean) {
                loadingDialog.dismiss();
                if (dataBean != null && "0".equals(dataBean.getResultCode())) {
                    String msg = TextUtils.isEmpty(dataBean.getMsg()) ? getString(R.string.request_data_success) : dataBean.getMsg();
                    ToastUtils.showLongToast(NewReportCActivity.this, msg);
                } else {
                    ToastUtils.showLongToast(NewReportCActivity.this, getString(R.string
                            .request_data_fial));
                }
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                ToastUtils.showLongToast(NewReportCActivity.this, getString(R.string
                        .request_data_fial));
            }
        });
    }

    // Appends a percent sign, except for the bars at x 4, 6, 7, 8 and 9
    // and the axis entries 6, 7 and 8
    public class PercentValueFormatter implements IAxisValueFormatter, IValueFormatter {

        /**
         * Pattern "###,###,##0.00" groups thousands and always shows two decimals: 1234.5 gives
         * "1,234.50" and 0 gives "0.00".
         */
        protected DecimalFormat decimalFormat;

        public PercentValueFormatter() {
            decimalFormat = new DecimalFormat("###,###,##0.00");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler
                viewPortHandler) {
            // A bar's x is rounded to find its row number. Row k's group spans k − 0.5 to k + 0.5,
            // so both of its bars round to k. Row 4, the fifth bar group, therefore prints
            // "12.50", while row 1 prints "12.50%".
            return (Math.round(entry.getX()) == 4
                    || Math.round(entry.getX()) == 6
                    || Math.round(entry.getX()) == 7
                    || Math.round(entry.getX()) == 8
                    || Math.round(entry.getX()) == 9) ? "" + decimalFormat.format(value) :
                    decimalFormat.format(value) + "%";
        }

        @Override
        public String getFormattedValue(float value, AxisBase base) {
            // The axis overload compares against entries 6 to 8 of the axis, so it needs at least
            // nine axis entries; here the formatter is only set on the bar data.
            return (base.mEntries[6] == value || base.mEntries[7] == value
                    || base.mEntries[8] == value
                    ) ? "" + decimalFormat.format(value) : decimalFormat.format(value) + "%";
        }
    }

    private View courseFooterView;
    private MyListview bookListView;
    private MyListview courseListView;
    private ReportBookAdapter courseAdapter;
    private ReportBookAdapter bookAdapter;
    private List<ReportDetailsBookOrCourseBean> bookList;
    private List<ReportDetailsBookOrCourseBean> courseList;
    private Button finishButton;
    private Button againButton;
    private LinearLayout courseLinear;
    private LinearLayout bookLinear;
    private View headerView;

    /**
     * Header-adjusted list position the marker asked for: marker position 2 gives list position 3.
     */
    private int scrollTargetPosition = 0;
    boolean scrollPending = false;
}
