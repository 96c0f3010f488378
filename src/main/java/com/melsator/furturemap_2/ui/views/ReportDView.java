/*
 * Shows a valuation report screen and the actions around it. When the presenter calls showReportD,
 * each result becomes a list row, and the first three values become three overlapping peaks on a
 * line chart. Tapping a peak scrolls the outer scroll view to the matching row. The buttons open a
 * submit dialog, whose confirm goes to presenter.submitReport, or launch ReportCActivity;
 * showSubmitSuccess then shows a tip that DismissHandler closes three seconds later. setPresenter
 * must come before attaching so the presenter is bound, setNowPostion must come before showError
 * for its branches to apply, and once detached the view has no context left.
 */
package com.melsator.furturemap_2.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.ReportDContract;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.util.TokenUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.bean.ReportABean;
import com.melsator.furturemap_2.model.bean.ReportReultD;
import com.melsator.furturemap_2.ui.activitys.report.ReportCActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportDActivity;
import com.melsator.furturemap_2.ui.adapters.ReportAAdapter;
import com.melsator.furturemap_2.widget.FullyLinearLayoutManager;
import com.melsator.furturemap_2.widget.RecerlyViewScrollview;
import com.melsator.furturemap_2.widget.RecycleViewDivider;
import com.melsator.furturemap_2.widget.ShareDialog;
import com.melsator.furturemap_2.widget.StudyReportDialog;
import com.melsator.furturemap_2.widget.SubmitSuccessDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 估值报告D。
 *
 */

public class ReportDView extends RootView<ReportDContract.Presenter> implements View.OnClickListener, ReportDContract.ReportView {

    /**
     * Tapping it finishes the host activity, but only when the context is a ReportDActivity.
     */
    private RelativeLayout backLayout;

    /**
     * Rebuilt from scratch on each showReportD call, one bean per result in result order, and
     * handed to a new adapter.
     */
    private List<ReportABean> reportItems;

    private RecyclerView recyclerView;
    private ReportAAdapter adapter;

    private Button restartButton;

    /**
     * Padded at the top by the status bar height in initViews so the title sits below the status
     * bar.
     */
    private RelativeLayout titleLayout;

    /**
     * Shown explicitly only in the showReportD branch where the position is -1; the other branch
     * leaves its visibility as the layout set it.
     */
    private Button finishButton;
    private LineChart lineChart;
    private RecerlyViewScrollview scrollView;

    /**
     * Shared by the list and the chart's selection listener, which asks it for the laid-out rows
     * at positions 0 to 2 to find their Y offsets.
     */
    private FullyLinearLayoutManager layoutManager;
    private StudyReportDialog inputDialog;
    private SubmitSuccessDialog tipDialog;
    private ShareDialog helpDialog;

    /**
     * Created in initViews and used only for message 1001, the delayed dismissal of tipDialog.
     */
    private DismissHandler handler;
    private ImageView questionMarkView;
    private TextView titleText;

    /**
     * Stays -1 until setNowPostion is called. showError and showReportD branch on it.
     */
    private int nowPosition = -1;

    /**
     * Starts at 0. showError sets it to 1 (restart text) or 2 (continue text), and showReportD
     * sets it to 4 in both of its branches.
     */
    private int reportState = 0;

    /**
     * Empty until showReportD sets "post" when the position is -1 and "get" otherwise.
     */
    private String reportType = "";

    public ReportDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(ReportDContract.Presenter presenter) {
        // Fails fast with a NullPointerException on null, so the later presenter calls in the
        // dialog listener and attach hooks can rely on it.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String error) {
        // Needs a non-null error because contains is called on it directly. The first branch needs
        // both a message containing "BEGIN_OBJECT" and a position above 0. Position 0 takes the
        // second branch whatever the message says. For any other case, such as position -1 or
        // position 3 with a different message, nothing changes.
        if (error.contains("BEGIN_OBJECT") && nowPosition > 0) {
            restartButton.setVisibility(View.VISIBLE);
            restartButton.setText(context.getResources().getString(R.string.report_restart_text));
            reportState = 1;
        } else if (nowPosition == 0) {
            restartButton.setVisibility(View.VISIBLE);
            restartButton.setText(context.getResources().getString(R.string.report_continue_text));
            reportState = 2;
        }
    }

