/*
 * Shows a report screen that takes a list of result items and renders it twice: as a horizontal
 * grouped bar chart comparing two values per item, and as a list built from the same items. A
 * presenter is attached while the view is on screen; it delivers data through showReportC, errors
 * through showError, and the confirmation text through showProgressDialog. Tapping a bar's marker
 * scrolls the page to the matching list row. A message handler closes the confirmation dialog
 * after a delay, and detaching from the window cancels that message and dismisses the dialog.
 */
package com.melsator.furturemap_2.ui.views;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.ReportCContract;
import com.melsator.furturemap_2.contract.ReportClickListener;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.TokenUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.bean.ReportBBean;
import com.melsator.furturemap_2.model.bean.ReportReultC;
import com.melsator.furturemap_2.ui.activitys.report.ReportBActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportCActivity;
import com.melsator.furturemap_2.ui.adapters.ReportBAdapter;
import com.melsator.furturemap_2.widget.ChartCMarkerView;
import com.melsator.furturemap_2.widget.FullyLinearLayoutManager;
import com.melsator.furturemap_2.widget.RecerlyViewScrollview;
import com.melsator.furturemap_2.widget.RecycleViewDivider;
import com.melsator.furturemap_2.widget.ShareDialog;
import com.melsator.furturemap_2.widget.StudyReportDialog;
import com.melsator.furturemap_2.widget.SubmitSuccessDialog;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The hosting context must be a ReportCActivity, because initViews casts it to build the message
 * handler and any other context throws ClassCastException there.
 */
public class ReportCView extends RootView<ReportCContract.ReportCPresenter> implements View.OnClickListener, ReportCContract.ReportCViewContract, ReportClickListener {

    private RelativeLayout titleLayout;
    private RecyclerView recyclerView;
    private HorizontalBarChart chart;
    private ReportBAdapter adapter;
    private List<ReportBBean> reportBList;
    private RelativeLayout backLayout;

    private RecerlyViewScrollview scrollView;
    private Button againButton, finishButton;
    private ImageView questionMarkView;

    private String reportType = "";
    private int position = -1;
    /**
     * Only showReportC and showError write this field: showReportC sets 4 on every branch, and
     * showError sets 1 or 2.
     */
    private int state = 0;//0:默认 1：重新开始 2:完成提交数据后显示 继续
    /**
     * Despite its name, this holds the contact-details dialog; its confirm callback submits the
     * report through the presenter.
     */
    private StudyReportDialog shareDialog;
    private SubmitSuccessDialog progressDialog;
    /**
     * Runs the delayed dismissal of progressDialog; message 1001 is the only code it acts on.
     */
    private MessageHandler handler;

    private IAxisValueFormatter xAxisFormatter;

    private int[] titleResIds = {
            R.string.report_c_one_title, R.string.report_c_two_title,
            R.string.report_c_three_title, R.string.report_c_four_title,
            R.string.report_c_five_title, R.string.report_c_six_title,
            R.string.report_c_seven_title, R.string.report_c_eight_title,
            R.string.report_c_nine_title
    };

    /**
     * Supplies the x-axis labels, indexed by bar x minus one: x = 1 reads index 0 and x = 9 reads
     * index 8, so the chart can label at most nine items.
     */
    private int[] narrowResIds = {
            R.string.report_c_one_narrow, R.string.report_c_two_narrow,
            R.string.report_c_three_narrow, R.string.report_c_four_narrow,
            R.string.report_c_five_narrow, R.string.report_c_six_narrow,
            R.string.report_c_seven_narrow, R.string.report_c_eight_narrow,
            R.string.report_c_nine_narrow
    };

    private LinearLayout textLayout;
    private FullyLinearLayoutManager layoutManager;
    private ShareDialog shareMenu;

