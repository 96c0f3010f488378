/*
 * Shows a report for the session ids passed in the launching intent. The list's first header holds
 * two headline scores, its second header holds a radar chart, and its footer holds recommended
 * books and courses plus the finish and again buttons; a second radar chart sits outside the list.
 * onCreate reads the intent extras and creates the loading and detail dialogs, and initExtra
 * starts the request when session ids are present. A successful reply is copied into the shared
 * lists by applyReportData, and message 4102 then makes handleExtraMessage call refreshAllViews,
 * which fills the headline views, builds both charts and refreshes the adapters. Building the
 * charts also records bigType and the name-to-index map, and bigType is later sent with the form
 * submitted from the study dialog.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.melsator.furturemap_2.app.MainApplication;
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
import com.melsator.furturemap_2.ui.adapters.NewReportDetailsAdapter;
import com.melsator.furturemap_2.ui.adapters.ReportBookAdapter;
import com.melsator.furturemap_2.widget.GotNo3DTextView;
import com.melsator.furturemap_2.widget.MbaTipDialog;
import com.melsator.furturemap_2.widget.MyListview;
import com.melsator.furturemap_2.widget.NewChartDMarkerView;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.StudyReportDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewReportDActivity extends NewBaseActivity{
    private ListView listView11;
    /**
     * Rows from list2 of the reply. The same list supplies the spokes of both radar charts and
     * backs the main list adapter, so applyReportData clears and refills it in place rather than
     * replacing it.
     */
    private List<NewReportDetailsItemBean> itemList;
    private NewReportDetailsAdapter itemAdapter;

    /**
     * Radar chart laid out outside the list, built by setupMainChart from the same data as the
     * header chart.
     */
    private RadarChart mainRadarChart;
    //总指数列表
    private List<NewReportDetailsItemBean> topItemList;
    //总指数显示内容
    private View headerView;
    private TextView titleOneView,imageOneView,labelOneView,titleTwoView,imageTwoView,labelTwoView;
    private GotNo3DTextView percentageOneView,percentageTwoView;
    //header图表内容
    private View headerTwoView;
    private RadarChart headerRadarChart;
    //题目，标签
    private String bigType="";
    /**
     * Bar shown only once the chart header has scrolled above the top of the list; see the scroll
     * listener in initListeners.
     */
    private LinearLayout searchLinear;
    /**
     * Maps each item name to its position in itemList. It is filled while each chart is built and
     * is handed to both marker views. With duplicate names the later index wins, and all missing
     * names share the key "".
     */
    private HashMap<String,Integer> nameIndexMap;
    //footer内容
    private View footerView;
    private LinearLayout courseLinear,bookLinear;
    private MyListview courseListView,bookListView;
    private List<ReportDetailsBookOrCourseBean> courseList,bookList;
    private ReportBookAdapter courseAdapter,bookAdapter;
    private Button finishButton,againButton;

    /**
     * Value of the session_ids extra. It is sent as session_id in the report request and forwarded
     * to the next report screen.
     */
    private String sessionIds;
    //对话框
    private MbaTipDialog detailDialog;
    /**
     * Form dialog opened by the again button when inType is "history". Its confirm callback
     * submits the entered contact details.
     */
    private StudyReportDialog actionDialog;
    /**
     * Both come from the intent. inType chooses between the history and answer flows;
     * answer_big_type "1" chooses the C report as the next screen, and any other non-empty value
     * chooses the B report.
     */
    private String inType="",answer_big_type="";
    private ImageView questionMarkView;

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity a) {
        // Message 4102 is sent by loadReportData only after applyReportData has copied the reply,
        // so the refresh always sees the new lists. Other message codes are ignored.
        switch (msg.what){
            case 4102:
                refreshAllViews();
                break;
            default:
                break;
        }
    }

    /**
     * Pushes the loaded data into every view: headline numbers, both radar charts, then the main,
     * book and course adapters. The adapters hold the same list objects that applyReportData
     * filled, so notifying them is enough to show the new rows.
     */
    private void refreshAllViews() {
        bindTopItems();
        setupHeaderChart();
        setupMainChart();
        itemAdapter.notifyDataSetChanged();
        bookAdapter.notifyDataSetChanged();
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Configures the header radar chart and builds two data sets from itemList, one entry per item
     * in list order, so entry i lines up with axis label i. The grey set takes each item's
     * getIPO() and the blue set takes getValue(). It also sets bigType from the first item and
     * writes name-to-index pairs into nameIndexMap; setupMainChart repeats the same writes with
     * the same values.
     */
    private void setupHeaderChart(){
        headerRadarChart.getDescription().setEnabled(false);
        headerRadarChart.setWebLineWidth(1.5f);
        headerRadarChart.setWebColor(Color.rgb(119, 136, 153));
        headerRadarChart.setWebLineWidthInner(1.5f);
        headerRadarChart.setWebColorInner(Color.rgb(119, 136, 153));
        // Spokes and rings share one grey, drawn at alpha 80 out of 255, so the web stays faint.
        headerRadarChart.setWebAlpha(80);
        headerRadarChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
        //表的x轴
        final XAxis xAxis = headerRadarChart.getXAxis();
        //字体大小
        xAxis.setTextSize(10f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        // Turns an axis position into an item name. The position is cut to an int and taken modulo
        // the list size, so with 6 items a value of 7.0 maps to index 1. A missing name gives an
        // empty label.
        final IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                NewReportDetailsItemBean itemBean = itemList.get(((int) value % itemList.size()));
                String xName = TextUtils.isEmpty(itemBean.getName())?"":itemBean.getName();
                return xName;
            }
        };
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setTextColor(Color.BLACK);

        //y轴
        YAxis yAxis = headerRadarChart.getYAxis();
        // Forces exactly five evenly spaced levels from zero, which gives the web its rings. The
        // level labels are hidden.
        yAxis.setLabelCount(5, true);
        yAxis.setStartAtZero(true);
        yAxis.setTextSize(9f);
        yAxis.setDrawLabels(false);

        // The legend goes under the chart in one centred row, outside the plot, with circle
        // markers for the two sets.
        Legend legend = headerRadarChart.getLegend();
        //底部线性显示 false
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setYOffset(10f);
        legend.setXEntrySpace(20f);
        //图标类型
        legend.setForm(Legend.LegendForm.CIRCLE);
        //图例标签文字颜色
        legend.setTextColor(Color.BLACK);

        // Marker shown when a point is highlighted. It gets the same formatter plus itemList and
        // nameIndexMap so it can relate the touched point to an item. Its two click callbacks only
        // write to the log.
        NewChartDMarkerView markerView = new NewChartDMarkerView(this,R.layout.report_vertical_sign, xAxisFormatter);
        markerView.setChartView(headerRadarChart);
        markerView.setListData(itemList,nameIndexMap);
        markerView.setReportConClicks(new ReportClickListener() {
            @Override
            public void onReportItemClick(int type) {
                LogUtils.i("OnScrollCPostion","OnScrollCPostion == "+type);
            }
        });
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("ssss",v.getId()+"");
            }
        });
        headerRadarChart.setMarkerView(markerView);
        headerRadarChart.invalidate();
        headerRadarChart.animateXY(
                2000, 2000);
        List<RadarEntry> entries1 = new ArrayList<>();
        List<RadarEntry> entries2 = new ArrayList<>();
        // One pass per item: index 0 fixes bigType, the item's name is mapped to i, and each of
        // the two values becomes one entry.
        for (int i = 0; i<itemList.size();i++){
            NewReportDetailsItemBean itemBean = itemList.get(i);
            if(i==0){
                bigType = itemBean.getBig_type();
            }
            String xname = TextUtils.isEmpty(itemBean.getName())?"":itemBean.getName();
            LogUtils.d(TAG,"name="+xname+",i="+i);
            nameIndexMap.put(xname,i);
            // A null or empty getIPO() or getValue() becomes "0". Other non-numeric text makes
            // Float.parseFloat throw, and that would abort the whole chart setup.
            RadarEntry radarEntry1 = new RadarEntry(Float.parseFloat(TextUtils.isEmpty(itemBean.getIPO())?"0":itemBean.getIPO()));
            entries1.add(radarEntry1);
            RadarEntry radarEntry2 = new RadarEntry(Float.parseFloat(TextUtils.isEmpty(itemBean.getValue())?"0":itemBean.getValue()));
            entries2.add(radarEntry2);
        }
        // Grey set, filled at alpha 100 out of 255 with a 1.5 outline. Highlight circles are on
        // and highlight cross lines are off.
        RadarDataSet set1 = new RadarDataSet(entries1, "独角兽水平");
        set1.setColor(ContextCompat.getColor(this,R.color.colorBlueGreyPrimary));
        set1.setFillColor(ContextCompat.getColor(this,R.color.colorBlueGreyPrimary));
        set1.setDrawFilled(true);
        set1.setFillAlpha(100);
        set1.setLineWidth(1.5f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        // Blue set from getValue(). It is filled more opaquely, at alpha 180, and drawn with no
        // outline.
        RadarDataSet set2 = new RadarDataSet(entries2, "我的企业趋势");
        set2.setColor(ContextCompat.getColor(this,R.color.colorBluePrimary));
        set2.setFillColor(ContextCompat.getColor(this,R.color.colorBluePrimary));
        set2.setDrawFilled(true);
        set2.setFillAlpha(180);
        set2.setLineWidth(0f);
        set2.setDrawHighlightCircleEnabled(true);
        set2.setDrawHighlightIndicators(false);

        // set1 is added first and set2 second, and the legend lists them in that order.
        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        sets.add(set2);

        RadarData radarData = new RadarData(sets);
        //字体
        Typeface typeface = MainApplication.getInstance().font;
        if(typeface != null) {
            radarData.setValueTypeface(typeface);
        }
        //字体大小
        radarData.setValueTextSize(8f);
        //值显示
        radarData.setDrawValues(false);
        //字体颜色
        radarData.setValueTextColor(ContextCompat.getColor(this,R.color.leader_ship_txt1));
        // Value labels are turned off above, so points show only through the filled shapes and the
        // marker.
        headerRadarChart.setData(radarData);
        headerRadarChart.invalidate();
    }

    /**
     * Builds the chart outside the list the same way setupHeaderChart builds the header one, with
     * its own axis, legend, marker and data sets from itemList. Because both methods run, bigType
     * and nameIndexMap are written twice with identical values.
     */
    private void setupMainChart(){
        mainRadarChart.getDescription().setEnabled(false);
        mainRadarChart.setWebLineWidth(1.5f);
        mainRadarChart.setWebColor(Color.rgb(119, 136, 153));
        mainRadarChart.setWebLineWidthInner(1.5f);
        mainRadarChart.setWebColorInner(Color.rgb(119, 136, 153));
        mainRadarChart.setWebAlpha(80);
        mainRadarChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
        //表的x轴
        final XAxis xAxis = mainRadarChart.getXAxis();
        //字体大小
        xAxis.setTextSize(10f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        final IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Same wrapping lookup as the header chart: index is (int) value %
                // itemList.size().
                NewReportDetailsItemBean itemBean = itemList.get(((int) value % itemList.size()));
                String xName = TextUtils.isEmpty(itemBean.getName())?"":itemBean.getName();
                return xName;
            }
        };
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setTextColor(Color.BLACK);

        //y轴
        YAxis yAxis = mainRadarChart.getYAxis();
        yAxis.setLabelCount(5, true);
        yAxis.setStartAtZero(true);
        yAxis.setTextSize(9f);
        yAxis.setDrawLabels(false);

        Legend legend = mainRadarChart.getLegend();
        //底部线性显示 false
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setYOffset(10f);
        legend.setXEntrySpace(20f);
        //图标类型
        legend.setForm(Legend.LegendForm.CIRCLE);
        //图例标签文字颜色
        legend.setTextColor(Color.BLACK);

        NewChartDMarkerView markerView = new NewChartDMarkerView(this,R.layout.report_vertical_sign, xAxisFormatter);
        markerView.setChartView(mainRadarChart);
        markerView.setListData(itemList,nameIndexMap);
        markerView.setReportConClicks(new ReportClickListener() {
            @Override
            public void onReportItemClick(int type) {
                LogUtils.i("OnScrollCPostion","OnScrollCPostion == "+type);
            }
        });
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("ssss",v.getId()+"");
            }
        });
        mainRadarChart.setMarkerView(markerView);
        mainRadarChart.invalidate();
        mainRadarChart.animateXY(
                2000, 2000);
        List<RadarEntry> entries1 = new ArrayList<>();
        List<RadarEntry> entries2 = new ArrayList<>();
        for (int i = 0; i<itemList.size();i++){
            NewReportDetailsItemBean itemBean = itemList.get(i);
            if(i==0){
                bigType = itemBean.getBig_type();
            }
            String xname = TextUtils.isEmpty(itemBean.getName())?"":itemBean.getName();
            LogUtils.d(TAG,"name="+xname+",i="+i);
            nameIndexMap.put(xname,i);
            // Empty IPO and value strings are read as 0 here too, so missing scores sit at the
            // centre of the web.
            RadarEntry radarEntry1 = new RadarEntry(Float.parseFloat(TextUtils.isEmpty(itemBean.getIPO())?"0":itemBean.getIPO()));
            entries1.add(radarEntry1);
            RadarEntry radarEntry2 = new RadarEntry(Float.parseFloat(TextUtils.isEmpty(itemBean.getValue())?"0":itemBean.getValue()));
            entries2.add(radarEntry2);
        }
        RadarDataSet set1 = new RadarDataSet(entries1, "独角兽水平");
        set1.setColor(ContextCompat.getColor(this,R.color.colorBlueGreyPrimary));
        set1.setFillColor(ContextCompat.getColor(this,R.color.colorBlueGreyPrimary));
        set1.setDrawFilled(true);
        set1.setFillAlpha(100);
        set1.setLineWidth(1.5f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        RadarDataSet set2 = new RadarDataSet(entries2, "我的企业趋势");
        set2.setColor(ContextCompat.getColor(this,R.color.colorBluePrimary));
        set2.setFillColor(ContextCompat.getColor(this,R.color.colorBluePrimary));
        set2.setDrawFilled(true);
        set2.setFillAlpha(180);
        set2.setLineWidth(0f);
        set2.setDrawHighlightCircleEnabled(true);
        set2.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        sets.add(set2);

        RadarData radarData = new RadarData(sets);
        //字体
        Typeface typeface = MainApplication.getInstance().font;
        if(typeface != null) {
            radarData.setValueTypeface(typeface);
        }
        //字体大小
        radarData.setValueTextSize(8f);
        //值显示
        radarData.setDrawValues(false);
        //字体颜色
        radarData.setValueTextColor(ContextCompat.getColor(this,R.color.leader_ship_txt1));
        mainRadarChart.setData(radarData);
        mainRadarChart.invalidate();
    }

    /**
     * Fills the two headline slots from list1. One item fills only the left title and number; two
     * or more fill both, and any extra items are ignored. An empty list leaves the views as they
     * were, and a missing title or value shows as empty text.
     */
    private void bindTopItems(){
        //列表内容
        if(topItemList != null && topItemList.size()>0){
            if(topItemList.size()==1) {
                NewReportDetailsItemBean li = topItemList.get(0);
                String title = TextUtils.isEmpty(li.getTitle())?"":li.getTitle();
                String value = TextUtils.isEmpty(li.getValue())?"":li.getValue();
                titleOneView.setText(title);
                percentageOneView.setText(value);
            }else if(topItemList.size()>1){
                NewReportDetailsItemBean liOne = topItemList.get(0);
                String title = TextUtils.isEmpty(liOne.getTitle())?"":liOne.getTitle();
                String value = TextUtils.isEmpty(liOne.getValue())?"":liOne.getValue();
                titleOneView.setText(title);
                percentageOneView.setText(value);
                NewReportDetailsItemBean liTwo = topItemList.get(1);
                String titles = TextUtils.isEmpty(liTwo.getTitle())?"":liTwo.getTitle();
                String values = TextUtils.isEmpty(liTwo.getValue())?"":liTwo.getValue();
                titleTwoView.setText(titles);
                percentageTwoView.setText(values);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_d_report);

        // The session ids, inType and answer_big_type are read before initComponents runs, so they
        // are already set for any setup it triggers.
        sessionIds = getIntent().getStringExtra("session_ids");
        //加载框
        String descR = getString(R.string.request_data);
        // Shown at once and dismissed by the request callbacks in loadReportData.
        loadingDialog = ProgressDialog2.showProgress(this,descR);

        detailDialog = new MbaTipDialog(this);

        inType = getIntent().getStringExtra("inType");
        answer_big_type = getIntent().getStringExtra("answer_big_type");
        // Must exist before either chart is built, since both charts put into it.
        nameIndexMap = new HashMap<>();
        initComponents();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each action is gated by AppUtils.canClick(). The info icons open the content text of the
        // first or second headline item only when topItemList has that many entries.
        switch (v.getId()){
            case R.id.btn_finish_reportA://完成
                if (AppUtils.canClick()) {
                    onFinishClicked();
                }
                break;
            case R.id.btn_agin_reportA://again
                if (AppUtils.canClick()) {
                    goToNextReport();
                }
                break;
            case R.id.report_detail_img_one://左侧说明
                if (AppUtils.canClick()) {
                    if(topItemList.size()>0) {
                        showItemContent(topItemList.get(0));
                    }
                }
                break;
            case R.id.report_detail_img_two://右侧说明
                if (AppUtils.canClick()) {
                    if(topItemList.size()>=2) {
                        showItemContent(topItemList.get(1));
                    }
                }
                break;
        }
    }

    /**
     * Runs from the again button. For inType "history" it opens the contact form, sized by
     * DialogUtils.applyWideSize. For "answer" it closes this screen and opens the C report when
     * answer_big_type is "1", or the B report for any other non-empty value, passing on the
     * session ids. An empty or other inType, or an empty answer_big_type, does nothing.
     */
    private void goToNextReport(){
        if(!TextUtils.isEmpty(inType)){
            if("history".equals(inType)){
                //分析历史跳转
                actionDialog.show();
                DialogUtils.applyWideSize(actionDialog, this);
            }else if("answer".equals(inType)){
                if(!TextUtils.isEmpty(answer_big_type)) {
                    if ("1".equals(answer_big_type)) {
                        //C端
                        finish();
                        Intent intent = new Intent(this, NewReportCActivity.class);
                        intent.putExtra("inType", "answer");
                        intent.putExtra("session_ids", sessionIds);
                        intent.putExtra("answer_big_type", answer_big_type);
                        startActivity(intent);
                    } else {
                        //B端
                        finish();
                        Intent intent = new Intent(this, NewReportBActivity.class);
                        intent.putExtra("inType", "answer");
                        intent.putExtra("session_ids", sessionIds);
                        intent.putExtra("answer_big_type", answer_big_type);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 完成点击事件
     */
    private void onFinishClicked(){
            // Only closes the screen; nothing is saved or sent.
            finish();
    }

    /**
     * 显示问题描述
     * @param itemBean
     */
    private void showItemContent(NewReportDetailsItemBean itemBean) {
        // Null or empty content shows as an empty message.
        String xname = TextUtils.isEmpty(itemBean.getContent())?"":itemBean.getContent();
        detailDialog.showMessage(xname);
    }

    @Override
    protected void initLayout() {
        // initViews creates the adapters, views and buttons that initListeners uses, so those
        // listeners only work after it has run.
        initTitleBar(getResources().getString(R.string.report_title));
        initShare();
        //初始化view
        initViews();
        initDialog();
    }

    @Override
    protected void initListeners() {
        // Tapping a row's content opens the same detail dialog that the headline info icons use.
        itemAdapter.setListener(new NewReportDetailsAdapter.ContentClickListener() {
            @Override
            public void onContentClick(String content) {
                detailDialog.showMessage(content);
            }
        });
        imageOneView.setOnClickListener(this);
        imageTwoView.setOnClickListener(this);
        againButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        questionMarkView.setOnClickListener(this);

        listView11.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows searchLinear once the chart header's top edge has moved above the list
                // top, which makes its top negative, and hides the bar while that edge is at or
                // below it. The visibility checks skip repeating the same change on every scroll
                // callback.
                if(headerTwoView.getTop() >= 0) {
                    if(searchLinear.getVisibility() == View.VISIBLE) {
                        searchLinear.setVisibility(View.GONE);
                    }
                }else{
                    if(searchLinear.getVisibility() == View.GONE) {
                        searchLinear.setVisibility(View.VISIBLE);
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
        // The report is requested only when session ids came with the intent; otherwise no request
        // is made.
        if(!TextUtils.isEmpty(sessionIds)) {
            loadReportData(sessionIds);
        }
    }

    /**
     * 初始化组件
     */
    private void initViews(){
        // Creates the list data and adapters first, then the two headers and one footer. Headers
        // and footer are separately inflated layouts, so their child views are looked up on those
        // views, not on the activity.
        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        //mainList
        itemList = new ArrayList<>();
        topItemList = new ArrayList<>();
        listView11 = (ListView) findViewById(R.id.listview);
        itemAdapter = new NewReportDetailsAdapter(this,itemList,R.layout.new_report_c_item);
        listView11.setAdapter(itemAdapter);
        //表
        mainRadarChart = (RadarChart) findViewById(R.id.report_b_radar_main);
        searchLinear = (LinearLayout) findViewById(R.id.searchLinear);
        //headerViews
        headerView = LayoutInflater.from(this).inflate(R.layout.report_d_header_view,null);
        headerTwoView = LayoutInflater.from(this).inflate(R.layout.report_d_header_two_view,null);
        //bind
        bindHeaderViews();
        //add header
        listView11.addHeaderView(headerView);
        listView11.addHeaderView(headerTwoView);
        LogUtils.d(TAG,"headerView height="+AppUtils.getViewHeight(headerView));
        //footerView
        footerView = LayoutInflater.from(this).inflate(R.layout.report_details_course_layout,null);
        //bind
        courseLinear = (LinearLayout) footerView.findViewById(R.id.course_linear);
        bookLinear = (LinearLayout) footerView.findViewById(R.id.book_linear);
        //add footerView
        listView11.addFooterView(footerView);
        courseListView  = (MyListview) footerView.findViewById(R.id.courselistview);
        bookListView = (MyListview) footerView.findViewById(R.id.bookslistview);
        //bind buttons
        finishButton = (Button) footerView.findViewById(R.id.btn_finish_reportA);
        againButton = (Button) footerView.findViewById(R.id.btn_agin_reportA);
        // The history flow hides the finish button. The answer flow shows it and relabels the
        // again button as the next report for both report types. Other inType values keep the
        // layout defaults.
        if(!TextUtils.isEmpty(inType)){
            if("history".equals(inType)) {
                finishButton.setVisibility(View.GONE);
            }else if("answer".equals(inType)){
                if(!TextUtils.isEmpty(answer_big_type)) {
                    if ("1".equals(answer_big_type)) {
                        //C端
                        finishButton.setVisibility(View.VISIBLE);
                        againButton.setText(getString(R.string.next_report));
                    } else {
                        finishButton.setVisibility(View.VISIBLE);
                        againButton.setText(getString(R.string.next_report));
                    }
                }
            }
        }
        //课程和书籍数据数据
        bookList = new ArrayList<>();
        courseList = new ArrayList<>();
        // Courses and books have separate lists and adapters but share one row layout;
        // applyReportData appends to these lists.
        courseAdapter = new ReportBookAdapter(this,R.layout.new_report_details_book_course_listviewitem,courseList);
        //书籍数据
        bookAdapter = new ReportBookAdapter(this,R.layout.new_report_details_book_course_listviewitem,bookList);
        courseListView.setAdapter(courseAdapter);
        bookListView.setAdapter(bookAdapter);
    }

    private void bindHeaderViews(){
        // The header chart lives in headerTwoView, while the headline texts and info icons live in
        // headerView.
        headerRadarChart = (RadarChart) headerTwoView.findViewById(R.id.report_b_radar);
        titleOneView = (TextView) headerView.findViewById(R.id.reportb_title);
        imageOneView = (TextView) headerView.findViewById(R.id.report_detail_img_one);
        labelOneView = (TextView) headerView.findViewById(R.id.reportb_one);
        percentageOneView = (GotNo3DTextView) headerView.findViewById(R.id.reportb_percentage_one);
        titleTwoView = (TextView) headerView.findViewById(R.id.reportb_titles);
        imageTwoView = (TextView) headerView.findViewById(R.id.report_detail_img_two);
        labelTwoView = (TextView) headerView.findViewById(R.id.reportb_two);
        percentageTwoView = (GotNo3DTextView) headerView.findViewById(R.id.reportb_percentage_two);
    }

    private void initDialog(){
        // Cancel only dismisses the form. Confirm dismisses it and submits the three entered
        // fields, passed to submitReport in phone, username, company order.
        actionDialog = new StudyReportDialog(this, R.style.Dialog, new StudyReportDialog.StudyReportListener() {
            @Override
            public void onCancel() {
                actionDialog.dismiss();
            }

            @Override
            public void onConfirm(String companyName, String username, String phone) {
                actionDialog.dismiss();
                submitReport(phone, username, companyName);
            }
        });
    }

    /**
     * Sends an enrolment request with the entered contact details, rep_type "strategy_score" and
     * bigType, which stays empty until a chart has been built from loaded data. Keys and values
     * are paired by position in the two arrays. Result code "0" shows the server message, or a
     * default success text when it is empty; any other code, a null response or an error shows the
     * failure text.
     */
    private void submitReport(String phone, String username, String company) {
        loadingDialog.show();
        // Created on first use and shared with loadReportData.
        if (presenter == null) {
            presenter = new ReportDetailsPresenter();
        }
        ((ReportDetailsPresenter) presenter).enrollTrain(new String[]{"phone", "username", "company_name", "rep_type", "big_type"}, new String[]{phone, username, company, "strategy_score", bigType}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                if (response != null && "0".equals(response.getResultCode())) {
                    ToastUtils.showLongToast(NewReportDActivity.this, TextUtils.isEmpty(response.getMsg()) ? getString(R.string.request_data_success) : response.getMsg());
                } else {
                    ToastUtils.showLongToast(NewReportDActivity.this, getString(R.string.request_data_fial));
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.showLongToast(NewReportDActivity.this, getString(R.string.request_data_fial));
            }
        });
    }

    /**
     * Requests the report with type "panda", the session id and repo_type "strategy_score" as
     * positional key/value pairs. Result code "0" with data refills the lists and sends message
     * 4102 to trigger the redraw. Null data shows the no-data text, and any other code or an error
     * shows the failure text. Every path dismisses the loading dialog.
     */
    private void loadReportData(String sessionId){
        loadingDialog.show();
        if(presenter == null){
            presenter = new ReportDetailsPresenter();
        }
        ((ReportDetailsPresenter) presenter).getReportDetails(new String[]{"type","session_id","repo_type"},
                new String[]{"panda",sessionId,"strategy_score"},
                this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadingDialog.dismiss();
                        // This cast throws ClassCastException if the reply is any other
                        // BaseResponse type.
                        NewReportDetailsResponse detailsResponse = (NewReportDetailsResponse) response;
                        if(detailsResponse != null && "0".equals(detailsResponse.getResultCode())){
                            NewReportDetailsBean detailsBean = detailsResponse.getData();
                            if(detailsBean != null){
                                applyReportData(detailsBean);
                                handler.sendEmptyMessage(4102);
                            }else{
                                ToastUtils.showLongToast(NewReportDActivity.this,getString(R.string.not_data));
                            }
                        }else{
                            ToastUtils.showLongToast(NewReportDActivity.this,getString(R.string.request_data_fial));
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        loadingDialog.dismiss();
                        ToastUtils.showLongToast(NewReportDActivity.this,getString(R.string.request_data_fial));
                    }
                });
    }

    /**
     * 数据
     * @param detailsBean
     */
    private void applyReportData(NewReportDetailsBean detailsBean){
        // list2 feeds the charts and the main list, and list1 feeds the headline slots. A null or
        // empty incoming list leaves the current contents untouched rather than clearing them.
        List<NewReportDetailsItemBean> rebList =  detailsBean.getList2();
        if(rebList != null && rebList.size()>0){
            itemList.clear();
            itemList.addAll(rebList);
        }
        List<NewReportDetailsItemBean> topLIst = detailsBean.getList1();
        if(topLIst != null && topLIst.size()>0){
            topItemList.clear();
            topItemList.addAll(topLIst);
        }
        ReportDetailsRecommendBean reportDetailsRecommendBean = detailsBean.getRecommend();
        // Books and courses are appended to their lists. A section with no entries, or no
        // recommend object at all, has its layout hidden, and nothing in this screen shows it
        // again.
        if(reportDetailsRecommendBean != null){
            List<ReportDetailsBookOrCourseBean> bookList1 = reportDetailsRecommendBean.getBook();
            if(bookList1 != null && bookList1.size()>0){
                bookList.addAll(bookList1);
            }else{
                bookLinear.setVisibility(View.GONE);
            }
            List<ReportDetailsBookOrCourseBean> courseList1 = reportDetailsRecommendBean.getCourse();
            if(courseList1 != null && courseList1.size()>0){
                courseList.addAll(courseList1);
            }else{
                courseLinear.setVisibility(View.GONE);
            }
        }else{
            bookLinear.setVisibility(View.GONE);
            courseLinear.setVisibility(View.GONE);
        }
    }
}
