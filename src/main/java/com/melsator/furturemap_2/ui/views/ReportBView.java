/*
 * Renders a company valuation report screen. The presenter pushes data into showReportB, which
 * fills two headline percentages, a list adapter and a two-series radar chart. A scroll listener
 * moves the chart between two containers at a pixel threshold. Buttons open the history screen or
 * a dialog that submits a new report request, whose success shows a dialog closed by a delayed
 * handler message. The presenter is attached and detached with the window, and the cleared message
 * must not fire after detach.
 */
package com.melsator.furturemap_2.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.ReportClickListener;
import com.melsator.furturemap_2.contract.ReportContract3;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.bean.ReportBBean;
import com.melsator.furturemap_2.model.bean.ReportReultB;
import com.melsator.furturemap_2.ui.activitys.NewMyReportActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportBActivity;
import com.melsator.furturemap_2.ui.adapters.ReportBAdapter;
import com.melsator.furturemap_2.widget.ChartBMarkerView;
import com.melsator.furturemap_2.widget.FullyLinearLayoutManager;
import com.melsator.furturemap_2.widget.GotNo3DTextView;
import com.melsator.furturemap_2.widget.MbaDialog;
import com.melsator.furturemap_2.widget.RecerlyViewScrollview;
import com.melsator.furturemap_2.widget.RecycleViewDivider;
import com.melsator.furturemap_2.widget.ShareDialog;
import com.melsator.furturemap_2.widget.StudyReportDialog;
import com.melsator.furturemap_2.widget.SubmitSuccessDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the presenter's view (ReportContract3.View2) and the click, marker and scroll
 * listener, so all callbacks land on this one instance and share its fields.
 */
public class ReportBView extends RootView<ReportContract3.Presenter> implements View.OnClickListener,ReportContract3.View2 ,ReportClickListener, RecerlyViewScrollview.ScrollListener{
    private TextView detailImgOne,detailImgTwo;
    private RadarChart radarChart;
    private  ImageView  questionMark;
    private RelativeLayout backLayout;
    private GotNo3DTextView percentageTwo;
    private GotNo3DTextView percentageOne;
    private RecerlyViewScrollview scrollView;
    /**
     * Set to 1200 in onAttachedToWindow. Until then it is 0, so any scroll position reaches the
     * chart-moving branch.
     */
    private int scrollThreshold;//滑动偏移量
    private RecyclerView recyclerView;
    private FullyLinearLayoutManager layoutManager;
    private boolean reportLoaded = false;   //报告是否已加载
    private boolean reportFinished = false; //报告是否完成
    private int scrollOffset = 0;  //滑动距离
    private int scrollState = 0; //滑动状态
    private String detailTextOne,detailTextTwo; //加号详情的具体内容
    /**
     * Holds eight axis label resources. The axis formatter picks a label by entry index modulo
     * eight, so radar entry i gets label i.
     */
    private int title[] = new int[]{R.string.reportb_a, R.string.reportb_b,R.string.reportb_c, R.string.reportb_d,
                                   R.string.reportb_e,R.string.reportb_f,R.string.reportb_g,R.string.reportb_h};
    private ReportBAdapter adapter;
    private List<ReportBBean> beans;
    /**
     * Set through setPosition and read only by showError. While it keeps its initial -1, showError
     * changes nothing.
     */
    private int reportStatus = -1;  //按钮状态参数
    private Button againButton,finishButton;       //重试按钮
    private LinearLayout contentLayout;
    private LinearLayout visibleContainer;
    private LinearLayout hiddenContainer;
    private RelativeLayout titleLayout;
    //按钮标志 0 初始 1 从头开始 2 继续 4 报告内容
    private int buttonState = 0;
    private MbaDialog detailDialog;//详情dialog对话框
    private ShareDialog sharePopup;
    private String reportType = "";  //提交请求类型
    private SubmitSuccessDialog loadingDialog;        //等待对话框
    private StudyReportDialog submitDialog;               //提交报告对话框

