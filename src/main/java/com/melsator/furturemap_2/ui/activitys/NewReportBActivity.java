/*
 * Shows one assessment report: a line chart with one peak per report item, a list of the items
 * with a header and a footer, and recommended books and courses in the footer. onCreate reads the
 * intent extras and builds the views, and initExtra starts the report request when a session id is
 * present. On a successful response, applyReportData fills the shared item, book and course lists,
 * then posts message 4102. handleExtraMessage handles that message by calling updateChartData,
 * which builds the chart and refreshes all three adapters. Tapping a chart peak scrolls the list
 * to the matching item, and the scroll listener retries that scroll once the list settles.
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
import android.widget.ImageView;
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
import com.melsator.furturemap_2.ui.adapters.ReportDetailsAdapter2;
import com.melsator.furturemap_2.widget.MbaTipDialog;
import com.melsator.furturemap_2.widget.MyListview;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.StudyReportDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends NewBaseActivity, which supplies the presenter, the loadingDialog and the handler used
 * here, and calls back into the init and message hooks overridden below.
 */
public class NewReportBActivity extends NewBaseActivity {


    //listview 的数据集合
    private List<NewReportDetailsItemBean> itemList;

    /**
     * Its adapter positions start with the header view at 0, so report item i sits at position i +
     * 1.
     */
    private ListView listView9;//报告详情总的listview
    private ImageView questionMarkView;

    /**
     * Shares itemList by reference, so changes to itemList appear only after notifyDataSetChanged
     * in updateChartData.
     */
    private ReportDetailsAdapter2 reportAdapter;//报告详情总的adapter

    /**
     * Containers inside the footer; each is hidden when its recommendation list comes back empty
     * or missing.
     */
    private LinearLayout courseLayout,bookLayout;

    /**
     * Nested lists in the footer; their item clicks open a book detail page or a web page.
     */
    private MyListview courseListView, bookListView;//其他底层的listview

    /**
     * The same list objects are handed to bookAdapter and courseAdapter, so applyReportData fills
     * them in place rather than replacing them.
     */
    private List<ReportDetailsBookOrCourseBean> bookList, courseList;//书籍，课程的bean的集合
    private ReportBookAdapter bookAdapter, courseAdapter;//书籍，课程的适配器
    /**
     * Both are inflated in initFooterViews and attached to listView9, which shifts item positions
     * by one.
     */
    private View footerView, headerView;
    private MbaTipDialog helpDialog;

    private Button finishButton, againButton;//完成报告，再测一次
    /**
     * Read from the "session_ids" extra; when it is empty, initExtra sends no request and the
     * report stays blank.
     */
    private String sessionIds;//会话id

    /**
     * Collects company, user name and phone, and its confirm callback passes them on to
     * submitReport.
     */
    private StudyReportDialog shareDialog14;//再测一次的Dialog

    private LineChart lineChart;
    /**
     * Compared with "answer" to decide which footer buttons show and whether the finish button
     * does anything.
     */
    private String inType="";//来源，提交答案过来或者个人中心进来
    private String answerBigType="";
    /**
     * Taken from the first report item in updateChartData and sent as "big_type" in submitReport;
     * it stays "" until the chart data has been built.
     */
    private String bigType="";
    /**
     * Filled with item names and their 1-based positions in updateChartData; it is not read
     * anywhere in this class.
     */
    private HashMap<String, Integer> valueIndexMap;//呃，创建一个值得集合
    //滚动到顶部的位置
    private int scrollTargetPosition = 0;
    /**
     * Set when a chart tap starts a scroll and cleared by a touch scroll or once the list goes
     * idle.
     */
    boolean pendingScroll = false;

