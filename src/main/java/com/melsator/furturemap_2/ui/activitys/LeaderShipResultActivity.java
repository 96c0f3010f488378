/*
 * Shows a leadership-style test result in four sections and lets the user share it or open related
 * courses. The result comes either from cached JSON read in onCreate when no session id is passed,
 * or from requestResult when both type and session id are present. Either way it lands in
 * resultData, and initDataLoad fans it out to bindPart1 through bindPart4, which fill views that
 * the init methods looked up earlier. bindPart2 also passes the fourth item's list to
 * setupRadarChart. Share titles fetched by requestShareTitles go into shareTitles; until any
 * arrive, the share listeners pick from shareDescriptions, whose first slot bindPart1 fills.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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
import com.melsator.furturemap_2.presenter.ButterflyRequest;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.LeaShipPart2ListItemBean;
import com.melsator.furturemap_2.model.bean.LeaderShipStylePart1Bean;
import com.melsator.furturemap_2.model.bean.LeaderShipStylePart2Bean;
import com.melsator.furturemap_2.model.bean.LeaderShipStylePart2ItemBean;
import com.melsator.furturemap_2.model.bean.LeaderShipStylePart3Bean;
import com.melsator.furturemap_2.model.bean.LeaderShipStylePart4CoursesListItemBean;
import com.melsator.furturemap_2.model.bean.LeaderShipStyleResultBean;
import com.melsator.furturemap_2.model.bean.LeaderShipStylepPart4CoursesBean;
import com.melsator.furturemap_2.model.bean.ShareTitleBean;
import com.melsator.furturemap_2.model.bean.ShareTitleDataBean;
import com.melsator.furturemap_2.model.db.SharedPreferencesUtil;
import com.melsator.furturemap_2.model.response.ButterFlyResultResponse;
import com.melsator.furturemap_2.model.response.ShareTitleResponse;
import com.melsator.furturemap_2.ui.adapters.StringListAdapter;
import com.melsator.furturemap_2.ui.adapters.CourseListAdapter;
import com.melsator.furturemap_2.widget.GradientTextView;
import com.melsator.furturemap_2.widget.MyGridView;
import com.melsator.furturemap_2.widget.MyListview;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every view reference and both backing lists as fields, because the init methods look views
 * up once and the bind methods fill them later, possibly only after a network reply.
 */
public class LeaderShipResultActivity extends NewBaseActivity
{
    private ImageView questionMarkIv;
    /**
     * Set only in onCreate when no session id was passed; it stays null when parseObject returns
     * null.
     */
    private ButterFlyResultResponse butterflyResponse;
    private String sessionId;
    private String type;
    /**
     * initDataLoad does nothing while this is null, and the bind methods dereference it and its
     * parts without further null checks.
     */
    private LeaderShipStyleResultBean resultData;//测试好的结果就直接用

    /**
     * Only setupRadarChart styles and fills this chart.
     */
    private RadarChart radarChart;

    //标题
    private TextView showTitleTv;
    // 第一部分
    private TextView showYouLeadershipTv;

    // 第二部分
    private TextView showLeadershipGeneTv;
    private GradientTextView showLeadershipTypeTv;
    private TextView showDaibaiorenwuTv;
    private ImageView daibaiImageIv;
    private GradientTextView showEnvironmentalTitleTv;
    //手写的三种
    private TextView environmentalOneTv;
    private TextView environmentalTwoTv;
    private TextView environmentalThreeTv;
    private GradientTextView showTeamTypeTv;
    private GradientTextView showMeshPlotsTv;

    //测试填充值
    private TextView environmentalValueOneTv;
    private TextView environmentalValueTwoTv;
    private TextView environmentalValueThreeTv;
    private TextView teamTypeTv;
    private TextView teamTypeValueTv;

    //第三部分
    private TextView queshiWeiduTv;
    private GradientTextView leadershipWeiduTv;
    private MyGridView queshiWeiduGrid;
    /**
     * Backing list for weiduAdapter; bindPart3 appends the dims here and then notifies the
     * adapter.
     */
    private List<String> weiduList = new ArrayList<>();
    private StringListAdapter weiduAdapter;

