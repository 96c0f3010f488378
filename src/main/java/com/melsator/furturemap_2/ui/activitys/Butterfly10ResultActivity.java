/*
 * Shows the result screen of a strategic-force test for one finished test session, taking the
 * session id, title and sec type from the launching Intent. After the views are bound,
 * requestResult fetches the scored result. Its success callback stores it in resultBean, and
 * renderResult then fills four sections: the score headline, the part-2 blocks with a radar chart,
 * a grid of missing dimensions and a course list. requestShareTitles runs alongside it and
 * collects server share titles into shareTitles. The share dialog picks a random title from that
 * list, or from the local shareTexts pool if the list is still empty. Views must be bound in
 * initLayout before listeners are set and before any callback renders into them.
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

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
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
import com.melsator.furturemap_2.util.LogUtils;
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
 * 十招战略力指数蝴蝶2代测评
 */

public class Butterfly10ResultActivity extends NewBaseActivity {
    /**
     * Holds the whole parsed result once the request succeeds. It stays null until then, and
     * renderResult does nothing while it is null.
     */
    private LeaderShipStyleResultBean resultBean;
    /**
     * Sent as the "type" request parameter together with the session id.
     */
    private String resultType = "butterfly";
    /**
     * 蝴蝶2代UI
     */
    private TextView mainTitle;//标题
    private TextView leadershipDescription;
    private GradientTextView leadershipTypeTitle;//领导力类型
    private GradientTextView strategicForceTitle;//战略力

    private GradientTextView environmentalTitle;//外部性格环境
    private TextView environmentalOneTitle;
    private TextView environmentalOneValue;
    private TextView environmentalTwoTitle;
    private TextView environmentalTwoValue;
    private TextView environmentalThreeTitle;
    private TextView environmentalThreeValue;
    private GradientTextView teamTypeTitle;//团队类型描述

    private TextView teamTypeLabel;//团队类型 标签
    private TextView teamTypeValue;//值
    private TextView shareFriendsButton;
    private GradientTextView meshPlotsTitle;
    private RadarChart radarChart;

    private MyListview courseListView;
    private RelativeLayout courseLayout;//课程部分布局
    private MyGridView defectDimensionList;//缺失维度
    private ImageView avatarImage;
    private CourseListAdapter courseAdapter;//文章课程
    /**
     * The same list instance is handed to courseAdapter, so appending to it and calling
     * notifyDataSetChanged is how rows reach the list view. Click handling also reads items by
     * position from this list.
     */
    private List<LeaderShipStylePart4CoursesListItemBean> courseItems = new ArrayList<LeaderShipStylePart4CoursesListItemBean>();

    private String sessionId;//请求结果所需参数

    private TextView curriculumTitle;
    private GradientTextView defectTitle;//定义和缺失的战略力维度
    private GradientTextView leadershipDimensionTitle;
    private List<String> dimensions = new ArrayList<String>();//缺失的维度
    /**
     * Built over the dimensions list, so renderPart3 fills the grid by appending to that list, not
     * by replacing the adapter.
     */
    private StringListAdapter defectDimensionAdapter;

    private ImageView questionMark;



    /**
     * Local pool of share titles, used when no server titles have arrived. Slot 0 starts empty and
     * is filled with a score sentence by renderScoreSection. If the empty slot is picked before
     * then, the share code falls back to a resource title.
     */
    private String[] shareTexts = {"", "我只用了这一招，团队凝聚力提升了50%...", "一直被看低，测了才知道我的潜能是它..."};
    /**
     * Filled only by requestShareTitles, by appending. While it is empty, both share paths use
     * shareTexts instead.
     */
    public List<ShareTitleBean> shareTitles = new ArrayList<ShareTitleBean>();
    private String title;
    /**
     * Read from the "code" extra and sent as "sec_type" when share titles are requested.
     */
    private String secType;