    public ReportCView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setPresenter(ReportCContract.ReportCPresenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so a view that was given
        // one always holds a non-null presenter.
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public void showReportC(List<ReportReultC> list, String reportType, int grcc) {
        // A list of fewer than three items logs an empty unit.
        LogUtils.debug("results7", (list.size() > 2 ? list.get(2).getUnit() : "") + "");
        this.reportType = reportType;
        // Every branch sets state to 4 and shows againButton with the report-contents text; only
        // "post" also shows finishButton.
        if (reportType.equals("post")) {
            againButton.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.VISIBLE);
            state = 4;
            againButton.setText(context.getResources().getString(R.string.text_report_contents));

        } else if (reportType.equals("gets")) {
                // For "gets", the branch is chosen by the select type stored with the saved
                // tokens.
                if (TokenUtils.loadTokens(context).getSelect_type().equals("1")) {
                    againButton.setVisibility(View.VISIBLE);
                    state = 4;
                    againButton.setText(context.getResources().getString(R.string.text_report_contents));
                    if (state == 3) {
                        againButton.setText(context.getResources().getString(R.string.see_report_next_text));
                    }
                } else {
                    state = 4;
                    againButton.setVisibility(View.VISIBLE);
                    againButton.setText(context.getResources().getString(R.string.text_report_contents));
                }

        } else {
            state = 4;
            againButton.setVisibility(View.VISIBLE);
            againButton.setText(context.getResources().getString(R.string.text_report_contents));
        }
        // Each result item becomes one list row: value1 and value2 are each joined to the item's
        // unit as text, and the two labels and intro title are fixed strings.
        reportBList = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            ReportBBean reportB = new ReportBBean();
            reportB.setReportBTitle(list.get(index).getTitle());
            reportB.setReportBCompany("我的企业");
            reportB.setReportBunicorn("全球水平");
            reportB.setReportpercentage((list.get(index).getValue1()) + list.get(index).getUnit());
            reportB.setReportpercentagetwo((list.get(index).getValue2()) + list.get(index).getUnit());
            reportB.setReportintroduce_title("PAM-市场总量");
            reportB.setReportintroduce(list.get(index).getContent());
            reportBList.add(reportB);
        }
        LogUtils.debug("results7", "处理 list=" + list.size() + ",mListReportB=" + reportBList.size());
        // setChartData has to run first, because it installs the data and groups the bars;
        // setupChart then sets the axis formatter, legend and marker on that chart.
        setChartData(list);
        setupChart();
        // A new adapter is created on each call, so repeated results replace the list rather than
        // add to it.
        adapter = new ReportBAdapter(context, reportBList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.activity_report_c_view, this);
    }

    @Override
    protected void initViews() {
        titleLayout = findViewById(R.id.lin_biaoti);
        // Top padding equal to the status bar height keeps the title clear of the status bar.
        titleLayout.setPadding(0, AppUtils.statusBarHeight, 0, 0);
        recyclerView = findViewById(R.id.reportb_recylerview);
        chart = findViewById(R.id.report_c_chart);
        // The chart stays hidden until setChartData gives it data and makes it visible.
        chart.setVisibility(INVISIBLE);

        backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollview_pic);
        againButton = findViewById(R.id.btn_agin_reportB);
        againButton.setOnClickListener(this);
        finishButton = findViewById(R.id.btn_finish_reportC);
        finishButton.setOnClickListener(this);
        questionMarkView = findViewById(R.id.question_mark);
        questionMarkView.setOnClickListener(this);
        textLayout = findViewById(R.id.txt_linc);
        // The handler keeps only a weak reference to the activity, so a pending message does not
        // keep the activity alive.
        handler = new MessageHandler((ReportCActivity) context);
        shareDialog = new StudyReportDialog(context, R.style.Dialog, new StudyReportDialog.StudyReportListener() {
            @Override
            public void onCancel() {
                shareDialog.dismiss();
            }

            @Override
            public void onConfirm(String main, String linkman, String phone) {
                // The contact fields from the dialog are passed with a fixed report kind,
                // "company_valuation", and the number 1.
                presenter.submitReport(context, phone, linkman, main, "company_valuation", 1);
            }
        });
        initRecyclerView();
        shareMenu = new ShareDialog();
        // The share menu's dialog is built once here and later shown by the question-mark button.
        shareMenu.createDialog(getContext());
        shareMenu.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                // The two share targets use the same page and title; this one sends the
                // description with a last argument of 0, and the circle share below sends an empty
                // description with 1.
                WeChatShare.shareWebpage("http://h5.share.example/WXShare/Html/WXShare.html", getResources().getString(R.string.reportCShareTitle), getResources().getString(R.string.reportCShareDescription), getContext(), 0);
            }

            @Override
            public void onCircleShare() {
                WeChatShare.shareWebpage("http://h5.share.example/WXShare/Html/WXShare.html", getResources().getString(R.string.reportCShareTitle), "", getContext(), 1);
            }
        });
    }

    /**
     * Each item i gives two bars at x = i + 1: value2 goes into the set labelled 全球水平 and value1
     * into the one labelled 我的企业.
     */
    private void setChartData(List<ReportReultC> list) {
        ArrayList<BarEntry> companyEntries = new ArrayList<>();
        ArrayList<BarEntry> unicornEntries = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            companyEntries.add(new BarEntry(index + 1, list.get(index).getValue2()));
            unicornEntries.add(new BarEntry(index + 1, list.get(index).getValue1()));
        }
        BarDataSet set1;
        BarDataSet set2;
        set1 = new BarDataSet(companyEntries, "全球水平");
        set1.setValueTextColor(Color.rgb(33, 190, 225));
        set1.setColor(Color.rgb(33, 190, 225));
        set2 = new BarDataSet(unicornEntries, "我的企业");
        set2.setColor(Color.rgb(255, 166, 11));
        set2.setValueTextColor(Color.rgb(255, 166, 11));
        // Passing set2 first puts the 我的企业 bars first in each group.
        BarData data = new BarData(set2, set1);
        data.setValueFormatter(new LargeValueFormatter());
        chart.setData(data);
        chart.setVisibility(VISIBLE);
        data.setValueTextSize(8);
        // This formatter replaces the LargeValueFormatter set just above, so the labels the chart
        // draws come from PercentValueFormatter.
        data.setValueFormatter(new PercentValueFormatter());
        float groupSpace = 0.2f;
        float barSpace = 0.0f;
        float barWidth = 0.4f;
        // (0.4 + 0.0) * 2 + 0.2 = 1.00 per group
        chart.getBarData().setBarWidth(barWidth);
        // 设置x轴显示的最小值
        chart.getXAxis().setAxisMinimum(0.5f);
        // 设置x轴显示的最大值
        chart.getXAxis().setAxisMaximum(
                chart.getBarData().getGroupWidth(groupSpace, barSpace) * 9
                        + 0.5f);
        // Grouping starts at 0.5 with a group width of 1.0, so group k spans 0.5 + k to 1.5 + k
        // and centres on x = k + 1. With nine groups the axis maximum works out to 1.0 × 9 + 0.5 =
        // 9.5, which is the end of the last group.
        chart.groupBars(0.5f, groupSpace, barSpace);
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        chart.invalidate();
    }

    @Override
    public void onReportItemClick(int position) {
        // Used as the marker view's click callback, set in setupChart. The row at that position
        // must be laid out, because a null from findViewByPosition throws here. The row's y offset
        // plus 380 pixels is the scroll target.
        int height = (int) layoutManager.findViewByPosition(position).getY();
        scrollView.scrollTo(0, height + 380);
    }

    private void setupChart() {
        // Turning off drag and scale keeps the chart fixed, so the marker taps fed into
        // onReportItemClick land on a stable layout.
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        // 是否显示x轴和y轴上的网格
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setDrawInside(false);
        l.setYEntrySpace(2f);
        l.setXEntrySpace(15f);
        l.setTextSize(12f);

        XAxis xAxis = chart.getXAxis();
        // Nine labels match the nine entries in narrowResIds; the false flag lets the library
        // choose label positions instead of forcing them.
        xAxis.setLabelCount(9, false);
        xAxis.setTextSize(14f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // An axis value outside 1 to 9 would give an index outside narrowResIds and throw.
                return getResources().getString(narrowResIds[(int) value - 1]);
            }
        };
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(20f);
        leftAxis.setAxisMinimum(0f);
        // The left axis still keeps a 0 minimum and 20 percent headroom even though it is not
        // drawn, so bars start from zero.
        leftAxis.setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setExtraLeftOffset(10f);
        chart.setExtraTopOffset(10f);
        // The marker gets the same x formatter, so it can show the same item label as the axis.
        ChartCMarkerView markerView = new ChartCMarkerView(context, R.layout.report_vertical_sign, xAxisFormatter);
        markerView.setChartView(chart); // For bounds control
        markerView.setReportConClick(this);
        chart.setMarkerView(markerView);


    }

    public void initRecyclerView() {
        // The list sits inside a scroll view and uses this layout manager; onReportItemClick reads
        // row positions from it.
        layoutManager = new FullyLinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new RecycleViewDivider(
                1, 10, context.getResources().getColor(R.color.map_bg)));
        recyclerView.setFocusable(false);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                // The instanceof check means back does nothing if the view is hosted by another
                // context.
                if (context instanceof ReportCActivity) {
                    ((ReportCActivity) context).finish();
                }
                break;
            case R.id.question_mark:
                shareMenu.show2();
                break;
            case R.id.btn_agin_reportB:
                // applyWideSize runs after show, so it resizes a dialog that is already displayed.
                shareDialog.show();
                DialogUtils.applyWideSize(shareDialog, context);
                break;
            case R.id.btn_finish_reportC:
                // Opens the report B screen in "post" mode at group 0 and passes the stored
                // session id along.
                intent = new Intent(context, ReportBActivity.class);
                intent.putExtra("reportType", "post");
                intent.putExtra("groupPosition", 0);
                intent.putExtra("session_ids", TokenUtils.loadTokens(context).getSession_id());
                context.startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is detached first, so no result arrives after the view state below is torn
        // down.
        if (presenter != null) {
            presenter.detach();
        }
        attached = false;
        // Cancels a pending auto-dismiss, so the handler does not act on a view that has left the
        // window.
        handler.removeMessages(1001);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // context is cleared last because the earlier steps may still use it; any later callback
        // that reads context will throw NullPointerException.
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            // Attaching on each window attach pairs with the detach in onDetachedFromWindow, so
            // the presenter only talks to a view that is on screen.
            presenter.attachView(this);
        }
        attached = true;
    }

    @Override
    public void showError(String error) {
        // The first branch needs both the "BEGIN_OBJECT" text and a position above 0. A position
        // of 0 takes the second branch whatever the error text. Any other case, such as the
        // default -1, leaves the button and state as they were.
        if (error.contains("BEGIN_OBJECT") && position > 0) {
            againButton.setVisibility(VISIBLE);
            againButton.setText(context.getResources().getString(R.string.report_restart_text));
            state = 1;
        } else if (position == 0) {
            againButton.setVisibility(VISIBLE);
            againButton.setText(context.getResources().getString(R.string.report_continue_text));
            state = 2;
        }
    }

    @Override
    public boolean isViewAttached() {
        return attached;
    }

    /**
     * Sets the position that showError checks; until it is called the position is -1.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Values are formatted with two decimals and grouping commas, so 1234.5 becomes "1,234.50".
     * Some values get a trailing "%" and some do not.
     */
    public class PercentValueFormatter implements IValueFormatter, IAxisValueFormatter {
        protected DecimalFormat decimalFormat;

        public PercentValueFormatter() {
            decimalFormat = new DecimalFormat("###,###,##0.00");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axisBase) {
            // The axis variant needs at least nine computed axis entries, because it reads indexes
            // 6 to 8. A value equal to one of those entries is shown without "%".
            if (axisBase.mEntries[6] == value || axisBase.mEntries[7] == value || axisBase.mEntries[8] == value) {
                return "" + decimalFormat.format(value);
            } else {
                return decimalFormat.format(value) + "%";
            }
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
            // The x position is rounded before comparing, so bars shifted by grouping still match.
            // Groups 4, 6, 7, 8 and 9 show plain numbers, so 12.5 at x = 4 gives "12.50". The
            // other groups get a percent sign, so 12.5 at x = 2 gives "12.50%".
            if (Math.round(entry.getX()) == 4 || Math.round(entry.getX()) == 6 || Math.round(entry.getX()) == 7 || Math.round(entry.getX()) == 8 || Math.round(entry.getX()) == 9) {
                return "" + decimalFormat.format(value);
            } else {
                return decimalFormat.format(value) + "%";
            }
        }
    }

    @Override
    public void showProgressDialog(String text) {
        // Closes the contact dialog and queues message 1001 to fire 3000 ms later. When it fires,
        // the handler closes the success dialog created below if it is still showing.
        shareDialog.dismiss();
        handler.sendEmptyMessageDelayed(1001, 3000);
        progressDialog = new SubmitSuccessDialog(context, R.style.Dialog, text);
        progressDialog.show();
        DialogUtils.applyNarrowSize(progressDialog, context);
    }

    public void hideProgressDialog() {

    }

    class MessageHandler extends Handler {
        WeakReference<ReportCActivity> mActivityReference = null;

        MessageHandler(ReportCActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReportCActivity activity = mActivityReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1001:
                        // This reads progressDialog without a null check, so it relies on
                        // showProgressDialog having set the field before the message was sent.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