    //第四部分
    private TextView curriculumTv;
    private MyListview courseListView;
    private CourseListAdapter courseAdapter;
    /**
     * Backing list for courseAdapter and the list that the item click listener indexes by
     * position.
     */
    private List<LeaderShipStylePart4CoursesListItemBean> courseList = new ArrayList<>();

    /**
     * Created in initListeners; onClick calls show2() on it for both share triggers.
     */
    private ShareDialog shareDialog;
    /**
     * Built by bindPart1 and written into shareDescriptions[0].
     */
    private String part1Text = "";

    private TextView shareFriendsIv;
    /**
     * bindPart4 hides this block when there are no courses.
     */
    private RelativeLayout courseRela;
    /**
     * Sent as sec_type when share titles are requested, even when the intent did not carry it.
     */
    private String code;
    /**
     * Read from the intent in onCreate; initLayout replaces it with the leaderShipStyle string
     * when it is empty.
     */
    private String title = "";

    /**
     * 社交文案标题
     */
    private String[] shareDescriptions = {
            "",
            "我只用了这一招，团队凝聚力提升了50%...",
            "一直被看低，测了才知我的潜能是它...",
            "不测一把，你永远不知道自己竟然这么...",
            "测了才知，下属为何不听我...",
            "测一测，你带出的团队是这样的...",
            "都在管理人，为何差别这么大？一测便知",
            "这个Al真牛，连我和团队的这项也知道...",
            "Al刚测出，原来我这点像他...",
            "管人管了十几年，测了才知道原来..."
    };

    /**
     * Intent extras are read after onInitData() but before initComponents(). Without session_id,
     * the result comes from the JSON cached under LeaderShipStyleResultResponse5, and resultData
     * is set only if that parse yields a response.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadership_result);
        onInitData();
        sessionId = getIntent().getStringExtra("session_id");
        title = getIntent().getStringExtra("title");
        code = getIntent().getStringExtra("code");
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(sessionId))
        {
            butterflyResponse = JSONObject.parseObject(SharedPreferencesUtil.getStringData(LeaderShipResultActivity.this, "LeaderShipStyleResultResponse5"), ButterFlyResultResponse.class);

            if (butterflyResponse != null)
            {
                resultData = butterflyResponse.getData();
            }
        }
        initComponents();
    }


    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity mActivity)
    {

    }

    /**
     * The share button and question_mark both open the same share dialog, and each open is gated
     * on AppUtils.isNotFastClick().
     */
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.share_friends_iv:
                if (AppUtils.isNotFastClick())
                {
                    shareDialog.show2();
                }

                break;