    @Override
    protected View getLayout() {
        // Inflates the layout with this view as the parent and attaches it, so the findViewById
        // calls in initViews search this view's own subtree.
        return inflate(context, R.layout.activity_report_d_view, this);
    }

    @Override
    protected void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.lin_biaoti);
        titleLayout.setPadding(0, AppUtils.statusBarHeight, 0, 0);
        recyclerView = (RecyclerView) findViewById(R.id.report_recylerview);
        backLayout = (RelativeLayout) findViewById(R.id.back);

        backLayout.setOnClickListener(this);


        scrollView = (RecerlyViewScrollview) findViewById(R.id.scrollview_pic);
        restartButton = (Button) findViewById(R.id.btn_agin_reportA);
        restartButton.setOnClickListener(this);
        finishButton = (Button) findViewById(R.id.btn_finish_reportD);
        finishButton.setOnClickListener(this);
        lineChart = (LineChart) findViewById(R.id.report_f_chart);
        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        titleText = (TextView) findViewById(R.id.reportb_txts);
        questionMarkView.setOnClickListener(this);
        // The cast requires the hosting context to be a ReportDActivity; any other context throws
        // ClassCastException here, before the dialogs are built.
        handler = new DismissHandler((ReportDActivity) context);


        inputDialog = new StudyReportDialog(context, R.style.Dialog, new StudyReportDialog.StudyReportListener() {
            @Override
            public void onCancel() {
                inputDialog.dismiss();
            }

            @Override
            public void onConfirm(String money, String share, String email) {
                // The dialog stays open after confirm; showSubmitSuccess is what dismisses it once
                // the presenter reports success.
                presenter.submitReport(context, email, share, money, "company_valuation", 1);
            }
        });

        initRecyclerView();
        helpDialog = new ShareDialog();
        helpDialog.createDialog(getContext());
        helpDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {

                // The friend share passes scene 0 and includes a description string.
                WeChatShare.shareWebpage("http://share.example/WXShare/Html/WXShare.html", ReportDView.this.getResources().getString(R.string.reportBShareTitle), ReportDView.this.getResources().getString(R.string.reportBShareDescription), ReportDView.this.getContext(), 0);
            }

            @Override
            public void onCircleShare() {

                // The timeline share passes scene 1 and an empty description, so only the title
                // goes with the link.
                WeChatShare.shareWebpage("http://share.example/WXShare/Html/WXShare.html", ReportDView.this.getResources().getString(R.string.reportBShareTitle), "", ReportDView.this.getContext(), 1);
            }
        });
    }

    public void initRecyclerView() {

        // The list uses the same manager instance that the chart listener later queries with
        // findViewByPosition.
        layoutManager = new FullyLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(1, 10, context.getResources().getColor(R.color.map_bg)));
        recyclerView.setFocusable(false);

    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Requires at least three results, because indices 0, 1 and 2 are read directly. Each value
     * becomes a triangle of three entries: zero, the value, zero. The peaks sit at x=2, 3 and 4,
     * and each triangle's base overlaps the next one's. For example, values 5, 8 and 3 give peaks
     * (2,5), (3,8) and (4,3) on bases spanning x 1 to 3, 2 to 4 and 3 to 5.
     */
    private void loadChartData(List<ReportReultD> data) {
        float valueCp = data.get(0).getValue();
        float valueCer = data.get(1).getValue();
        float valuePer = data.get(2).getValue();

        ArrayList<Entry> values1 = new ArrayList<>();


        values1.add(new Entry(1, 0));
        values1.add(new Entry(2, valueCp));
        values1.add(new Entry(3, 0));

        LineDataSet setCp = new LineDataSet(values1, "当前现金流价值");
        setCp.setLineWidth(1f);
        setCp.setColor(Color.rgb(144, 212, 228));
        setCp.setHighLightColor(Color.rgb(144, 212, 228));
        setCp.setCircleColor(Color.rgb(144, 212, 228));
        setCp.setDrawValues(false);
        setCp.setDrawCircles(false);
        setCp.setValueTextSize(10f);
        setCp.setDrawFilled(true);
        // Loading a color resource as a drawable gives a solid fill under the curve in that color.
        Drawable drawable = ContextCompat.getDrawable(context, R.color.report_f_cfv);
        setCp.setFillDrawable(drawable);

        // A new LineDataSet starts in LINEAR mode, so this toggle sets HORIZONTAL_BEZIER, which
        // makes each triangle a rounded hump.
        setCp.setMode(setCp.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER
                ? LineDataSet.Mode.LINEAR
                : LineDataSet.Mode.HORIZONTAL_BEZIER);
        // This later call overrides the setDrawValues(false) above. Together with the formatter
        // below, only the peak gets a label.
        setCp.setDrawValues(true);
        setCp.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                // Blanks the base points so one number is drawn per series. For entry (2, 5.0)
                // this returns "5.0"; for (1, 0) or (3, 0) it returns "".
                return entry.getX() == 2 ? value + "" : "";
            }
        });


        ArrayList<Entry> values2 = new ArrayList<>();


        values2.add(new Entry(2, 0));
        values2.add(new Entry(3, valueCer));
        values2.add(new Entry(4, 0));

        LineDataSet setCer = new LineDataSet(values2, "现有公司估值");
        setCer.setLineWidth(1f);
        setCer.setCircleRadius(2f);
        setCer.setColor(Color.rgb(139, 232, 171));
        setCer.setCircleColor(Color.rgb(139, 232, 171));
        setCer.setDrawValues(false);
        setCer.setDrawCircles(false);
        setCer.setDrawFilled(true);
        setCer.setValueTextSize(10f);
        Drawable drawable2 = ContextCompat.getDrawable(context, R.color.report_f_civ);
        setCer.setFillDrawable(drawable2);
        setCer.setMode(setCer.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER
                ? LineDataSet.Mode.LINEAR
                : LineDataSet.Mode.HORIZONTAL_BEZIER);
        setCer.setDrawValues(true);
        setCer.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                // Same rule as the first series, keyed to this series' peak at x=3.
                return entry.getX() == 3 ? value + "" : "";
            }
        });


        ArrayList<Entry> values3 = new ArrayList<>();
        values3.add(new Entry(3, 0));
        values3.add(new Entry(4, valuePer));
        values3.add(new Entry(5, 0));

        LineDataSet setPer = new LineDataSet(values3, "潜在公司估值");
        setPer.setLineWidth(1f);
        setPer.setCircleRadius(2f);
        setPer.setColor(Color.rgb(214, 130, 119));
        setPer.setHighLightColor(Color.rgb(214, 130, 119));
        setPer.setCircleColor(Color.rgb(214, 130, 119));
        setPer.setDrawValues(false);
        setPer.setDrawCircles(false);
        setPer.setDrawFilled(true);
        setPer.setValueTextSize(10f);
        Drawable drawable3 = ContextCompat.getDrawable(context, R.color.report_f_piv);
        setPer.setFillDrawable(drawable3);
        setPer.setMode(setPer.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER
                ? LineDataSet.Mode.LINEAR
                : LineDataSet.Mode.HORIZONTAL_BEZIER);

        setPer.setDrawValues(true);
        setPer.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                // Same rule again, keyed to the peak at x=4.
                return entry.getX() == 4 ? value + "" : "";
            }
        });


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // 添加数据集
        dataSets.add(setCp);
        dataSets.add(setCer);
        dataSets.add(setPer);

        // 创建chart数据对象
        LineData data1 = new LineData(dataSets);

        //设置数据
        lineChart.setVisibility(View.VISIBLE);
        // Setting the data before configureChart means the animateX call there animates these
        // series.
        lineChart.setData(data1);


    }


    private void configureChart() {
        XAxis xAxis = lineChart.getXAxis();

        xAxis.setTextSize(14f);
        xAxis.setTextColor(context.getResources().getColor(R.color.black));

        // Forcing exactly 5 labels matches the five x positions 1 to 5 used by the series,
        // although the labels are turned off further down.
        xAxis.setLabelCount(5, true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight();

        leftAxis.setLabelCount(0, false);

        // Pinning the minimum to 0 keeps every triangle's zero-valued base on the bottom edge.
        leftAxis.setAxisMinimum(0f);

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // Casting to int truncates, so 3.7 becomes "3" followed by the unit suffix. Left
                // axis labels are disabled below, so this output is not drawn while that stays
                // off.
                return String.valueOf((int) v) + "亿";
            }
        });

        rightAxis.setEnabled(false);
        lineChart.getAxisLeft().setDrawLabels(false);
        lineChart.getXAxis().setDrawLabels(false);
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setTextColor(getResources().getColor(R.color.text_black));
        l.setXEntrySpace(8f);
        l.setYOffset(15f);

        // Each call replays a 500 ms left-to-right reveal of whatever data is currently set.
        lineChart.animateX(500);
        // With drag and scale off, a tap on the chart acts only as a value selection, which the
        // listener below uses for scrolling.
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(true);
        lineChart.getDescription().setText("未来");
        lineChart.getDescription().setTextColor(getResources().getColor(R.color.text_black));
        lineChart.getDescription().setTextSize(12f);
        lineChart.getDescription().setYOffset(-20);
        lineChart.getDescription().setXOffset(-10);


        lineChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtils.log("report", v.getId() + ":");
            }
        });
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                LogUtils.log("report", v.getId() + ":" + event.getX());

                // Returning false leaves the event unconsumed, so the chart still does its own
                // highlight handling and value selection.
                return false;
            }
        });
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {


                LogUtils.log("report", e.getX() + ":" + "h:" + h.getX() + e.toString());
                // Branches on x alone, not on which series was hit. A zero-valued base point at
                // x=2, 3 or 4 triggers the same scroll as that peak. Each branch calls getY on the
                // manager's result directly, so it depends on that row being laid out; the scroll
                // target is the row's Y plus a fixed 350 px.
                if (e.getX() == 2) {

                    int top1 = (int) layoutManager.findViewByPosition(0).getY();
                    scrollView.scrollTo(0, top1 + 350);

                }
                if (e.getX() == 3) {
                    // Only the middle peak also scrolls the RecyclerView itself before the outer
                    // scroll view is moved.
                    scrollToItem(layoutManager, recyclerView, 1);
                    int top2 = (int) layoutManager.findViewByPosition(1).getY();
                    scrollView.scrollTo(0, top2 + 350);

                }
                if (e.getX() == 4) {
                    int top3 = (int) layoutManager.findViewByPosition(2).getY();
                    scrollView.scrollTo(0, top3 + 350);
                    LogUtils.log("report", "进入" + top3);
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });


        leftAxis.setDrawGridLines(false);
        xAxis.setDrawGridLines(false);


    }

    /**
     * 将RecyclerView滚动到第n项
     *
     * @param manager       RecyclerView的布局管理器
     * @param mRecyclerView 要滚动的RecyclerView
     * @param n             目标item的位置
     */
    public void scrollToItem(LinearLayoutManager manager,
                             RecyclerView mRecyclerView, int n) {
        // Picks one of three strategies from the visible range. Before or at the first visible
        // row, and past the last, it jumps with scrollToPosition. When the row is visible, it
        // scrolls by that child's top offset so the row lands at the top. For example, with rows 0
        // to 2 visible and n=1, child index 1 - 0 = 1 is measured and scrolled by its top.
        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();
        if (n <= firstPosition) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastPosition) {
            int top = mRecyclerView.getChildAt(n - firstPosition).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:

                if (context instanceof ReportDActivity) {

                    ((ReportDActivity) context).finish();
                }
                break;

            case R.id.question_mark:
                // The share dialog was created once in initViews and is reused for every tap.
                helpDialog.show2();
                break;

            case R.id.btn_agin_reportA:
                inputDialog.show();
                // Sizing is applied after show, every time the dialog is opened.
                DialogUtils.applyWideSize(inputDialog, context);

                break;
            case R.id.btn_finish_reportD:

                // Starts ReportCActivity as a new "post" report at group 0, with the session id
                // read from the stored tokens at click time.
                Intent intent = new Intent(context, ReportCActivity.class);
                intent.putExtra("reportType", "post");
                intent.putExtra("groupPosition", 0);
                intent.putExtra("session_ids", TokenUtils.loadTokens(context).getSession_id());
                context.startActivity(intent);

                break;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching the presenter and removing message 1001 keep a pending dismissal or a
        // presenter callback from reaching a view that has left the window.
        if (presenter != null) {
            presenter.detach();
        }
        handler.removeMessages(1001);
        attached = false;
        // After this, any method that reads context, such as showError, showReportD or the click
        // handlers, fails until the view gets a context again.
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-binds the view on every attach, pairing with the detach above; a presenter set after
        // attach is not bound until the next attach.
        if (presenter != null) ((ReportDContract.Presenter) presenter).attachView(this);

        attached = true;
    }

    @Override
    public void showReportD(List<ReportReultD> results, int nowpositons) {

        LogUtils.log("showContent", "position=" + nowpositons);
        // Branches on the argument, not on the nowPosition field, and does not update that field.
        // -1 means a freshly posted report: the title depends on the stored select type, and both
        // buttons are shown. Any other value means a fetched report: the title depends on the
        // first result's big type, which needs a non-empty list.
        if (nowpositons == -1) {
            reportType = "post";
            if (TokenUtils.loadTokens(context).getSelect_type().equals("2"))
                titleText.setText(context.getResources().getString(R.string.reportd_title_two_content));
            reportState = 4;
            restartButton.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.VISIBLE);
            restartButton.setText(context.getResources().getString(R.string.text_report_contents));
        } else {
            reportType = "get";
            reportState = 4;
            restartButton.setVisibility(View.VISIBLE);
            if (results.get(0).getBig_type() == 2)
                titleText.setText(context.getResources().getString(R.string.reportd_title_two_content));
            restartButton.setText(context.getResources().getString(R.string.text_report_contents));
        }
        reportItems = new ArrayList<>();
        ReportABean item1;
        // Every row shares the same fixed subtitle and intro title. The title, value, content,
        // unit and analysis come from that result, and the value is turned into text by string
        // concatenation.
        for (int i = 0; i < results.size(); i++) {

            item1 = new ReportABean();
            item1.setReportATitle(results.get(i).getTitle());
            item1.setReportAContent("我的公司");
            item1.setReportmoney(results.get(i).getValue() + "");
            item1.setReportintroduce_title("PAM-市场总量");

            item1.setReportintroduce(results.get(i).getContent());
            item1.setUnit(results.get(i).getUnit());
            item1.setAnalysis(results.get(i).getAnalysis());
            reportItems.add(item1);
        }

        // The chart is built from the same list, so fewer than three results fail here after the
        // rows are prepared but before the adapter is set.
        loadChartData(results);
        configureChart();


        // A new adapter replaces any earlier one, so a repeated call redraws the list instead of
        // appending to it.
        adapter = new ReportAAdapter(context, reportItems);
        recyclerView.setAdapter(adapter);

    }

    public void hideLoading() {

    }

    @Override
    public void setNowPostion(int nowPosition) {
        this.nowPosition = nowPosition;
    }

    @Override
    public void showSubmitSuccess(String emailTips) {

        inputDialog.dismiss();
        // Queues the dismissal before tipDialog is assigned. This only works if the message is
        // handled after this method finishes, on the looper of the thread that created the handler
        // in initViews.
        handler.sendEmptyMessageDelayed(1001, 3000);

        // A new tip dialog is created for each success, and the queued message dismisses whichever
        // instance is in the field when it fires.
        tipDialog = new SubmitSuccessDialog(context, R.style.Dialog, emailTips);
        tipDialog.show();
        DialogUtils.applyNarrowSize(tipDialog, context);
    }

    /**
     * 延时关闭提交成功的提示框
     */
    class DismissHandler extends Handler {

        /**
         * Held weakly, so a pending message does not keep the activity alive. If the activity has
         * been collected, the message is ignored.
         */
        WeakReference<ReportDActivity> activityRef;

        DismissHandler(ReportDActivity activity) {
            activityRef = new WeakReference<ReportDActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ReportDActivity activity = activityRef.get();

            if (activity != null) {
                switch (msg.what) {

                    case 1001:
                        // Checks isShowing first, so a dialog the user already closed is not
                        // dismissed a second time.
                        if (tipDialog.isShowing()) tipDialog.dismiss();

                        break;
                }
            }
        }
    }


}