    public ReportBView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.activity_report_b_view, this);
    }

    @Override
    protected void initListeners() {

    }
    @Override
    protected void initViews() {
        titleLayout = (RelativeLayout)findViewById(R.id.lin_biaoti);
        // Pushes the title bar down by the stored status bar height so its content sits below the
        // system status bar.
        titleLayout.setPadding(0,AppUtils.statusBarHeight,0,0);
        recyclerView = (RecyclerView)findViewById(R.id.reportb_recylerview);
        radarChart = (RadarChart)findViewById(R.id.report_b_radar);

        percentageTwo = (GotNo3DTextView)findViewById(R.id.reportb_percentage_two);
        percentageOne = (GotNo3DTextView)findViewById(R.id.reportb_percentage_one);
        detailImgOne = (TextView) findViewById(R.id.report_detail_img_one);
        detailImgTwo = (TextView) findViewById(R.id.report_detail_img_two);

        visibleContainer = (LinearLayout) findViewById(R.id.search01);
        contentLayout = (LinearLayout) findViewById(R.id.rlayouts);
        hiddenContainer = (LinearLayout) findViewById(R.id.search02);

        scrollView = (RecerlyViewScrollview) findViewById(R.id.scrollview_pic);
        scrollView.setOnScrollListener(this);
        detailImgOne.setOnClickListener(this);
        detailImgTwo.setOnClickListener(this);

        questionMark = (ImageView)findViewById(R.id.question_mark);
        questionMark.setOnClickListener(this);
        backLayout = (RelativeLayout)findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        againButton = (Button)findViewById(R.id.btn_agin_reportB);
        againButton.setOnClickListener(this);
        finishButton = (Button)findViewById(R.id.btn_finish_reportB);
        finishButton.setOnClickListener(this);
        finishButton.setText(context.getResources().getString(R.string.text_report_history));

        // The cast requires the hosting context to be a ReportBActivity, and throws
        // ClassCastException otherwise. The handler only holds the activity weakly.
        handler = new WaitDialogHandler((ReportBActivity) context);
        //弹出提交报告对话框
        submitDialog = new StudyReportDialog(context, R.style.Dialog, new StudyReportDialog.StudyReportListener() {
            @Override
            public void onCancel() {
                submitDialog.dismiss();
            }
            @Override
            public void onConfirm(String startYear, String endYear, String email) {
                // The callback gives startYear, endYear, email, but the presenter receives them as
                // email, endYear, startYear, together with the fixed type "company_valuation" and
                // 1.
                presenter.submitReport(context,email,endYear,startYear,"company_valuation",1);
            }
        });
        initRecyclerView();
        //顾问分享Dialog
        sharePopup = new ShareDialog();
        sharePopup.createDialog(getContext());
        sharePopup.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                WeChatShare.shareWebpage("http://h5.example/WXShare/Html/WXShare.html",getResources().getString(R.string.reportDShareTitle),getResources().getString(R.string.reportDShareDescription),getContext(), 0);
            }

            @Override
            public void onCircleShare() {
                // Differs from the other share listener only in the empty description and the
                // final argument 1.
                WeChatShare.shareWebpage("http://h5.example/WXShare/Html/WXShare.html",getResources().getString(R.string.reportDShareTitle),"",getContext(), 1);
            }
        });
    }
    /**
     * Builds two aligned series from the same list. Entry i of each series sits on axis i, so both
     * must come from one pass over dataList.
     */
    private void setRadarData(List<ReportReultB> dataList) {
        List<RadarEntry> lists1 = new ArrayList<>();
        List<RadarEntry> lists2 = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // The IPO value arrives as a string and is parsed here; null or empty becomes "0". A
            // non-numeric value throws NumberFormatException. Entry i lines up with axis label i.
            lists1.add(new RadarEntry(Float.parseFloat(TextUtils.isEmpty(dataList.get(i).getIPO()) ? "0" : dataList.get(i).getIPO())));
            // The company value is used directly as a float with no empty check, unlike the IPO
            // string above.
            lists2.add(new RadarEntry(dataList.get(i).getValue()));
        }
        //下边这个
        RadarDataSet set1 = new RadarDataSet(lists1, "独角兽水平");
        set1.setColor(context.getResources().getColor(R.color.colorBlueGreyPrimary));
        set1.setFillColor(context.getResources().getColor(R.color.colorBlueGreyPrimary));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setLineWidth(0f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);
        //上面这个
        RadarDataSet set2 = new RadarDataSet(lists2, "我的企业趋势");
        set2.setColor(context.getResources().getColor(R.color.colorBluePrimary));
        set2.setFillColor(context.getResources().getColor(R.color.colorBluePrimary));
        set2.setDrawFilled(true);
        set2.setFillAlpha(180);
        set2.setLineWidth(0f);
        set2.setDrawHighlightCircleEnabled(true);
        set2.setDrawHighlightIndicators(false);
        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        sets.add(set2);
        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        // Point values are switched off, so the text size and red color set around this only
        // matter if drawing values is enabled again.
        data.setDrawValues(false);
        data.setValueTextColor(Color.RED);
        radarChart.setData(data);
        radarChart.invalidate();
    }
    /**
     * Configures the web, axes, legend and marker. setRadarData supplies the entries the labels
     * and marker refer to.
     */
    private void setupChart(List<String>names,List<String>titles) {

        radarChart.getDescription().setEnabled(false);

        radarChart.setWebLineWidth(1.5f);
        radarChart.setWebColor(Color.rgb(119, 136, 153));
        radarChart.setWebLineWidthInner(1.5f);
        radarChart.setWebColorInner(Color.rgb(119, 136, 153));

        radarChart.setWebAlpha(50);
        // Animates both axes for 1400 ms with ease-in-out, replaying the build-up each time this
        // runs.
        radarChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
        final XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setYOffset(0f);

        xAxis.setXOffset(0f);
        // The same formatter is given to the marker view, so the marker's label matches the axis
        // label for the tapped entry.
        final IAxisValueFormatter formatter = new IAxisValueFormatter() {
            private  String [] mActivities = new String[]{"", "", "", "", "", "", "", ""};

            @Override

            public String getFormattedValue(float value, AxisBase axis) {
                // The float axis value is truncated and wrapped modulo 8 (the length of the
                // eight-slot array). For example, value 9.0 gives index 1 and the reportb_b label.
                return getResources().getString(title[(int)value % mActivities.length]);
            }
        };

        xAxis.setValueFormatter( formatter);
        xAxis.setTextColor(Color.BLACK);
        YAxis yAxis = radarChart.getYAxis();
        // Five label steps without forcing, starting at zero. The labels are hidden, so this only
        // shapes the web rings.
        yAxis.setLabelCount(5, false);
        yAxis.setStartAtZero(true);
        yAxis.setTextSize(9f);
        yAxis.setDrawLabels(false);
        //输出底部的方向、注释
        Legend l = radarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(10f);

        l.setXEntrySpace(20f);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextColor(Color.BLACK);
        //点击显示详情
        ChartBMarkerView mv = new ChartBMarkerView(context, R.layout.report_vertical_sign, formatter);
        mv.setChartView(radarChart);
        mv.setReportConClicks(ReportBView.this);
        mv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("ssss",""+v.getId());
            }
        });
        radarChart.setMarkerView(mv);
        radarChart.invalidate();
    }

    public void initRecyclerView(){
        layoutManager = new FullyLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a vertical divider 10 units high in the map background color between list rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, 10, context.getResources().getColor(R.color.map_bg)));
        recyclerView.setFocusable(false);
    }
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back:
                // Only closes the screen when hosted in a ReportBActivity. In any other context
                // the back tap does nothing.
                if(context instanceof  ReportBActivity){
                    ((ReportBActivity)context).finish();
                }
                break;
            case R.id.question_mark:
                sharePopup.show2();
                break;
            case R.id.report_detail_img_one:
                // detailTextOne and detailTextTwo stay null until showReportB has run, so an
                // earlier tap opens the dialog with null text.
                setonclick(detailTextOne);
                break;
            case R.id.report_detail_img_two:
                setonclick(detailTextTwo);
                break;
            case R.id.btn_finish_reportB:
                // Opens the report history screen without finishing this one.
                context.startActivity(new Intent(context,NewMyReportActivity.class));
                break;
            case R.id.btn_agin_reportB:
                // The wide sizing is applied after show(), on the dialog that is already
                // displayed.
                submitDialog.show();
                DialogUtils.applyWideSize(submitDialog,context);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReportItemClick(int position) {

    }

    /**
     * Builds a fresh detail dialog on every tap and stores it in detailDialog. The confirm
     * callback dismisses whatever that field holds at confirm time.
     */
    private void setonclick( String str) {
        detailDialog = new MbaDialog(context, R.style.dialog, new MbaDialog.MbaCallback() {
            @Override
            public void onConfirm() {
                detailDialog.dismiss();
            }
        }, str);
        detailDialog.show();
        DialogUtils.applyMediumSize(detailDialog, context);
    }

    private  List<String> names ;
    private List<String>titles;
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }
        handler.removeMessages(1001);
        attached = false;
        this.context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            presenter.attachView(this);
        }
        scrollThreshold = 1200;
        attached = true;
    }

    @Override
    public void showReportB(List<ReportReultB> data, List<ReportReultB> is_list,String type,int id) {
        //是否来自提交
        reportType = type;
        // Both branches show againButton with the report contents text and set buttonState to 4.
        // Only "post" also reveals the history button.
        if(type.equals("post"))
        {
            againButton.setVisibility(View.VISIBLE);
            buttonState = 4;
            againButton.setText(context.getResources().getString(R.string.text_report_contents));
            finishButton.setVisibility(View.VISIBLE);
        }else{
            buttonState = 4;
            againButton.setVisibility(View.VISIBLE);
            againButton.setText(context.getResources().getString(R.string.text_report_contents));
        }

        beans = new ArrayList<>();
         names = new ArrayList<>();
         titles = new ArrayList<>();
        // Each headline is the is_list value followed directly by the unit of the matching data
        // entry.
        percentageOne.setText(is_list.get(0).getValue()+data.get(0).getUnit());
        percentageTwo.setText(is_list.get(1).getValue()+data.get(1).getUnit());
        detailTextOne = is_list.get(0).getContent();
        detailTextTwo = is_list.get(1).getContent();
        // Each data entry yields one list row plus a name and a title. The company and IPO
        // percentages are built the same way as the headlines, value followed by unit.
        for (int i = 0; i < data.size(); i++) {
            ReportBBean bean = new ReportBBean();
            bean.setReportBTitle(data.get(i).getTitle());
                bean.setReportBCompany("我的公司");
                bean.setReportBunicorn("IPO独角兽平均水平");
            names.add(data.get(i).getName());
            titles.add(data.get(i).getTitle());
                bean.setReportpercentage(data.get(i).getValue()+data.get(i).getUnit());
                bean.setReportpercentagetwo(data.get(i).getIPO()+data.get(i).getUnit());
                bean.setReportintroduce_title("PAM-市场总量");
                bean.setReportintroduce(data.get(i).getContent());
            beans.add(bean);

        }
        //数据的传入
        setRadarData(data);
        setupChart(names,titles);
        adapter = new ReportBAdapter(context,beans);
        recyclerView.setAdapter(adapter);
        setRadarData(data);
        setupChart(names,titles);
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void setPresenter(ReportContract3.Presenter presenter) {
        this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String err) {
        //再次查看后返回的数据错误请从头开始
        if (err.contains("BEGIN_OBJECT") && reportStatus > 0) {
            againButton.setVisibility(View.VISIBLE);
            againButton.setText(context.getResources().getString(R.string.report_restart_text));
            buttonState = 1;
        } else if (reportStatus == 0) {
            againButton.setVisibility(View.VISIBLE);
            againButton.setText(context.getResources().getString(R.string.report_continue_text));
            buttonState = 2;
        }
    }

    @Override
    public void setPosition(int position) {
        reportStatus = position;
    }
    //处理倒计时，根据handler消息做具体处理
    private WaitDialogHandler handler;
    /**
     * Handles message 1001 by closing the success dialog, but only while the weakly held activity
     * is still reachable.
     */
    class WaitDialogHandler extends Handler{
        WeakReference<ReportBActivity> activityRef;
        WaitDialogHandler(ReportBActivity activity){
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ReportBActivity activity = activityRef.get();
            if(activity!=null){
                switch (msg.what){
                    // Checks isShowing first so a dialog the user already closed is not dismissed
                    // again.
                    case 1001:
                        if(loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        break;
                }
            }
        }
    }
    @Override
    public void showSubmitSuccess(String mail) {
        submitDialog.dismiss();
        handler.sendEmptyMessageDelayed(1001,3000);
        loadingDialog = new SubmitSuccessDialog(context, R.style.Dialog, mail);
        loadingDialog.show();
        DialogUtils.applyNarrowSize(loadingDialog, context);
    }
//滚动
    @Override
    public void onScrollChanged(int y) {
        LogUtils.log("tag",""+ scrollThreshold);
        // Works as a two-state switch on the scroll offset. With the threshold at 1200, y = 1300
        // puts the chart in visibleContainer and y = 800 puts it back in hiddenContainer.
        if(y >= scrollThreshold ){
            // The parent check keeps repeated scroll events from re-adding the chart. A view
            // already attached to one parent can't be added to another, so removeView must run
            // before addView.
            if(radarChart.getParent() != visibleContainer){
                visibleContainer.setVisibility(View.VISIBLE);
                hiddenContainer.setVisibility(View.GONE);
                hiddenContainer.removeView(radarChart);
                visibleContainer.addView(radarChart);
            }
        } else {
            // The reverse move hides visibleContainer only after the chart has been handed back to
            // hiddenContainer.
            if(radarChart.getParent() != hiddenContainer){
                visibleContainer.removeView(radarChart);
                hiddenContainer.addView(radarChart);
                visibleContainer.setVisibility(View.GONE);
                hiddenContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int scrollState) {

    }

}