            case R.id.question_mark:
                if (AppUtils.isNotFastClick())
                {
                    shareDialog.show2();
                }

                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-enables course taps when the user comes back, because the item listener sets
        // itemClicked before starting WebViewActivity and ignores taps while it is true.
        itemClicked = false;
    }

    /**
     * Because the cache key is removed here, a later open without session_id finds no cached
     * result and leaves resultData null.
     */
    @Override
    protected void onDestroy()
    {
        //清理测试的数据
        SharedPreferencesUtil.removeParams(this, new String[]{
                "LeaderShipStyleResultResponse5",
        });
        super.onDestroy();
    }

    /**
     * Looks up each section's views; they must exist before initListeners attaches handlers to
     * them and before any bind method fills them.
     */
    @Override
    protected void initLayout()
    {
        title = TextUtils.isEmpty(title) ? getString(R.string.leaderShipStyle) : title;
        initTitleBar(title);
        initLeadershipViews();
        initRadarView();
        initGeneViews();
        initCourseViews();
    }

    /**
     * 领导力基因
     */
    private void initLeadershipViews()
    {
        showTitleTv = findViewById(R.id.show_title_tv);
        questionMarkIv = findViewById(R.id.question_mark);
        showYouLeadershipTv = findViewById(R.id.show_you_leadership_tv);
        showLeadershipGeneTv = findViewById(R.id.show_leadership_gene_tv);
        showLeadershipTypeTv = findViewById(R.id.show_leadership_type_tv);
        showDaibaiorenwuTv = findViewById(R.id.show_daibaiorenwu_tv);
        showEnvironmentalTitleTv = findViewById(R.id.show_environmental_title_tv);
        //手写的三种
        environmentalOneTv = findViewById(R.id.show_environmental_one_tv);
        environmentalTwoTv = findViewById(R.id.show_environmental_two_tv);
        environmentalThreeTv = findViewById(R.id.show_environmental_three_tv);
        showTeamTypeTv = findViewById(R.id.show_team_type_tv);
        showMeshPlotsTv = findViewById(R.id.show_mesh_plots_tv);

        daibaiImageIv = findViewById(R.id.daibaiorenwu_iv);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) daibaiImageIv.getLayoutParams();
        // The image height is 0.57 of the width left after subtracting 60dp. For example, with
        // screenWidth 1080 and 60dp = 180px, the height is (1080 − 180) × 0.57 = 513px.
        int daiRelHeight = (int) ((screenWidth - AppUtils.dp2px(LeaderShipResultActivity.this, 60.0F)) * 0.57);
        params.height = daiRelHeight;

        //测试填充值
        environmentalValueOneTv = findViewById(R.id.environmental_value_one_tv);
        environmentalValueTwoTv = findViewById(R.id.environmental_value_two_tv);
        environmentalValueThreeTv = findViewById(R.id.environmental_value_three_tv);
        teamTypeTv = findViewById(R.id.team_type_tv);
        teamTypeValueTv = findViewById(R.id.team_type_value_tv);


        //字体
        Typeface font = MainApplication.getInstance().font;


        // Without a custom font, each view keeps its default typeface; the gradient colours below
        // are applied either way.
        if (font != null)
        {
            showTitleTv.setTypeface(font, Typeface.BOLD_ITALIC);
            showYouLeadershipTv.setTypeface(font, Typeface.BOLD);
            showLeadershipGeneTv.setTypeface(font, Typeface.BOLD_ITALIC);
            showLeadershipTypeTv.setTypeface(font, Typeface.BOLD_ITALIC);
            showDaibaiorenwuTv.setTypeface(font);
            showEnvironmentalTitleTv.setTypeface(font, Typeface.BOLD_ITALIC);
            //测试填充值
            environmentalValueOneTv.setTypeface(font);
            //手写的三种
            environmentalOneTv.setTypeface(font);
            environmentalTwoTv.setTypeface(font);
            environmentalThreeTv.setTypeface(font);
            environmentalValueTwoTv.setTypeface(font);
            environmentalValueThreeTv.setTypeface(font);
            showTeamTypeTv.setTypeface(font, Typeface.BOLD_ITALIC);
            teamTypeTv.setTypeface(font);
            teamTypeValueTv.setTypeface(font);
            showMeshPlotsTv.setTypeface(font, Typeface.BOLD_ITALIC);

        }

        // Each gradient title uses the same pair of start and end colours, leader_ship_gene_start
        // and leader_ship_gene_end.
        showLeadershipTypeTv.setColor(ContextCompat.getColor(this, R.color.leader_ship_gene_start), ContextCompat.getColor(this, R.color.leader_ship_gene_end), "horizontally");
        showEnvironmentalTitleTv.setColor(ContextCompat.getColor(this, R.color.leader_ship_gene_start), ContextCompat.getColor(this, R.color.leader_ship_gene_end), "horizontally");
        showTeamTypeTv.setColor(ContextCompat.getColor(this, R.color.leader_ship_gene_start), ContextCompat.getColor(this, R.color.leader_ship_gene_end), "horizontally");
        showMeshPlotsTv.setColor(ContextCompat.getColor(this, R.color.leader_ship_gene_start), ContextCompat.getColor(this, R.color.leader_ship_gene_end), "horizontally");


    }

    /**
     * 领导力维度 GradientTextView leadershipWeiduTv;
     */
    private void initGeneViews()
    {
        leadershipWeiduTv = findViewById(R.id.show_leadership_weidu_tv);
        queshiWeiduTv = findViewById(R.id.queshi_weidu_iv);
        queshiWeiduGrid = findViewById(R.id.queshiweidu_listview);
        //字体
        Typeface font = MainApplication.getInstance().font;
        // The adapter is built on weiduList while the list is still empty, and it gets the same
        // font, which may be null.
        weiduAdapter = new StringListAdapter(LeaderShipResultActivity.this, R.layout.queshi_weidu_listviewitem, weiduList, font);
        queshiWeiduGrid.setAdapter(weiduAdapter);

        if (font != null)
        {
            leadershipWeiduTv.setTypeface(font, Typeface.BOLD_ITALIC);
            queshiWeiduTv.setTypeface(font, Typeface.BOLD_ITALIC);
        }
        leadershipWeiduTv.setColor(ContextCompat.getColor(this, R.color.leader_ship_gene_start), ContextCompat.getColor(this, R.color.leader_ship_gene_end), "horizontally");

    }

    /**
     * 相关课程 TextView shareFriendsIv;
     */
    private void initCourseViews()
    {
        shareFriendsIv = findViewById(R.id.share_friends_iv);
        courseRela = findViewById(R.id.course_rela);

        //字体
        Typeface font = MainApplication.getInstance().font;

        curriculumTv = findViewById(R.id.show_curriculum_tv);
        courseListView = findViewById(R.id.courselistview);

        // Built on the still-empty courseList; bindPart4 appends the items later.
        courseAdapter = new CourseListAdapter(LeaderShipResultActivity.this, R.layout.course_leadership_listviewitem, courseList);
        courseListView.setAdapter(courseAdapter);

        if (font != null)
        {
            curriculumTv.setTypeface(font);
        }

    }

    /**
     * 处理雷达图
     */
    private void initRadarView()
    {
        // Only the lookup happens here. Styling and data wait for setupRadarChart, which runs only
        // when bindPart2 finds a non-null list in the fourth item.
        radarChart = findViewById(R.id.report_leadership_radar);

    }

    /**
     * Plots one entry per item in parts, in list order, so the axis label at index i is the name
     * of item i. parts must not be empty, because the label formatter takes the index modulo
     * parts.size().
     */
    private void setupRadarChart(final List<LeaShipPart2ListItemBean> parts)
    {
        radarChart.getDescription().setEnabled(false);
        radarChart.setWebLineWidth(1.5f);
        radarChart.setWebColor(ContextCompat.getColor(LeaderShipResultActivity.this, R.color.leader_ship_result_chart_line));
        radarChart.setWebLineWidthInner(1.5f);
        radarChart.setWebColorInner(ContextCompat.getColor(LeaderShipResultActivity.this, R.color.leader_ship_result_chart_line));
        radarChart.setWebAlpha(80);
        // animate calls invalidate()...
        radarChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter()
        {
            private String[] c = new String[]{"", "", "", "", "", "", "", "", ""};

            @Override
            public String getFormattedValue(float value, AxisBase axis)
            {
                // c is not read. The axis index wraps by parts.size(), so each index reads its own
                // entry in parts.
                return parts.get((int) value % parts.size()).getName();
            }
        });
        xAxis.setTextColor(ContextCompat.getColor(LeaderShipResultActivity.this, R.color.leader_ship_result_chart_txt));

        YAxis yAxis = radarChart.getYAxis();
        // setLabelCount(10, true) forces exactly ten evenly spaced steps starting at zero;
        // drawLabels(false) only hides their text.
        yAxis.setLabelCount(10, true);
        yAxis.setStartAtZero(true);//是否从0开始
        yAxis.setTextSize(9f);
        yAxis.setDrawLabels(false);

        Legend l = radarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(10f);
        l.setXEntrySpace(20f);
        // With LegendForm.NONE and an empty dataset label, the legend shows no visible symbol.
        l.setForm(Legend.LegendForm.NONE);
        l.setTextColor(Color.BLACK);

        radarChart.invalidate();
        radarChart.animateXY(2000, 2000);

        List<RadarEntry> chartList = new ArrayList<>();
        for (LeaShipPart2ListItemBean itemBean : parts)
        {
            // Each value must be an integer string, or Integer.parseInt throws
            // NumberFormatException; for example "75" plots 75, but "75.5" fails.
            chartList.add(new RadarEntry(Integer.parseInt(itemBean.getValue())));
        }
        RadarDataSet dataSet = new RadarDataSet(chartList, "");
        //雷达图底部填充色
        dataSet.setColor(ContextCompat.getColor(LeaderShipResultActivity.this, R.color.leader_ship_result_chart_out));
        dataSet.setFillColor(ContextCompat.getColor(LeaderShipResultActivity.this, R.color.leader_ship_result_chart_out));
        dataSet.setDrawFilled(true);
        dataSet.setFillAlpha(100);
        dataSet.setLineWidth(1.5f);

        dataSet.setDrawHighlightCircleEnabled(true);
        dataSet.setDrawHighlightIndicators(false);

        List<IRadarDataSet> list = new ArrayList<>();
        list.add(dataSet);

        RadarData radarData = new RadarData(list);
        //字体
        Typeface font = MainApplication.getInstance().font;
        if (font != null)
        {
            radarData.setValueTypeface(font);
        }
        radarData.setValueTextSize(8f);
        // Values are drawn in white on top of the filled area.
        radarData.setDrawValues(true);
        radarData.setValueTextColor(ContextCompat.getColor(LeaderShipResultActivity.this, R.color.white));
        radarChart.setData(radarData);
        radarChart.invalidate();
    }


    /**
     * Wires both share triggers to onClick, builds the share dialog and its listener, and sets up
     * the course click handler.
     */
    @Override
    protected void initListeners()
    {
        shareFriendsIv.setOnClickListener(LeaderShipResultActivity.this);
        questionMarkIv.setOnClickListener(LeaderShipResultActivity.this);
        shareDialog = new ShareDialog();
        shareDialog.createDialog(LeaderShipResultActivity.this);
        shareDialog.setListener(new ShareDialog.ShareListener()
        {
            @Override
            public void onWechatShare()
            {
                String title = "";
                String sec_title = "";

                // Fetched titles take priority whenever any have arrived. An entry with an empty
                // title or sec_title falls back to a string resource, field by field.
                if (shareTitles.size() > 0)
                {
                    ShareTitleBean titleBean = shareTitles.get((AppUtils.randomIndex(shareTitles.size())));
                    title = titleBean.getTitle();
                    if (TextUtils.isEmpty(title))
                    {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }

                    sec_title = titleBean.getSec_title();
                    if (TextUtils.isEmpty(sec_title))
                    {
                        sec_title = getResources().getString(R.string.share_friend_description);
                    }
                }
                else
                {
                    // In the local fallback, slot 0 holds part1Text once bindPart1 has run and is
                    // empty before that; an empty pick becomes the leadership_style_share_title
                    // string.
                    title = shareDescriptions[AppUtils.randomIndex(shareDescriptions.length)];
                    title = TextUtils.isEmpty(title) ? getResources().getString(R.string.leadership_style_share_title) : title;
                    sec_title = getResources().getString(R.string.share_friend_description);

                }

                // The last argument is 0 here and 1 in onCircleShare; it selects which share
                // target shareWebpage uses.
                WeChatShare.shareWebpage("http://h5.share-host.example/WXShare/Html/WXShare.html", title, sec_title, LeaderShipResultActivity.this, 0);
            }

            // Chooses the title the same way as onWechatShare, but sec_title stays empty in both
            // branches.
            @Override
            public void onCircleShare()
            {
                String title = "";
                String sec_title = "";

                if (shareTitles.size() > 0)
                {
                    ShareTitleBean titleBean = shareTitles.get((AppUtils.randomIndex(shareTitles.size())));
                    title = titleBean.getTitle();
                    if (TextUtils.isEmpty(title))
                    {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                }
                else
                {
                    title = shareDescriptions[AppUtils.randomIndex(shareDescriptions.length)];
                    title = TextUtils.isEmpty(title) ? getResources().getString(R.string.leadership_style_share_title) : title;
                    sec_title = "";

                }
                WeChatShare.shareWebpage("http://h5.share-host.example/WXShare/Html/WXShare.html", title, sec_title, LeaderShipResultActivity.this, 1);
            }
        });

        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Skips any position past the end of courseList. itemClicked blocks a second open
                // until onResume clears it.
                if (position < courseList.size() && AppUtils.isNotFastClick() && !itemClicked)
                {
                    itemClicked = true;
                    LeaderShipStylePart4CoursesListItemBean courseBean = courseList.get(position);
                    // A null or empty title or jump_url is sent as an empty string.
                    String name = TextUtils.isEmpty(courseBean.getTitle()) ? "" : courseBean.getTitle();
                    String url = TextUtils.isEmpty(courseBean.getJump_url()) ? "" : courseBean.getJump_url();

                    Intent intent = new Intent(LeaderShipResultActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", name);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Runs the four binds in order, but only when resultData is set. requestResult calls this
     * again after a successful reply, so both the cached path and the fetched path end here.
     */
    @Override
    protected void initDataLoad()
    {
        if (resultData != null)
        {
            //第一部分数据
            bindPart1();
            //第二部分数据
            bindPart2();
            //第三部分数据
            bindPart3();
            //第四部分数据
            bindPart4();
        }
    }

    @Override
    protected void initExtra()
    {
        // The result request needs both type and session_id. Share titles are requested in every
        // case.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(sessionId))
        {
            requestResult();
        }
        requestShareTitles();
    }

    /**
     * Renders the part1 description with the score highlighted and builds the share text from the
     * title and score. An empty score becomes "0".
     */
    private void bindPart1()
    {
        LeaderShipStylePart1Bean part1Bean = resultData.getPart1();
        String titleText;
        String descr;
        String score;

        if (TextUtils.isEmpty(part1Bean.getTitle()))
        {
            titleText = "";
        }
        else
        {
            titleText = part1Bean.getTitle();
        }
        if (TextUtils.isEmpty(part1Bean.getDescr()))
        {
            descr = "";
        }
        else
        {
            descr = part1Bean.getDescr();
        }
        if (TextUtils.isEmpty(part1Bean.getScore()))
        {
            score = "0";
        }
        else
        {
            score = part1Bean.getScore();
        }

        // Highlighting needs "score%" to occur after position 0 and to split the text into exactly
        // two pieces. For example, descr "beat 72% of peers" with score "72" gives ["beat ", " of
        // peers"], and the middle is drawn larger in #ffa800. A descr that starts or ends with
        // "72%", or contains it twice, is shown as plain text.
        if (!TextUtils.isEmpty(descr) && descr.indexOf(score + "%") > 0)
        {
            String[] md = descr.split(score + "%");
            if (md != null && md.length == 2)
            {
                String source = "<font color='#fffffd' size='24'>" + md[0] + "</font>" +
                        "<font color='#ffa800' size='36'><big>" + score + "%</big></font>" +
                        "<font color='#fffffd' size='24'>" + md[1] + "</font>";
                Spanned spanned;
                // Html.fromHtml(String, int) exists only from API 24; older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= 24)
                {
                    spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
                }
                else
                {
                    spanned = Html.fromHtml(source);
                }
                showYouLeadershipTv.setText(spanned);
            }
            else
            {
                showYouLeadershipTv.setText(descr);
            }
        }
        else
        {
            showYouLeadershipTv.setText(descr);

        }
        // Built even when titleText is empty, so the share text still carries the score.
        part1Text = getString(R.string.my_leader) + titleText + getString(R.string.ganchao) + score + getString(R.string.question_text_unit_percent) + getString(R.string.at_test_immediately);
        shareDescriptions[0] = part1Text;

        if (!TextUtils.isEmpty(titleText))
        {
            // With an empty title, the view keeps whatever text it already shows.
            showTitleTv.setText(titleText + " ");
        }


    }

    /**
     * Expects part2's list to hold at least four items in a fixed order: 0 is the type with its
     * image, 1 holds three environment entries, 2 is the team type, and 3 holds the radar data. A
     * shorter list makes get throw IndexOutOfBoundsException.
     */
    private void bindPart2()
    {
        LeaderShipStylePart2Bean part2ListBean = resultData.getPart2();
        String part2Title = TextUtils.isEmpty(part2ListBean.getTitle()) ? "" : part2ListBean.getTitle();

        List<LeaderShipStylePart2ItemBean> part2ItemLists = part2ListBean.getList();
        //第一部分数据
        LeaderShipStylePart2ItemBean part1 = part2ItemLists.get(0);
        String part1title = TextUtils.isEmpty(part1.getTitle()) ? "" : part1.getTitle();
        String part1sec_title = TextUtils.isEmpty(part1.getSec_title()) ? "" : part1.getSec_title();
        String part1img_url = part1.getImg_url();
        //第二部分数据
        LeaderShipStylePart2ItemBean part2 = part2ItemLists.get(1);
        String part2title = TextUtils.isEmpty(part2.getTitle()) ? "" : part2.getTitle();
        List<LeaShipPart2ListItemBean> itemLists = part2.getList();
        // The second item's own list must have at least three entries; only the first three are
        // shown.
        LeaShipPart2ListItemBean one = itemLists.get(0);
        LeaShipPart2ListItemBean two = itemLists.get(1);
        LeaShipPart2ListItemBean three = itemLists.get(2);

        String oneTitle = TextUtils.isEmpty(one.getTitle()) ? "" : one.getTitle();
        String oneDescr = TextUtils.isEmpty(one.getDescr()) ? "" : one.getDescr();
        String twoTitle = TextUtils.isEmpty(two.getTitle()) ? "" : two.getTitle();
        String twoDescr = TextUtils.isEmpty(two.getDescr()) ? "" : two.getDescr();
        String threeTitle = TextUtils.isEmpty(three.getTitle()) ? "" : three.getTitle();
        String threeDescr = TextUtils.isEmpty(three.getDescr()) ? "" : three.getDescr();
        //第三部分数据
        LeaderShipStylePart2ItemBean part3 = part2ItemLists.get(2);
        String part3title = TextUtils.isEmpty(part3.getTitle()) ? "" : part3.getTitle();
        String part3sec_title = TextUtils.isEmpty(part3.getSec_title()) ? "" : part3.getSec_title();
        String part3historyDescr = TextUtils.isEmpty(part3.getDescr()) ? "" : part3.getDescr();
        //第四部分数据
        LeaderShipStylePart2ItemBean part4 = part2ItemLists.get(3);
        List<LeaShipPart2ListItemBean> part4LeaShipPart2ItemList = part4.getList();
        String part4eChartTitle = TextUtils.isEmpty(part4.getTitle()) ? "" : part4.getTitle();


        showLeadershipGeneTv.setText(part2Title + " ");
        showLeadershipTypeTv.setText(part1title + " ");
        showDaibaiorenwuTv.setText(part1sec_title);
        // part1img_url is passed as is, without the empty check that the text fields get.
        GlideUtils.loadImage(LeaderShipResultActivity.this, 0, part1img_url, daibaiImageIv);
        /*==============================part2分割线=============================================*/
        showEnvironmentalTitleTv.setText(part2title);
        environmentalOneTv.setText(oneTitle);
        environmentalValueOneTv.setText(oneDescr);
        environmentalTwoTv.setText(twoTitle);
        environmentalValueTwoTv.setText(twoDescr);
        environmentalThreeTv.setText(threeTitle);
        environmentalValueThreeTv.setText(threeDescr);
        /*==============================part3分割线=============================================*/
        showTeamTypeTv.setText(part3title);
        teamTypeTv.setText(part3sec_title);
        teamTypeValueTv.setText(part3historyDescr);
        /*==============================part4分割线=============================================*/
        showMeshPlotsTv.setText(part4eChartTitle);
        // A null radar list leaves the chart unconfigured, while an empty list still reaches
        // setupRadarChart.
        if (part4LeaShipPart2ItemList != null)
        {
            setupRadarChart(part4LeaShipPart2ItemList);//雷达图
        }
    }

    /**
     * Appends dims to weiduList rather than replacing its contents, and notifies the adapter even
     * when dims was null.
     */
    private void bindPart3()
    {
        LeaderShipStylePart3Bean part3 = resultData.getPart3();
        String part3_title = TextUtils.isEmpty(part3.getTitle()) ? "" : part3.getTitle();
        String part3_sec_title = TextUtils.isEmpty(part3.getSec_title()) ? "" : part3.getSec_title();
        List<String> part3Dims = part3.getDims();
        queshiWeiduTv.setText(part3_title + " ");
        leadershipWeiduTv.setText(part3_sec_title + " ");
        if (part3Dims != null)
        {
            weiduList.addAll(part3Dims);
        }
        weiduAdapter.notifyDataSetChanged();
    }

    /**
     * getPart4() and its articles must be non-null. With no courses, the whole course block is
     * hidden; otherwise the items are appended to courseList.
     */
    private void bindPart4()
    {
        LeaderShipStylepPart4CoursesBean part4Courses = resultData.getPart4().getArticles();
        String part4_courses_title = TextUtils.isEmpty(part4Courses.getTitle()) ? "" : part4Courses.getTitle();
        List<LeaderShipStylePart4CoursesListItemBean> part4_courses_list = part4Courses.getList();
        curriculumTv.setText(part4_courses_title);
        if (part4_courses_list != null && part4_courses_list.size() > 0)
        {
            courseList.addAll(part4_courses_list);
        }
        else
        {
            courseRela.setVisibility(View.GONE);
        }
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * 请求结果页面信息
     */
    private void requestResult()
    {
        // presenter is created lazily and shared with requestShareTitles, whichever of the two
        // runs first.
        if (null == presenter)
        {
            presenter = new ButterflyRequest();
        }
        ((ButterflyRequest) presenter).getRepoDetail2(new String[]{"type", "session_id"},
                new String[]{
                        type,
                        sessionId
                }, LeaderShipResultActivity.this, new BasePresenter.Callback()
                {
                    @Override
                    public void onSuccess(BaseResponse response)
                    {
                        ButterFlyResultResponse butterFlyResultResponse = (ButterFlyResultResponse) response;
                        // Only resultCode "0" counts as success; any other reply, including a null
                        // response, shows a failure toast.
                        if (butterFlyResultResponse != null && "0".equals(butterFlyResultResponse.getResultCode()))
                        {
                            resultData = butterFlyResultResponse.getData();

                            initDataLoad();

                        }
                        else
                        {
                            ToastUtils.showLongToast(LeaderShipResultActivity.this, "请求数据失败!");
                        }
                    }

                    // The error is not handled here; it is forwarded to the activity's handler as
                    // an empty message.
                    @Override
                    public void onError(String msg)
                    {
                        // 请求失败消息
                        handler.sendEmptyMessage(4358);
                    }
                });
    }

    /**
     * 请求社交分享标题
     */
    private void requestShareTitles()
    {
        if (null == presenter)
        {
            presenter = new ButterflyRequest();
        }

        ((ButterflyRequest) presenter).getShareTitle3(new String[]{"type", "sec_type"},
                new String[]{
                        "butterfly",
                        code
                }, LeaderShipResultActivity.this, new BasePresenter.Callback()
                {
                    @Override
                    public void onSuccess(BaseResponse response)
                    {
                        ShareTitleResponse shareTitleResponse = (ShareTitleResponse) response;
                        if (shareTitleResponse != null && "0".equals(shareTitleResponse.getResultCode()))
                        {
                            ShareTitleDataBean shareTitleData = shareTitleResponse.getData();
                            // Only a non-empty titles list is appended; otherwise sharing keeps
                            // using shareDescriptions.
                            if (shareTitleData.getTitles() != null && shareTitleData.getTitles().size() > 0)
                            {
                                // 准备社交分享标题
                                shareTitles.addAll(shareTitleData.getTitles());
                            }
                        }
                    }

                    // A failure is silent, and sharing keeps using shareDescriptions.
                    @Override
                    public void onError(String msg)
                    {

                    }
                });
    }


    // 社交分享标题
    public List<ShareTitleBean> shareTitles = new ArrayList<>();

    /**
     * Set by the course click listener and cleared in onResume.
     */
    private boolean itemClicked = false;
}