    private ShareDialog shareDialog3;
    private LinearLayout centerLayout;
    /**
     * Score sentence built in renderScoreSection. It is also copied into shareTexts[0].
     */
    private String leaderScoreText = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butterfly_10_result);
        // The extras are read before initComponents, so these fields are already set before any
        // later hook reads them. A missing extra leaves the field null.
        sessionId = getIntent().getStringExtra("session_id");
        title = getIntent().getStringExtra("title");
        secType = getIntent().getStringExtra("code");
        initComponents();

    }

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity instance) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The share button and the question mark open the same dialog. show2 runs only when
        // AppUtils.isFastClick returns true.
        switch (v.getId()) {

            case R.id.share_friends_iv:
            case R.id.question_mark:
                if (AppUtils.isFastClick()) {
                    shareDialog3.show2();
                }
                break;
        }

    }

    @Override
    protected void initLayout() {
        // A missing or empty "title" extra is replaced by the strategic_test string, both for the
        // title bar and for the field.
        title = TextUtils.isEmpty(title) ? getString(R.string.strategic_test) : title;
        initTitleBar(title);
        questionMark = (ImageView) findViewById(R.id.question_mark);
        // The bind order matters: these methods assign the view fields and adapters that
        // initListeners and the render methods use later.
        bindHeaderViews();
        bindRadarViews();
        initCourseList();
        initDefectGrid();

    }

    @Override
    protected void initListeners() {
        // Needs shareFriendsButton, questionMark and courseListView already bound by initLayout;
        // otherwise these calls fail on null fields.
        shareFriendsButton.setOnClickListener(this);
        // The dialog is created once here and reused by every click in onClick.
        shareDialog3 = new ShareDialog();
        shareDialog3.createDialog(this);
        questionMark.setOnClickListener(this);
        shareDialog3.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                String shareTitle = "";
                String secTitle = "";
                // Server titles take priority. One is picked at random, and an empty title or
                // sub-title falls back to a resource string.
                if (shareTitles.size() > 0) {
                    ShareTitleBean shareTitleBean = shareTitles.get(AppUtils.getRandomIndex(shareTitles.size()));
                    shareTitle = shareTitleBean.getTitle();
                    shareTitle = TextUtils.isEmpty(shareTitle) ? getResources().getString(R.string.leadership_style_share_title) : shareTitle;
                    secTitle = TextUtils.isEmpty(shareTitleBean.getSec_title()) ? getResources().getString(R.string.share_friend_description) : shareTitleBean.getSec_title();

                } else {
                    // Without server titles, a random local text is used. For example, picking
                    // index 0 before the score is rendered gives "", which becomes the
                    // leadership_style_share_title string.
                    shareTitle = shareTexts[AppUtils.getRandomIndex(shareTexts.length)];
                    shareTitle = TextUtils.isEmpty(shareTitle) ? getResources().getString(R.string.leadership_style_share_title) : shareTitle;
                    secTitle = getResources().getString(R.string.share_friend_description);
                }
                // Both share paths share the same page address and differ in the sub-title and in
                // the final argument passed to shareWebpage.
                WeChatShare.shareWebpage("http://h5.shareportal.example/WXShare/Html/WXShare.html", shareTitle, secTitle, Butterfly10ResultActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                // Same title choice as onWechatShare, but no sub-title is chosen; an empty string
                // is passed instead.
                String shareTitle = "";
                if (shareTitles.size() > 0) {
                    ShareTitleBean shareTitleBean = shareTitles.get(AppUtils.getRandomIndex(shareTitles.size()));
                    shareTitle = shareTitleBean.getTitle();
                    shareTitle = TextUtils.isEmpty(shareTitle) ? getResources().getString(R.string.leadership_style_share_title) : shareTitle;
                } else {
                    shareTitle = shareTexts[AppUtils.getRandomIndex(shareTexts.length)];
                    shareTitle = TextUtils.isEmpty(shareTitle) ? getResources().getString(R.string.leadership_style_share_title) : shareTitle;
                }

                WeChatShare.shareWebpage("http://h5.shareportal.example/WXShare/Html/WXShare.html", shareTitle, "", Butterfly10ResultActivity.this, 1);
            }
        });

        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions past the end of courseItems, so a click on a row with no
                // backing item opens nothing.
                if (position < courseItems.size()) {
                    if (AppUtils.isFastClick()) {

                        LeaderShipStylePart4CoursesListItemBean courseItemBean = courseItems.get(position);
                        // A missing title or jump url is passed as "" rather than null, so
                        // WebViewActivity always receives both extras.
                        String title = TextUtils.isEmpty(courseItemBean.getTitle()) ? "" : courseItemBean.getTitle();
                        String url = TextUtils.isEmpty(courseItemBean.getJump_url()) ? "" : courseItemBean.getJump_url();
                        Intent intent = new Intent(Butterfly10ResultActivity.this, WebViewActivity.class);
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
        // Both requests start together, and either one may finish first. Rendering does not depend
        // on share titles, and the share paths tolerate an empty list.
        requestResult();
        requestShareTitles();

    }

    private void bindHeaderViews() {
        mainTitle = (TextView) findViewById(R.id.butterfly_2_title_tv);
        leadershipDescription = (TextView) findViewById(R.id.show_you_leadership_tv);
        strategicForceTitle = (GradientTextView) findViewById(R.id.butterfly_2_strategic_force_tv);
        // Section headers use two gradient styles: white to bf10_result_title_end drawn vertically
        // for the main strategic and defect headers, and bf10_result_start to bf10_result_end
        // drawn horizontally for the sub-section headers.
        strategicForceTitle.setColor(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.bf10_result_title_end), "vertically");
        environmentalTitle = (GradientTextView) findViewById(R.id.show_environmental_title_tv);
        environmentalTitle.setColor(ContextCompat.getColor(this, R.color.bf10_result_start), ContextCompat.getColor(this, R.color.bf10_result_end), "horizontally");
        teamTypeTitle = (GradientTextView) findViewById(R.id.show_team_type_tv);
        teamTypeTitle.setColor(ContextCompat.getColor(this, R.color.bf10_result_start), ContextCompat.getColor(this, R.color.bf10_result_end), "horizontally");
        leadershipTypeTitle = (GradientTextView) findViewById(R.id.show_leadership_type_tv);
        leadershipTypeTitle.setColor(ContextCompat.getColor(this, R.color.bf10_result_start), ContextCompat.getColor(this, R.color.bf10_result_end), "horizontally");
        defectTitle = (GradientTextView) findViewById(R.id.butterfly_2_defect_tv);
        defectTitle.setColor(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.bf10_result_title_end), "vertically");
        shareFriendsButton = (TextView) findViewById(R.id.share_friends_iv);
        avatarImage = (ImageView) findViewById(R.id.daibaiorenwu_iv);

        environmentalOneTitle = (TextView) findViewById(R.id.show_environmental_one_tv);
        environmentalOneValue = (TextView) findViewById(R.id.environmental_value_one_tv);
        environmentalTwoTitle = (TextView) findViewById(R.id.show_environmental_two_tv);
        environmentalTwoValue = (TextView) findViewById(R.id.environmental_value_two_tv);
        environmentalThreeTitle = (TextView) findViewById(R.id.show_environmental_three_tv);
        environmentalThreeValue = (TextView) findViewById(R.id.environmental_value_three_tv);
        teamTypeLabel = (TextView) findViewById(R.id.team_type_tv);
        teamTypeValue = (TextView) findViewById(R.id.team_type_value_tv);
        meshPlotsTitle = (GradientTextView) findViewById(R.id.show_mesh_plots_tv);
        meshPlotsTitle.setColor(ContextCompat.getColor(this, R.color.bf10_result_start), ContextCompat.getColor(this, R.color.bf10_result_end), "horizontally");

        // The app-wide font is optional. When it is null, every view keeps its layout font.
        Typeface typeface = MainApplication.getInstance().font;
        if (null != typeface) {
            mainTitle.setTypeface(typeface, Typeface.BOLD);
            leadershipDescription.setTypeface(typeface);
            strategicForceTitle.setTypeface(typeface, Typeface.BOLD);
            environmentalTitle.setTypeface(typeface, Typeface.BOLD);
            teamTypeTitle.setTypeface(typeface, Typeface.BOLD);
            leadershipTypeTitle.setTypeface(typeface, Typeface.BOLD);
            defectTitle.setTypeface(typeface, Typeface.BOLD);
            meshPlotsTitle.setTypeface(typeface, Typeface.BOLD);
            environmentalOneTitle.setTypeface(typeface);
            environmentalOneValue.setTypeface(typeface);
            environmentalTwoTitle.setTypeface(typeface);
            environmentalTwoValue.setTypeface(typeface);
            environmentalThreeTitle.setTypeface(typeface);
            environmentalThreeValue.setTypeface(typeface);
            teamTypeLabel.setTypeface(typeface);
            teamTypeValue.setTypeface(typeface);
        }


    }

    private void bindRadarViews() {
        radarChart = (RadarChart) findViewById(R.id.report_leadership_radar);
        // centerLayout is bound here but not used by any method in this class.
        centerLayout = (LinearLayout) findViewById(R.id.centerLinear);
    }

    private void initCourseList() {
        Typeface typeface = MainApplication.getInstance().font;
        curriculumTitle = (TextView) findViewById(R.id.show_curriculum_tv);

        courseListView = (MyListview) findViewById(R.id.courselistview);
        courseLayout = (RelativeLayout) findViewById(R.id.course_rela);
        // Uses the shared courseItems list. It starts empty and is filled when the result arrives.
        courseAdapter = new CourseListAdapter(this, R.layout.course_bf2_listviewitem, courseItems);
        courseListView.setAdapter(courseAdapter);
        if (null != typeface) {
            curriculumTitle.setTypeface(typeface);
        }

    }

    private void initDefectGrid() {
        leadershipDimensionTitle = (GradientTextView) findViewById(R.id.show_leadership_weidu_tv);
        defectDimensionList = (MyGridView) findViewById(R.id.queshiweidu_listview);
        Typeface typeface= MainApplication.getInstance().font;
        // The typeface is passed to the adapter even when null. The bold-italic header style is
        // applied only when it is not null.
        defectDimensionAdapter = new StringListAdapter(this, R.layout.bf2_queshi_weidu_listviewitem, dimensions,typeface);
        defectDimensionList.setAdapter(defectDimensionAdapter);
        if (null!=typeface) {
            leadershipDimensionTitle.setTypeface(typeface, Typeface.BOLD_ITALIC);
        }
        leadershipDimensionTitle.setColor(ContextCompat.getColor(this, R.color.bf10_result_start), ContextCompat.getColor(this, R.color.bf10_result_end), "horizontally");

    }

    private void renderResult() {
        // Covers a success response whose data is null. All four parts render together, and each
        // one assumes its part object is present.
        if (null != resultBean) {
            renderScoreSection();
            renderPart2();
            renderPart3();
            renderPart4();
        }
    }

    /*加载第一部分的结果数据*/
    private void renderScoreSection() {
        LeaderShipStylePart1Bean part1Bean = resultBean.getPart1();
        String title = TextUtils.isEmpty(part1Bean.getTitle()) ? "" : part1Bean.getTitle();
        String descr = TextUtils.isEmpty(part1Bean.getDescr()) ? "" : part1Bean.getDescr();
        // A missing score is treated as "0", and that value is used both in the headline and in
        // the share sentence.
        String score = TextUtils.isEmpty(part1Bean.getScore()) ? "0" : part1Bean.getScore();
        // The highlighted layout is used only when "score%" occurs after the start of descr. For
        // example, descr "Beat 85% of peers" with score "85" has the match at index 5, so it is
        // split.
        if (!TextUtils.isEmpty(descr) && descr.indexOf(score + "%") > 0) {
            // String.split treats score + "%" as a regex and drops a trailing empty piece. "Beat
            // 85% of peers" gives ["Beat ", " of peers"] and is highlighted. Text that ends with
            // "85%", or contains it twice, gives 1 or 3 pieces and is shown as plain text.
            String[] splitStr = descr.split(score + "%");
            if (null != splitStr && splitStr.length == 2) {
                //描述为百分比
                String description = "<font color='#009eff' size='24'>" + splitStr[0] + "</font>" +
                        "<font color='#feb500' size='36'><big>" + score + "%" + "</big></font>" +
                        "<font color='#009eff' size='24'>" + splitStr[1] + "</font>";
                Spanned spanned;
                // From API 24 the flagged fromHtml overload is used; older devices get the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(description);
                }
                leadershipDescription.setText(spanned);
            } else {
                leadershipDescription.setText(descr);
            }

        } else {
            leadershipDescription.setText(descr);
        }

        // Built from three resource strings around the score, for example my_leader2 + "85" +
        // percent unit + at_test_immediately2.
        leaderScoreText = getString(R.string.my_leader2) + score + getString(R.string.question_text_unit_percent) + getString(R.string.at_test_immediately2);
        // Puts the score sentence into the local share pool, so a later share without server
        // titles can use it.
        shareTexts[0] = leaderScoreText;

        // With an empty title, mainTitle keeps the text from its layout.
        if (!TextUtils.isEmpty(title)) {
            mainTitle.setText(title + " ");
        }

    }

    private void renderPart2() {
        LeaderShipStylePart2Bean part2Bean = resultBean.getPart2();
        String title2 = TextUtils.isEmpty(part2Bean.getTitle()) ? "" : part2Bean.getTitle();
        List<LeaderShipStylePart2ItemBean> beans2 = part2Bean.getList();
        // The part-2 list is read by fixed position: index 3 is the leadership type with its
        // image, 1 is the environment block, 2 is the team type, and 0 holds the radar dimensions.
        // At least four items are needed, or get throws IndexOutOfBoundsException.
        LeaderShipStylePart2ItemBean itemBean2_0 = beans2.get(3);

        //领导力类型
        String title0 = TextUtils.isEmpty(itemBean2_0.getTitle()) ? "" : itemBean2_0.getTitle();
        String secTitle0 = TextUtils.isEmpty(itemBean2_0.getSec_title()) ? "" : itemBean2_0.getSec_title();
        String iconUrl = itemBean2_0.getImg_url();

        LeaderShipStylePart2ItemBean itemBean2_1 = beans2.get(1);
        String titleleft1 = TextUtils.isEmpty(itemBean2_1.getTitle()) ? "" : itemBean2_1.getTitle();

        // The environment block needs at least three sub-items, one for each title and value row
        // pair.
        List<LeaShipPart2ListItemBean> beanList2 = itemBean2_1.getList();

        LeaShipPart2ListItemBean leaShipPart2ListItemBean1 = beanList2.get(0);
        LeaShipPart2ListItemBean leaShipPart2ListItemBean2 = beanList2.get(1);
        LeaShipPart2ListItemBean leaShipPart2ListItemBean3 = beanList2.get(2);

        String titleText1 = TextUtils.isEmpty(leaShipPart2ListItemBean1.getTitle()) ? "" : leaShipPart2ListItemBean1.getTitle();
        String descText1 = TextUtils.isEmpty(leaShipPart2ListItemBean1.getDescr()) ? "" : leaShipPart2ListItemBean1.getDescr();

        String name2 = TextUtils.isEmpty(leaShipPart2ListItemBean2.getTitle()) ? "" : leaShipPart2ListItemBean2.getTitle();
        String descText2 = TextUtils.isEmpty(leaShipPart2ListItemBean2.getDescr()) ? "" : leaShipPart2ListItemBean2.getDescr();

        String name3 = TextUtils.isEmpty(leaShipPart2ListItemBean3.getTitle()) ? "" : leaShipPart2ListItemBean3.getTitle();
        String descText3 = TextUtils.isEmpty(leaShipPart2ListItemBean3.getDescr()) ? "" : leaShipPart2ListItemBean3.getDescr();


        LeaderShipStylePart2ItemBean itemBean2_2 = beans2.get(2);
        String teamTypeTitleText = TextUtils.isEmpty(itemBean2_2.getTitle()) ? "" : itemBean2_2.getTitle();
        String teamTypeSecTitle = TextUtils.isEmpty(itemBean2_2.getSec_title()) ? "" : itemBean2_2.getSec_title();
        String teamTypeTxt = TextUtils.isEmpty(itemBean2_2.getDescr()) ? "" : itemBean2_2.getDescr();


        LeaderShipStylePart2ItemBean itemBean2_3 = beans2.get(0);
        List<LeaShipPart2ListItemBean> beanListYD = itemBean2_3.getList();
        String mashPlotsTitle = TextUtils.isEmpty(itemBean2_3.getTitle()) ? "" : itemBean2_3.getTitle();


        // A trailing space is appended to each gradient header, as with the other gradient titles
        // in this class.
        strategicForceTitle.setText(title2 + " ");
        leadershipTypeTitle.setText(title0 + " ");

        // Loads the type image from iconUrl into avatarImage, with result_default_icon as the
        // placeholder resource.
        GlideUtils.loadImage(this, R.mipmap.result_default_icon, iconUrl, avatarImage);


        environmentalTitle.setText(titleleft1 + " ");
        environmentalOneTitle.setText(titleText1);
        environmentalOneValue.setText(descText1);

        environmentalTwoTitle.setText(name2);
        environmentalTwoValue.setText(descText2);

        environmentalThreeTitle.setText(name3);
        environmentalThreeValue.setText(descText3);

        teamTypeTitle.setText(teamTypeTitleText + " ");
        teamTypeLabel.setText(teamTypeSecTitle);
        teamTypeValue.setText(teamTypeTxt);
        meshPlotsTitle.setText(mashPlotsTitle);


        //绘制网状图
        if (null != beanListYD) {
            // The chart is drawn only when index 0 carries a dimension list; otherwise it stays
            // empty.
            drawRadarChart(beanListYD);
        }


    }


    private void drawRadarChart(final List<LeaShipPart2ListItemBean> datalist) {
        LogUtils.d(TAG, "执行了datalist=" + datalist.size());
        Description desc = radarChart.getDescription();
        desc.setEnabled(false);

        // Outer and inner web lines use the same width and colour, drawn at alpha 80 out of 255.
        radarChart.setWebLineWidth(1.5f);
        radarChart.setWebColor(ContextCompat.getColor(this, R.color.bf2_radar_coil));
        radarChart.setWebLineWidthInner(1.5f);
        radarChart.setWebColorInner(ContextCompat.getColor(this, R.color.bf2_radar_coil));
        radarChart.setWebAlpha(80);

        radarChart.animateXY(1400, 1400,
                Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        // datalist is final because this anonymous formatter reads it at draw time. The labels
        // array is not read.
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            private String[] labels = new String[]{"", "", "",
                    "", "", "", "", "", ""};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The axis value wraps by the number of dimensions, so each spoke index maps to
                // its own entry in datalist.
                return datalist.get((int) value % datalist.size()).getName();
            }
        });

        xAxis.setTextColor(ContextCompat.getColor(this, R.color.leader_ship_result_chart_txt));

        YAxis yAxis = radarChart.getYAxis();
        // Forces exactly 10 evenly spaced levels starting at zero. The labels themselves are
        // hidden, so only the web rings show the scale.
        yAxis.setLabelCount(10, true);
        yAxis.setStartAtZero(true);
        yAxis.setTextSize(9f);
        yAxis.setDrawLabels(false);

        Legend l = radarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(10f);
        l.setXEntrySpace(20f);
        l.setForm(Legend.LegendForm.NONE);
        l.setTextColor(Color.BLACK);

        radarChart.invalidate();
        radarChart.animateXY(2000, 2000);
        List<RadarEntry> entries = new ArrayList<RadarEntry>();
        // Entries are added in datalist order, so entry i sits on spoke i and matches the label
        // the formatter returns for value i.
        for (LeaShipPart2ListItemBean leaShipPart2ListItemBean : datalist) {
            LogUtils.d(TAG, "leaShipPart2ListItemBean.getValue()=" + leaShipPart2ListItemBean.getValue());
            entries.add(new RadarEntry(Float.valueOf(leaShipPart2ListItemBean.getValue())));
        }
        // Single filled data set with an empty label. The legend form is NONE, so no legend entry
        // is drawn.
        RadarDataSet dataSet = new RadarDataSet(entries, "");
        dataSet.setColor(ContextCompat.getColor(this, R.color.bf2_radar_ld_line));
        dataSet.setFillColor(ContextCompat.getColor(this, R.color.bf2_radar_ld_center));
        dataSet.setDrawFilled(true);
        dataSet.setFillAlpha(100);
        dataSet.setLineWidth(1.5f);
        dataSet.setDrawHighlightCircleEnabled(true);
        dataSet.setDrawHighlightIndicators(false);
        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(dataSet);
        RadarData data = new RadarData(sets);
        Typeface typeface = MainApplication.getInstance().font;
        if (null != typeface) {
            data.setValueTypeface(typeface);
        }
        data.setValueTextSize(8f);
        data.setDrawValues(true);
        data.setValueTextColor(ContextCompat.getColor(this, R.color.white));

        // The data is set after all axis and legend settings, and invalidate then redraws the
        // chart with it.
        radarChart.setData(data);
        radarChart.invalidate();

    }


    private void renderPart3() {
        LeaderShipStylePart3Bean part3Bean = resultBean.getPart3();
        String titlepart3 = TextUtils.isEmpty(part3Bean.getTitle()) ? "" : part3Bean.getTitle();
        String secendTitlpart3 = TextUtils.isEmpty(part3Bean.getSec_title()) ? "" : part3Bean.getSec_title();
        // dims may be null; then the grid keeps whatever it already holds.
        List<String> dims = part3Bean.getDims();
        LogUtils.d(TAG, "titlepart3=" + titlepart3 + ",dims=" + (null != dims ? dims.size() : 0));
        defectTitle.setText(titlepart3 + " ");
        leadershipDimensionTitle.setText(secendTitlpart3 + " ");
        if(null!=dims){
            // Appends rather than clears, so running render again would add the dimensions a
            // second time.
            dimensions.addAll(dims);

        }
        // The adapter is notified even when nothing was added. This is cheap and keeps the grid in
        // sync with the dimensions list.
        defectDimensionAdapter.notifyDataSetChanged();
    }

    private void renderPart4() {
        // Reads the articles block of part 4; both getPart4 and its articles are expected to be
        // present.
        LeaderShipStylepPart4CoursesBean part4Bean = resultBean.getPart4().getArticles();
        String title = TextUtils.isEmpty(part4Bean.getTitle()) ? "" : part4Bean.getTitle();
        List<LeaderShipStylePart4CoursesListItemBean> beans = part4Bean.getList();

        curriculumTitle.setText(title);

        // An empty or missing course list hides the whole course section instead of showing an
        // empty list under a title.
        if (null != beans && beans.size() > 0) {
            courseItems.addAll(beans);
        } else {
            courseLayout.setVisibility(View.GONE);
        }

        // Redraws from courseItems, which the click handler also uses, so positions on screen and
        // items in the list stay in step.
        courseAdapter.notifyDataSetChanged();

    }


    private void requestResult() {
        // Lazily creates the shared presenter. requestResult and requestShareTitles both check it,
        // so whichever runs first creates it and the other reuses it.
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }
        ((ButterflyRequest) presenter).getRepoDetail2(new String[]{"type", "session_id"}, new String[]{resultType, sessionId}, this, new BasePresenter.Callback() {

            @Override
            public void onSuccess(BaseResponse response) {

                // The callback receives a BaseResponse, cast to the result type this request
                // returns. Only result code "0" counts as success.
                ButterFlyResultResponse butterFlyResultResponse = (ButterFlyResultResponse) response;
                if (null != butterFlyResultResponse && "0".equals(butterFlyResultResponse.getResultCode())) {
                    resultBean = butterFlyResultResponse.getData();
                    renderResult();
                } else {
                    // A non-zero code or a null response leaves resultBean null, and only a long
                    // toast is shown.
                    ToastUtils.showLongToast(Butterfly10ResultActivity.this, getString(R.string.request_data_fial));
                }
            }

            @Override
            public void onError(String errorMsg) {

                // Errors are passed to the base activity's handler as an empty message;
                // handleExtraMessage in this class adds nothing.
                handler.sendEmptyMessage(4358);
            }
        });
    }

    private void requestShareTitles() {
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }
        ((ButterflyRequest) presenter).getShareTitle3(new String[]{"type", "sec_type"}, new String[]{"butterfly", secType}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                ShareTitleResponse shareTitleResponse = (ShareTitleResponse) response;
                // Only a "0" result code with a non-empty title list changes shareTitles. Any
                // other outcome leaves the local shareTexts pool in use.
                if (null != shareTitleResponse && "0".equals(shareTitleResponse.getResultCode())) {
                    ShareTitleDataBean shareTitleDataBean = shareTitleResponse.getData();
                    if (null != shareTitleDataBean.getTitles() && shareTitleDataBean.getTitles().size() > 0) {
                        shareTitles.addAll(shareTitleDataBean.getTitles());

                    }
                }
            }

            // Failures are ignored on purpose: sharing still works from the local pool.
            @Override
            public void onError(String errorMsg) {
            }
        });

    }

}