    //自定义的handler条件判断
    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {
        // Message codes not listed here are ignored by this override.
        switch (msg.what) {
            // 4102 is the code sent by the success callback in requestReportDetails, after
            // applyReportData has filled the lists.
            case 4102://数据请求成功
                updateChartData();
                break;

        }

    }
    //更新图表数据
    private void updateChartData(){
        // Holds one data set per report item, built in list order so that item i draws its peak at
        // x = i + 2.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        //对itemList进行遍历，
        for (int i = 0; i < itemList.size(); i++) {
            NewReportDetailsItemBean item=itemList.get(i);
            // Only the first item decides bigType, so a later item with a different big type has
            // no effect on submitReport.
            if (i==0){
            String getBigType=item.getBig_type();
            bigType=getBigType;
            }
            // Sets the same string resource on every item before the adapter redraws it.
            item.setShowToast(getString(R.string.reportb_list_conetnt));
            //判断图表中是否包含箭头名字，有的话，给它添加它的key-value值
            String name = TextUtils.isEmpty(item.getName())?"":item.getName();
            // Records only these three names, each mapped to position i + 1, which matches the
            // item's row in listView9 after the header.
            if ("CFV".equals(name)) {
                valueIndexMap.put(name, i + 1);
            } else if ("CIV".equals(name)) {
                valueIndexMap.put(name, i + 1);
            } else if ("PIV".equals(name)) {
                valueIndexMap.put(name, i + 1);
            }
            //调用添加图表数据代码
            addLineDataSet(item, dataSets,i);
        }
        // With no items the chart gets no data and its visibility is left as the layout set it.
        if(itemList.size()>0){
            LineData lineData = new LineData(dataSets);
            lineChart.setVisibility(View.VISIBLE);
            lineChart.setData(lineData);//将最终的数据放入图表中
        }

        // The book and course adapters are refreshed here as well, because applyReportData only
        // adds to their lists.
        reportAdapter.notifyDataSetChanged();
        bookAdapter.notifyDataSetChanged();
        courseAdapter.notifyDataSetChanged();
    }
//添加图表数据
    private void addLineDataSet(final NewReportDetailsItemBean item, ArrayList<ILineDataSet> dataSets,final int index) {
        //数值没有就给个"0"
        String itemValue = TextUtils.isEmpty(item.getValue()) ? "0" : item.getValue();
        //获取标题
        String title = TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle();
        // A value that is not a number makes parseFloat throw NumberFormatException, which stops
        // the whole chart update; missing values were already replaced by "0".
        float value = Float.parseFloat(itemValue);//将字符串转成浮点型，作为entry对象的值

        // Three points form a peak: 0 at index + 1, the value at index + 2, and 0 at index + 3.
        // For example, index 1 with value 5.2 gives (2,0), (3,5.2), (4,0), so neighbouring items
        // overlap by one step.
        ArrayList<Entry> entry1 = new ArrayList<>();
        entry1.add(new Entry(index+1,0));
        entry1.add(new Entry(index+2,value));
        entry1.add(new Entry(index+3,0));


        LineDataSet lineDataSet = null;
        lineDataSet = new LineDataSet(entry1, title);//代表图上的线
        lineDataSet.setLineWidth(1f);//代表图上线的宽度
        lineDataSet.setCircleRadius(2f);//代表点的半径

        Drawable drawable = null;
        //呃，设置线，还有圆点的颜色和，填充的颜色
        if (index==0) {//为CFV
            // Index 0 and any index from 3 up share the same colours and fill, so only the first
            // three items have distinct colours.
            lineDataSet.setColor(Color.rgb(144, 212, 228));
            lineDataSet.setHighLightColor(Color.rgb(144, 212, 228));
            lineDataSet.setCircleColor(Color.rgb(144, 212, 228));
            drawable=ContextCompat.getDrawable(this,R.color.report_f_cfv);
        } else if (index ==1) {
            // Unlike the other branches, this one leaves the highlight colour at the data set
            // default.
            lineDataSet.setColor(Color.rgb(139, 232, 171));
            lineDataSet.setCircleColor(Color.rgb(139, 232, 171));
            drawable=ContextCompat.getDrawable(this,R.color.report_f_civ);
        } else if (index==2) {
            lineDataSet.setColor(Color.rgb(214,130,119));
            lineDataSet.setHighLightColor(Color.rgb(214,130,119));
            lineDataSet.setCircleColor(Color.rgb(214,130,119));
            drawable=ContextCompat.getDrawable(this,R.color.report_f_piv);
        }else{
            lineDataSet.setColor(Color.rgb(144, 212, 228));
            lineDataSet.setHighLightColor(Color.rgb(144, 212, 228));
            lineDataSet.setCircleColor(Color.rgb(144, 212, 228));
            drawable=ContextCompat.getDrawable(this,R.color.report_f_cfv);
        }
        //以下，又设置一些自己想要的样式，看注释吧
        lineDataSet.setDrawValues(false);//是否显示线上的数值，true为显示，false为不显示
        lineDataSet.setDrawCircles(false);//设置是否显示圆点
        lineDataSet.setValueTextSize(10f);//设置显示数值的文本的大小
        lineDataSet.setDrawFilled(true);//是否显示线下的，填充，true,为显示


        // The drawable comes from a colour resource and fills the area under the peak.
        lineDataSet.setFillDrawable(drawable);

        // Flips the mode of the new data set; starting from the library default of linear, this
        // turns on horizontal Bezier smoothing so the peak is drawn as a curve.
        lineDataSet.setMode(lineDataSet.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER
                ? LineDataSet.Mode.LINEAR
                : LineDataSet.Mode.HORIZONTAL_BEZIER);

        // This overrides the setDrawValues(false) above, so values are drawn and the formatter
        // below decides which ones show text.
        lineDataSet.setDrawValues(true);
        //实现一个ValueFormatter接口，自定义要显示的数值的样式，只在中间的点（x为index+2）上显示值，
        //其他点返回空字符串。
        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The x values here are whole numbers, so this exact float comparison matches only
                // the peak point built with index + 2.
                if (entry.getX() == index + 2) {
                    return "" + value;
                } else {
                    return "";
                }
            }
        });
        // Appending in call order keeps the data set index equal to the item index.
        dataSets.add(lineDataSet);//将以上数据样式，标题，值等等添加到集合dataSets
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_b_report);

        // Runs before the intent extras below are read, so anything it triggers sees the field
        // values as they stand at that point.
        onInitData();

        sessionIds = getIntent().getStringExtra("session_ids");//获取上个界面传来的sessionid
        // The dialog is created here; requestReportDetails calls show() on it and the request
        // callbacks dismiss it.
        loadingDialog = ProgressDialog2.showProgress(this, getString(R.string.request_data));//加载的dialog
        //判断此界面的来源,提交答案过来时为"answer"
        inType = getIntent().getStringExtra("inType");
        answerBigType=getIntent().getStringExtra("answer_big_type");
        //呃，创建一个值得集合
        valueIndexMap = new HashMap<>();
        // Reused for every tip: the details click listener passes each new message to this same
        // dialog.
        helpDialog = new MbaTipDialog(this);

        initComponents();



    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_finish_reportA://完成报告
                // The action runs only when AppUtils.isFastClick() returns true.
                if (AppUtils.isFastClick()) {
                    finishReport();
                }
                break;
            case R.id.btn_agin_reportA://再测一次
                if (AppUtils.isFastClick()) {
                    requestAgainReport();
                }
                break;
        }
    }

    //完成测评--关闭当前界面。inType的检验,answer为提交答案之后过来，其他来源不做处理
    private void finishReport() {

        // For any source other than "answer", this button does nothing.
        if (!TextUtils.isEmpty(inType) && "answer".equals(inType)) {
            // Closes this screen first and then opens the report list screen.
            finish();
            //并且到个人中心界面
            startActivity(new Intent(this, NewMyReportActivity.class));
        }
    }

    //显示中间的评测报告的dialog
    private void requestAgainReport() {
        // The width is applied after show().
        shareDialog14.show();
        DialogUtils.applyWideSize(shareDialog14, this);
    }


    @Override
    protected void initLayout() {
        //设置顶部标题
        initTitleBar(getResources().getString(R.string.report_title));
        // The chart and dialog are set up before the list, and the list's footer comes after its
        // adapter is set.
        initShare();
        initChart();
        initShareDialog();
        //初始化listview
        listView9 = (ListView) findViewById(R.id.listview);
        // Created here and passed to reportAdapter, so this instance must stay the one that
        // applyReportData clears and refills.
        itemList = new ArrayList<NewReportDetailsItemBean>();//rep因子集合
        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        reportAdapter = new ReportDetailsAdapter2(this, itemList, R.layout.new_report_a_item);//初始化listview适配器
        listView9.setAdapter(reportAdapter);

        initFooterViews();
    }

    //初始化底部试图
    private void initFooterViews() {
        // Inflated with a null parent, so the list creates the layout params when the view is
        // added as a footer.
        footerView = LayoutInflater.from(this).inflate(R.layout.report_details_course_layout, null);
        courseLayout = (LinearLayout) footerView.findViewById(R.id.course_linear);
        bookLayout = (LinearLayout) footerView.findViewById(R.id.book_linear);
        // The footer is looked up for its child views both before and after it is added; it stays
        // the same view object throughout.
        listView9.addFooterView(footerView);
        courseListView = (MyListview) footerView.findViewById(R.id.courselistview);
        bookListView = (MyListview) footerView.findViewById(R.id.bookslistview);
        finishButton = (Button) footerView.findViewById(R.id.btn_finish_reportA);
        againButton = (Button) footerView.findViewById(R.id.btn_agin_reportA);


        headerView= LayoutInflater.from(this).inflate(R.layout.report_details_b_header, null);
        // The header takes adapter position 0; the chart's tap handler and valueIndexMap both rely
        // on this offset of one.
        listView9.addHeaderView(headerView);

        //默认情况下，将“完成”按钮隐藏
        finishButton.setVisibility(View.GONE);
        // Reads inType as it is at this moment; when it equals "answer", the again button is
        // relabelled and the finish button is shown with the history text.
        if (!TextUtils.isEmpty(inType) && "answer".equals(inType)) {
            //将“再测一次按钮”的文字改为”报告內容“---报告内容点击后弹出dialog
            againButton.setText(getString(R.string.text_report_contents));
            //更改并显示“完成测评”按钮,“完成测评”换成“测评历史”
            finishButton.setVisibility(View.VISIBLE);
            finishButton.setText(R.string.text_report_history);
        }

        // Both lists start empty, and applyReportData later appends the recommendations to them.
        bookList = new ArrayList<ReportDetailsBookOrCourseBean>();
        courseList = new ArrayList<ReportDetailsBookOrCourseBean>();
        courseAdapter = new ReportBookAdapter(this, R.layout.new_report_details_book_course_listviewitem, courseList);
        bookAdapter = new ReportBookAdapter(this, R.layout.new_report_details_book_course_listviewitem, bookList);
        courseListView.setAdapter(courseAdapter);
        bookListView.setAdapter(bookAdapter);
    }

    //初始化再测一次的dialog
    private void initShareDialog() {
        // The dialog is dismissed on both cancel and confirm before any network work starts.
        shareDialog14 = new StudyReportDialog(this, R.style.Dialog, new StudyReportDialog.StudyReportListener() {

            @Override
            public void onCancel() {
                shareDialog14.dismiss();
            }

            @Override
            public void onConfirm(String companyName, String username, String phone) {
                // The callback gives (companyName, username, phone), and the arguments are
                // reordered to match submitReport's (phone, username, company).
                shareDialog14.dismiss();
                //做提交数据的提交网络请求
                submitReport(phone, username, companyName);
            }
        });
    }

    //初始化折线图
    private void initChart() {
        //第一步--获取lineChart组件
        lineChart = (LineChart) findViewById(R.id.report_f_chart);//获取曲线图
        // The x axis labels are turned off further down, so the size, colour and forced label
        // count below only matter if labels are enabled again.
        XAxis xAxis = lineChart.getXAxis();//x轴的各种设置
        xAxis.setTextSize(14f);
        xAxis.setTextColor(getResources().getColor(R.color.black));
        xAxis.setLabelCount(5, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴在底部
        YAxis yAxisLeft = lineChart.getAxisLeft();//左面Y轴
        YAxis yAxisRight = lineChart.getAxisRight();//右面Y轴
        // The minimum of 0 matches the zero baseline points that every peak starts and ends on.
        yAxisLeft.setLabelCount(0, false);
        yAxisLeft.setAxisMinimum(0);
        // Appends a fixed suffix to the whole-number part of the value; the left axis labels are
        // hidden below, so this text is not drawn.
        yAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int vs = (int) value;
                return String.valueOf(vs) + "亿";
            }
        });
        // Only the left axis stays enabled, and its labels and grid lines are turned off as well.
        yAxisRight.setEnabled(false);//右面Y轴不显示
        lineChart.getAxisLeft().setDrawLabels(false);
        lineChart.getXAxis().setDrawLabels(false);
        //设置比例图标示，就是那个一组y的value的
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);//样式
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setTextColor(getResources().getColor(R.color.text_black));
        legend.setXEntrySpace(8f);
        legend.setYOffset(15f);
        //设置显示的动画
        lineChart.animateX(500);
        // With dragging and scaling off, a tap on a point is the only chart interaction, and it
        // drives the list scroll.
        lineChart.setDragEnabled(false);//是否可以拖拽
        lineChart.setScaleEnabled(false);//是否可以缩放
        lineChart.setDrawGridBackground(false);//是否显示表格颜色


        //---上下两线中间的描写
        lineChart.getDescription().setEnabled(true);//打开描写
        // The description text is placed with negative offsets from its default corner.
        lineChart.getDescription().setText("未来");//描写的内容
        lineChart.getDescription().setTextColor(getResources().getColor(R.color.text_black));
        lineChart.getDescription().setTextSize(12f);
        lineChart.getDescription().setYOffset(-20f);
        lineChart.getDescription().setXOffset(-10f);
        //图表上点的点击事件的监听
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Peaks sit at x = i + 2, so x 2, 3 and 4 map to list positions 1, 2 and 3, which
                // are the rows of items 0, 1 and 2.
                float x = e.getX();
                LogUtils.logInfo("report", x + ":h:" + h.getX() + e.toString());
                // Any other x value keeps the previous target, so the list scrolls to the last
                // chosen row, or to the header at position 0.
                if (x == 2) {
                    scrollTargetPosition = 1;
                }else if(x == 3){
                    scrollTargetPosition = 2;
                } else if (x == 4) {
                    scrollTargetPosition = 3;
                }
                // Setting this before the scroll starts lets the scroll listener check and correct
                // the final position when the list stops.
                pendingScroll = true;
                listView9.smoothScrollToPositionFromTop(scrollTargetPosition, 0);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        yAxisLeft.setDrawGridLines(false);
        xAxis.setDrawGridLines(false);

    }


    @Override
    protected void initListeners() {
        //listview中问号事件的监听
        questionMarkView.setOnClickListener(this);
        //完成测评按钮点击事件
        finishButton.setOnClickListener(this);
        //“再测一次按钮”点击事件，重新进行测评
        againButton.setOnClickListener(this);
        //RepDetails的适配器的点击事件的监听
        reportAdapter.setOnDetailsClickListener(new ReportDetailsAdapter2.OnDetailsClickListener() {
            @Override
            public void onDetailsClick(String mbaTipContent) {
                //显示提示信息，就是rep下面点击哪行字，出现提示语句
                helpDialog.showMessage(mbaTipContent);
            }
        });

        // Works with the chart tap handler through scrollTargetPosition and pendingScroll.
        listView9.setOnScrollListener(new AbsListView.OnScrollListener() {//listview滚动监测
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {//滚动状态变化时
                // A finger drag cancels the pending correction so the user's own scroll is not
                // overridden.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {//当前列表是由于手指触摸滑动而移动的
                    pendingScroll = false;//标记为不需要处理的滚动
                }
                // Acts only once per tap: the flag is cleared after this check whether or not a
                // second scroll is needed.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pendingScroll) {//当列表因为滚动已经停止了
                    // If the first smooth scroll stopped on a different first row, a second scroll
                    // with a 300 ms duration moves to the target.
                    if (listView9.getFirstVisiblePosition() != scrollTargetPosition) {//并且还是需要滚动则smooth滚动到指定的位置
                        listView9.smoothScrollToPositionFromTop(scrollTargetPosition, 0, 300);
                    }
                    pendingScroll = false;//变成不需要处理的滚动
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        //可以推荐的书籍的点击事件（下面的书籍）的监听
        bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AppUtils.isFastClick()) {
                    // The bound check keeps clicks on rows outside the book list from reaching
                    // get().
                    if (position < bookList.size()) {//小于书籍集合链表中书籍的个数
                        ReportDetailsBookOrCourseBean bookBean = bookList.get(position);//根据位置获取书本的bean
                        String itemId = TextUtils.isEmpty(bookBean.getItem_id()) ? "" : bookBean.getItem_id();
                        String title = TextUtils.isEmpty(bookBean.getTitle()) ? "" : bookBean.getTitle();
                        String img_url = TextUtils.isEmpty(bookBean.getImg()) ? "" : bookBean.getImg();
                        // Missing id, title or image values are sent as empty strings.
                        Intent intent = new Intent(NewReportBActivity.this, BookDetailsActivity.class);//根据响应的bean信息打开对应的书籍页面。书籍详情页面
                        intent.putExtra("id", itemId);
                        intent.putExtra("title", title);
                        intent.putExtra("img_url", img_url);
                        startActivity(intent);
                    }
                }

            }
        });
        //同上，只不过这个是下面的课程
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AppUtils.isFastClick()) {
                    // Same bound check as for books, against courseList.
                    if (position < courseList.size()) {//判断当前选中的position的bean不越界，也就是不会出现不存在的情况
                        ReportDetailsBookOrCourseBean courseBean = courseList.get(position);
                        String title = TextUtils.isEmpty(courseBean.getTitle()) ? "" : courseBean.getTitle();//获取标题
                        String jumpUrl = TextUtils.isEmpty(courseBean.getJump_url()) ? "" : courseBean.getJump_url();//获取点击后跳转的路径
                        // A missing jump URL is passed as an empty string.
                        Intent intent = new Intent(NewReportBActivity.this, WebViewActivity.class);//启动webview活动显示该路径
                        intent.putExtra("url", jumpUrl);
                        intent.putExtra("title", title);
                        startActivity(intent);//呃，启动该活动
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
        // This is the only place the report request is started, so one activity instance requests
        // once.
        if (!TextUtils.isEmpty(sessionIds)) {
            requestReportDetails(sessionIds);
        }
    }

    //请求数据 进行测评报告详情的数据请求（报告B）
    private void requestReportDetails(String sessionIds) {
        // The same loadingDialog is reused; every callback path dismisses it.
        loadingDialog.show();//显示请求加载效果框

        // The presenter field is shared with submitReport and is created lazily by whichever runs
        // first.
        if (presenter == null) {//如果请求对象为空
            //实例化其接口实现类--处理报告B的界面数据
            presenter = new ReportDetailsPresenter();
        }
        //将参数名数组和参数值数组传入，请求网络获取数据
        //注意这里的参数key2中传入的是上面所获取到的sessionid
        ((ReportDetailsPresenter) presenter).getReportDetails(new String[]{"type", "session_id", "repo_type"}, new String[]{"panda", sessionIds, "company_valuation"}, this, new BasePresenter.Callback() {
            // The two arrays are matched by index: "type" goes with "panda", "session_id" with
            // sessionIds, and "repo_type" with "company_valuation".
            @Override
            public void onSuccess(BaseResponse response) {//请求成功
                loadingDialog.dismiss();//不显示请求加载效果框

                // The cast turns a null response into null, so the null check below still catches
                // it.
                NewReportDetailsResponse newReportDetailsResponse = (NewReportDetailsResponse) response;//强制转换为报告B的response对象
                if (newReportDetailsResponse != null) {
                    // Only result code "0" counts as success; any other code shows the failure
                    // toast.
                    if ("0".equals(newReportDetailsResponse.getResultCode())) {
                        NewReportDetailsBean bean = newReportDetailsResponse.getData();//获取bean（数据）
                        if (bean != null) {
                            // The lists must be filled before the message is sent, because
                            // updateChartData reads itemList and refreshes the adapters.
                            applyReportData(bean);
                            // The chart is built through the handler message instead of being
                            // called directly here.
                            handler.sendEmptyMessage(4102);//发送消息，图形绘制。由本类的消息拦截处理
                        } else {
                            ToastUtils.showLongToast(NewReportBActivity.this, getString(R.string.not_data));//显示吐司，无数据
                        }
                    } else {
                        ToastUtils.showLongToast(NewReportBActivity.this, getString(R.string.request_data_fial));//显示吐司，数据获取失败
                    }
                } else {
                    ToastUtils.showLongToast(NewReportBActivity.this, getString(R.string.request_data_fial));//显示吐司，数据获取失败
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();//不显示请求加载效果框
                ToastUtils.showLongToast(NewReportBActivity.this, getString(R.string.request_data_fial));//吐司数据获取失败
            }
        });
    }

    //应用评测报告数据，主要是listview的数据
    private void applyReportData(NewReportDetailsBean bean) {
        //判断返回的列表是否为空/size是否大于0
        if (bean.getList() != null && bean.getList().size() > 0) {
            // The old items are replaced only when the new list is non-empty; an empty or missing
            // list keeps the previous items.
            itemList.clear();//首选先清空中itemlist的数据
            itemList.addAll(bean.getList());//将bean中返回的数据填入itemlist中。
        }

        //应用底部推荐课程。。。listview的数据
        ReportDetailsRecommendBean recommondBean = bean.getRecommend();
        // A missing recommend block hides both footer sections.
        if (recommondBean!= null) {
            //如果书籍不为空，添加内容加数据
            if (recommondBean.getBook() != null && recommondBean.getBook().size() > 0) {
                // Appends without clearing, so a second call would add the same books again.
                bookList.addAll(recommondBean.getBook());
            } else {
                // Hiding the container removes the whole book section, list included.
                bookLayout.setVisibility(View.GONE);
            }
            //课程
            if (recommondBean.getCourse() != null && recommondBean.getCourse().size() > 0) {
                courseList.addAll(recommondBean.getCourse());
            } else {
                courseLayout.setVisibility(View.GONE);
            }
        }else{
            // With no recommend data, both sections are hidden and their lists stay empty.
            bookLayout.setVisibility(View.GONE);
            courseLayout.setVisibility(View.GONE);
        }


    }

    //提交预约信息--用于完成》再去测一次，预约测评按钮中（提交预约请求）
    private void submitReport(String phone, String username, String company) {
        // Reuses the loading dialog and the lazily created presenter in the same way as
        // requestReportDetails.
        loadingDialog.show();//显示加载dialog
        if (presenter == null) {
            presenter = new ReportDetailsPresenter();
        }
        //进行请求数据的实现
        ((ReportDetailsPresenter) presenter).enrollTrain(new String[]{"phone", "username", "company_name", "rep_type", "big_type"}, new String[]{phone, username, company, "strategy_score", bigType}, this, new BasePresenter.Callback() {
            // The arrays pair by index; rep_type is fixed to "strategy_score", and big_type is
            // bigType, which is "" if the chart data was never built.
            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                if (response != null) {
                    // On success, the server message is shown, or a default success string when
                    // that message is empty.
                    if ("0".equals(response.getResultCode())) {//请求成功
                        String toastMsg = TextUtils.isEmpty(response.getMsg()) ? getString(R.string.request_data_success) :
                                response.getMsg();
                        ToastUtils.showLongToast(NewReportBActivity.this, toastMsg);
                    } else {
                        ToastUtils.showLongToast(NewReportBActivity.this, getString(R.string.request_data_fial));
                    }
                } else {
                    ToastUtils.showLongToast(NewReportBActivity.this, getString(R.string.request_data_fial));
                }
            }

            @Override
            public void onError(String errorMsg) {
                // An error shows only the generic failure toast; errorMsg is not displayed.
                loadingDialog.dismiss();
                ToastUtils.showLongToast(NewReportBActivity.this, getString(R.string.request_data_fial));
            }
        });
    }
}
