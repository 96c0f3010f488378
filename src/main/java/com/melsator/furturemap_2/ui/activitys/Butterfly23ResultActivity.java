/*
 * Shows the result of one butterfly test session and lets the user share it. The session id, page
 * title and code arrive in the Intent. initExtra starts two requests through a shared presenter.
 * requestResult stores resultBean and calls bindResultData, which fills the headline, the score
 * text, the environment and team panels, a radar chart, a grid of missing dimensions and a course
 * list, part by part. requestShareTitles fills shareTitles, and the share dialog picks from that
 * list, or from the preset shareTexts while it is empty. initListeners reads views that initLayout
 * looks up, so initLayout must run first.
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
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.ButterflyRequest;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.LogUtils;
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
import com.melsator.furturemap_2.ui.adapters.CourseListAdapter;
import com.melsator.furturemap_2.ui.adapters.StringListAdapter;
import com.melsator.furturemap_2.widget.GradientTextView;
import com.melsator.furturemap_2.widget.MyGridView;
import com.melsator.furturemap_2.widget.MyListview;
import com.melsator.furturemap_2.widget.autotextview.AutofitTextView;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

// 蝴蝶结果页
public class Butterfly23ResultActivity extends NewBaseActivity {
    /**
     * Text views for the headline, the score description, three environment title/value pairs, the
     * team description and the share button. All are looked up in initTextViews and filled by
     * bindPart1 and bindPart2, except shareFriendsView, which only receives clicks.
     */
    private TextView butterflyTitle, leadershipText,
            environmentalOneTitle, environmentalOneValue, environmentalTwoTitle,
            environmentalTwoValue, environmentalThreeTitle, environmentalThreeValue, teamTypeValue,shareFriendsView;
    private AutofitTextView teamTypeTitle;
    private MyGridView dimensionGridView;
    private MyListview courseListView;
    /**
     * Gradient headings. initTextViews gives each a two-color gradient: vertical for the strategic
     * and defect headings, horizontal for the others.
     */
    private GradientTextView strategicForceTitle, environmentalTitle,
            teamTypeHeading, leadershipTypeTitle, defectTitle, meshPlotsTitle;
    private GradientTextView leadershipDimTitle;//领导力维度的标题
    /**
     * Drawn only by drawRadarChart, from the first entry of part 2.
     */
    private RadarChart radarChart;
    private LinearLayout centerLayout;
    private ImageView daibaiIcon, questionMarkIv;
    private TextView curriculumTitle;//文章课程模块的标题
    private RelativeLayout courseLayout;//课程列表的父类布局
    private CourseListAdapter courseAdapter;//课程列表的适配器
    private StringListAdapter dimensionAdapter;//缺失维度的适配器
    private String scoreText = "";//分享的文本信息
    /**
     * Preset share titles, picked at random when the server sent no share titles. Slot 0 holds no
     * text until bindPart1 writes the score sentence into it, and an empty pick is replaced by the
     * leadership_style_share_title string.
     */
    private String[] shareTexts = new String[]{"", "我只用了这一招，团队凝聚力提升了50%...",
            "一直被看低，测了才知我的潜能是它..."};
    /**
     * Backing list of the course adapter. bindPart4 appends to it, and the item click listener
     * indexes into it by position.
     */
    private List<LeaderShipStylePart4CoursesListItemBean> courseItems = new ArrayList<>();//课程列表
    /**
     * Backing list of the dimension grid adapter, appended to by bindPart3.
     */
    private List<String> dimensionNames = new ArrayList<>();//缺失的领导力维度
    /**
     * Sent as the session_id parameter of the result request.
     */
    private String sessionId;
    /**
     * Null until a result response with code "0" arrives; bindResultData binds nothing while it is
     * null.
     */
    private LeaderShipStyleResultBean resultBean;
    /**
     * Created in initListeners. Both the share button and the question mark icon open it with
     * show2().
     */
    private ShareDialog shareDialog8;
    private String title;//标题名
    /**
     * Sent as the type parameter of the result request.
     */
    private String resultType = "butterfly";
    /**
     * Taken from the Intent and sent as sec_type in the share title request.
     */
    private String code;
    /**
     * Filled only by a successful share title response. While it is empty, both share callbacks
     * fall back to shareTexts.
     */
    public List<ShareTitleBean> shareTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butterfly_23_result);
        // Any of the three extras may be null: initLayout replaces a missing title with the
        // strategic_test string, while sessionId and code are sent as they are.
        sessionId = getIntent().getStringExtra("session_id");
        title = getIntent().getStringExtra("title");
        code = getIntent().getStringExtra("code");
        initComponents();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both views open the same share dialog. When AppUtils.isNotFastClick() returns false, the
        // tap is dropped and nothing is shown.
        switch (view.getId()) {
            case R.id.share_friends_iv:
                //邀请好友
                if (!AppUtils.isNotFastClick()) {
                    return;
                }
                shareDialog8.show2();
                break;

            case R.id.question_mark:
                //邀请
                if (!AppUtils.isNotFastClick()) {
                    return;
                }
                shareDialog8.show2();
                break;
        }

    }

    /**
     * Left empty, so this activity adds no handling of its own for extra messages.
     */
    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity mActivity) {

    }

    @Override
    protected void initLayout() {
        // A missing or empty title falls back to the strategic_test string before the title bar is
        // set up.
        title = TextUtils.isEmpty(title) ? getString(R.string.strategic_test) : title;
        initTitleBar(title);
        questionMarkIv = (ImageView) findViewById(R.id.question_mark);
        initTextViews();
        initRadarChart();
        initCourseList();
        initDimensionList();
    }

    @Override
    protected void initDataLoad() {

    }

    @Override
    protected void initListeners() {
        shareFriendsView.setOnClickListener(this);
        // The dialog is created in the same method that attaches the clicks that show it.
        shareDialog8 = new ShareDialog();
        shareDialog8.createDialog(this);
        questionMarkIv.setOnClickListener(this);
        // Both callbacks pick a title at random: from the server's shareTitles when any arrived,
        // otherwise from shareTexts. An empty pick is replaced by the leadership_style_share_title
        // string.
        shareDialog8.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                //微信好友分享
                String title = "";
                String content = "";
                // For friend sharing, the description comes from the chosen server entry's
                // sec_title, or the share_friend_description string when that is empty. Only that
                // string is used when the title came from the preset texts.
                if (shareTitles.size() > 0) {
                    ShareTitleBean shareTitleBean = shareTitles.get(AppUtils.randomIndex(shareTitles.size()));
                    title = shareTitleBean.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                    content = shareTitleBean.getSec_title();
                    if (TextUtils.isEmpty(content)) {
                        content = getResources().getString(R.string.share_friend_description);
                    }
                } else {
                    title = shareTexts[AppUtils.randomIndex(shareTexts.length)];
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                    content = getResources().getString(R.string.share_friend_description);
                }
                WeChatShare.shareWebpage("http://h5.share-site.example/WXShare/Html/WXShare.html", title, content,
                        Butterfly23ResultActivity.this, 0);
            }


            @Override
            public void onCircleShare() {
                //微信朋友圈分享
                String title = "";
                if (shareTitles.size() > 0) {
                    ShareTitleBean shareTitleBean = shareTitles.get(AppUtils.randomIndex(shareTitles.size()));
                    title = shareTitleBean.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                } else {
                    title = shareTexts[AppUtils.randomIndex(shareTexts.length)];
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                }
                // The moments share differs from the friend share only in passing an empty
                // description and 1 instead of 0 as the last argument.
                WeChatShare.shareWebpage("http://h5.share-site.example/WXShare/Html/WXShare.html", title, "",
                        Butterfly23ResultActivity.this, 1);
            }
        });
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond the number of loaded courses are ignored, and a fast
                // repeated tap is dropped by isNotFastClick.
                if (position < courseItems.size()) {
                    if (!AppUtils.isNotFastClick()) {
                        return;
                    }
                    LeaderShipStylePart4CoursesListItemBean item = courseItems.get(position);
                    String title = item.getTitle();
                    String url = item.getJump_url();
                    // A missing title or jump_url is sent to WebViewActivity as an empty string
                    // rather than null.
                    title = TextUtils.isEmpty(title) ? "" : title;
                    url = TextUtils.isEmpty(url) ? "" : url;
                    Intent intent = new Intent(Butterfly23ResultActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initExtra() {
        // Starts both requests on the shared presenter. The share callbacks read shareTitles each
        // time they run, so nothing here depends on which response arrives first.
        requestResult();
        requestShareTitles();
    }

    private void initTextViews() {
        butterflyTitle = (TextView) findViewById(R.id.butterfly_2_title_tv);
        leadershipText = (TextView) findViewById(R.id.show_you_leadership_tv);
        strategicForceTitle = (GradientTextView) findViewById(R.id.butterfly_2_strategic_force_tv);
        // White to bf10_result_title_end, drawn vertically. The horizontal headings use
        // bf10_result_start to bf10_result_end instead.
        strategicForceTitle.setColor(ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.bf10_result_title_end), "vertically");
        environmentalTitle = (GradientTextView) findViewById(R.id.show_environmental_title_tv);
        environmentalTitle.setColor(ContextCompat.getColor(this, R.color.bf10_result_start),
                ContextCompat.getColor(this, R.color.bf10_result_end), "horizontally");
        teamTypeHeading = (GradientTextView) findViewById(R.id.show_team_type_tv);
        teamTypeHeading.setColor(ContextCompat.getColor(this, R.color.bf10_result_start),
                ContextCompat.getColor(this, R.color.bf10_result_end), "horizontally");
        leadershipTypeTitle = (GradientTextView) findViewById(R.id.show_leadership_type_tv);
        leadershipTypeTitle.setColor(ContextCompat.getColor(this, R.color.bf10_result_start),
                ContextCompat.getColor(this, R.color.bf10_result_end), "horizontally");
        defectTitle = (GradientTextView) findViewById(R.id.butterfly_2_defect_tv);
        defectTitle.setColor(ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.bf10_result_title_end), "vertically");
        shareFriendsView = (TextView) findViewById(R.id.share_friends_iv);
        daibaiIcon = (ImageView) findViewById(R.id.daibaiorenwu_iv);
        environmentalOneTitle = (TextView) findViewById(R.id.show_environmental_one_tv);
        environmentalOneValue = (TextView) findViewById(R.id.environmental_value_one_tv);
        environmentalTwoTitle = (TextView) findViewById(R.id.show_environmental_two_tv);
        environmentalTwoValue = (TextView) findViewById(R.id.environmental_value_two_tv);
        environmentalThreeTitle = (TextView) findViewById(R.id.show_environmental_three_tv);
        environmentalThreeValue = (TextView) findViewById(R.id.environmental_value_three_tv);
        teamTypeTitle = (AutofitTextView) findViewById(R.id.team_type_tv);
        teamTypeValue = (TextView) findViewById(R.id.team_type_value_tv);
        meshPlotsTitle = (GradientTextView) findViewById(R.id.show_mesh_plots_tv);
        meshPlotsTitle.setColor(ContextCompat.getColor(this, R.color.bf10_result_start),
                ContextCompat.getColor(this, R.color.bf10_result_end), "horizontally");
        // The app-wide font from MainApplication may be null, and then every view keeps its
        // default typeface. Headings get the bold style and body texts the regular one.
        Typeface typeface = MainApplication.getInstance().font;
        if (typeface != null) {
            butterflyTitle.setTypeface(typeface, Typeface.BOLD);
            leadershipText.setTypeface(typeface);
            strategicForceTitle.setTypeface(typeface, Typeface.BOLD);
            environmentalTitle.setTypeface(typeface, Typeface.BOLD);
            teamTypeHeading.setTypeface(typeface, Typeface.BOLD);
            leadershipTypeTitle.setTypeface(typeface, Typeface.BOLD);
            defectTitle.setTypeface(typeface, Typeface.BOLD);
            meshPlotsTitle.setTypeface(typeface, Typeface.BOLD);
            environmentalOneTitle.setTypeface(typeface);
            environmentalOneValue.setTypeface(typeface);
            environmentalTwoTitle.setTypeface(typeface);
            environmentalTwoValue.setTypeface(typeface);
            environmentalThreeTitle.setTypeface(typeface);
            environmentalThreeValue.setTypeface(typeface);
            teamTypeValue.setTypeface(typeface);
        }
    }


    private void initRadarChart() {
        radarChart = (RadarChart) findViewById(R.id.report_leadership_radar);
        centerLayout = (LinearLayout) findViewById(R.id.centerLinear);
    }

    private void initCourseList() {
        Typeface mTypeface = MainApplication.getInstance().font;
        curriculumTitle = (TextView) findViewById(R.id.show_curriculum_tv);
        courseListView = (MyListview) findViewById(R.id.courselistview);
        courseLayout = (RelativeLayout) findViewById(R.id.course_rela);
        // The adapter is built over courseItems, which starts empty; bindPart4 later adds rows and
        // calls notifyDataSetChanged.
        courseAdapter = new CourseListAdapter(this, R.layout.course_bf2_listviewitem, courseItems);
        courseListView.setAdapter(courseAdapter);
        if (mTypeface != null) {
            curriculumTitle.setTypeface(mTypeface);
        }
    }

    private void initDimensionList() {
        leadershipDimTitle = (GradientTextView) findViewById(R.id.show_leadership_weidu_tv);
        dimensionGridView = (MyGridView) findViewById(R.id.queshiweidu_listview);
        Typeface mtypefaceSource = MainApplication.getInstance().font;
        // The font is passed to the adapter even when null, while the heading below is restyled
        // only when a font is present.
        dimensionAdapter = new StringListAdapter(this, R.layout.bf2_queshi_weidu_listviewitem, dimensionNames, mtypefaceSource);
        dimensionGridView.setAdapter(dimensionAdapter);
        if (mtypefaceSource != null) {
            leadershipDimTitle.setTypeface(mtypefaceSource, Typeface.BOLD_ITALIC);
        }
        // The gradient is applied whether or not a font was loaded.
        leadershipDimTitle.setColor(ContextCompat.getColor(this, R.color.bf10_result_start),
                ContextCompat.getColor(this, R.color.bf10_result_end), "horizontally");
    }

    private void bindResultData() {
        // When the response carried no data, nothing is bound. Otherwise the four parts are bound
        // in order, each reading its own section of resultBean.
        if (resultBean != null) {
            bindPart1();
            bindPart2();
            bindPart3();
            bindPart4();
        }
    }

    /***
     * 第一部分
     */
    private void bindPart1() {
        LeaderShipStylePart1Bean part1 = resultBean.getPart1();
        String title = TextUtils.isEmpty(part1.getTitle()) ? "" : part1.getTitle();
        String descr = TextUtils.isEmpty(part1.getDescr()) ? "" : part1.getDescr();
        // A missing score counts as "0", which also feeds the share sentence built below.
        String score = TextUtils.isEmpty(part1.getScore()) ? "0" : part1.getScore();
        // The description is split around the score followed by a percent sign, which must start
        // after the first character. Example: with score "85" and descr "You beat 85% of testers",
        // the pieces are "You beat " and " of testers", and the score is shown larger and in its
        // own color between them.
        if (!TextUtils.isEmpty(descr) && descr.indexOf(score + "%") > 0) {
            String[] descrs = descr.split(score + "%");
            // split reads its argument as a regular expression, so a decimal point in the score
            // matches any character. Two occurrences give three pieces, and an occurrence at the
            // very end gives one piece because trailing empty strings are dropped. Both cases fall
            // back to the plain description.
            if (null != descrs && descrs.length == 2) {
                String htmlText = "<font color='#009eff' size='24'>" + descrs[0] + "</font><font color='#feb500' " +
                        "size='36'><big>" + score + "%</big></font><font color='#009eff' size='24'>" + descrs[1] + "</font>";
                Spanned spanned = null;
                //版本大于7.0的时候要使用另外一种方法去解析字符
                if (Build.VERSION.SDK_INT >= 24) {
                    spanned = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(htmlText);
                }
                leadershipText.setText(spanned);
            } else {
                leadershipText.setText(descr);
            }
        } else {
            leadershipText.setText(descr);
        }
        // For score "85" this joins the my_leader2 string, "85", the percent unit string and the
        // at_test_immediately2 string. Storing it in slot 0 makes the score sentence one of the
        // preset share titles.
        scoreText = getString(R.string.my_leader2) + score + getString(R.string.question_text_unit_percent)
                + getString(R.string.at_test_immediately2);
        shareTexts[0] = scoreText;
        // An empty title leaves the headline as laid out.
        if (!TextUtils.isEmpty(title)) {
            butterflyTitle.setText(title + " ");
        }
    }

    /**
     * 第二部分
     */
    private void bindPart2() {
        LeaderShipStylePart2Bean part2Bean = resultBean.getPart2();
        String part2Title = TextUtils.isEmpty(part2Bean.getTitle()) ? "" : part2Bean.getTitle();
        List<LeaderShipStylePart2ItemBean> items = part2Bean.getList();
        // The part 2 list is read by position: index 0 holds the radar data, 1 the environment, 2
        // the team type and 3 the behaviour style. It therefore needs at least four entries, and
        // the environment entry needs at least three sub-items.
        LeaderShipStylePart2ItemBean part2ItemStyie = items.get(3);//行为风格
        String part2TitleStyie = TextUtils.isEmpty(part2ItemStyie.getTitle()) ? "" : part2ItemStyie.getTitle();
        String part2SecTitleStyie = TextUtils.isEmpty(part2ItemStyie.getSec_title()) ? "" : part2ItemStyie.getSec_title();
        // Passed to GlideUtils as is, together with the result_default_icon resource, even when
        // null or empty.
        String part2ImageUrlStyie = part2ItemStyie.getImg_url();

        //环境类型
        LeaderShipStylePart2ItemBean part2ItemEnv = items.get(1);
        String part2TitleEnv = TextUtils.isEmpty(part2ItemEnv.getTitle()) ? "" : part2ItemEnv.getTitle();
        List<LeaShipPart2ListItemBean> aithItemEnvs = part2ItemEnv.getList();
        LeaShipPart2ListItemBean leaShipEnvpart1 = aithItemEnvs.get(0);
        LeaShipPart2ListItemBean leaShipEnvpart2 = aithItemEnvs.get(1);
        LeaShipPart2ListItemBean leaShipEnvpart3 = aithItemEnvs.get(2);
        String title1 = TextUtils.isEmpty(leaShipEnvpart1.getTitle()) ? "" : leaShipEnvpart1.getTitle();
        String descr1 = TextUtils.isEmpty(leaShipEnvpart1.getDescr()) ? "" : leaShipEnvpart1.getDescr();
        String title2 = TextUtils.isEmpty(leaShipEnvpart2.getTitle()) ? "" : leaShipEnvpart2.getTitle();
        String descr2 = TextUtils.isEmpty(leaShipEnvpart2.getDescr()) ? "" : leaShipEnvpart2.getDescr();
        String title3 = TextUtils.isEmpty(leaShipEnvpart3.getTitle()) ? "" : leaShipEnvpart3.getTitle();
        String descr3 = TextUtils.isEmpty(leaShipEnvpart3.getDescr()) ? "" : leaShipEnvpart3.getDescr();
        //团队类型
        LeaderShipStylePart2ItemBean part2ItemTeam = items.get(2);
        String part2TitleTeam = TextUtils.isEmpty(part2ItemTeam.getTitle()) ? "" : part2ItemTeam.getTitle();
        String part2SecTitleTeam = TextUtils.isEmpty(part2ItemTeam.getSec_title()) ? "" : part2ItemTeam.getSec_title();
        String part2DescrTeam = TextUtils.isEmpty(part2ItemTeam.getDescr()) ? "" : part2ItemTeam.getDescr();
        //蛛网图
        LeaderShipStylePart2ItemBean part2ItemweibDatas = items.get(0);
        List<LeaShipPart2ListItemBean> aithDwweibDatas = part2ItemweibDatas.getList();
        String part2weibTitle = TextUtils.isEmpty(part2ItemweibDatas.getTitle()) ? "" : part2ItemweibDatas.getTitle();

        //绑定数据
        strategicForceTitle.setText(part2Title + " ");
        leadershipTypeTitle.setText(part2TitleStyie + " ");
        GlideUtils.loadImage(this, R.mipmap.result_default_icon, part2ImageUrlStyie, daibaiIcon);

        environmentalTitle.setText(part2TitleEnv + " ");
        environmentalOneTitle.setText(title1);
        environmentalOneValue.setText(descr1);
        environmentalTwoTitle.setText(title2);
        environmentalTwoValue.setText(descr2);
        environmentalThreeTitle.setText(title3);
        environmentalThreeValue.setText(descr3);

        teamTypeHeading.setText(part2TitleTeam + " ");
        teamTypeTitle.setText(part2SecTitleTeam);
        teamTypeValue.setText(part2DescrTeam);

        meshPlotsTitle.setText(part2weibTitle);

        // The radar chart is drawn only when the radar entry carries a sub-list; otherwise the
        // chart is left without data.
        if (aithDwweibDatas != null) {
            drawRadarChart(aithDwweibDatas);
        }
    }

    /**
     * 绘制蛛网图
     *
     * @param leaShipPart2ListItemBeans 蛛网图数据
     */
    private void drawRadarChart(final List<LeaShipPart2ListItemBean> leaShipPart2ListItemBeans) {
        LogUtils.debug(TAG, "执行了datalist=" + leaShipPart2ListItemBeans.size());
        // Web lines, inner and outer, share one color and width, drawn at alpha 80 out of 255.
        radarChart.getDescription().setEnabled(false);
        radarChart.setWebLineWidth(1.5f);
        radarChart.setWebColor(ContextCompat.getColor(this, R.color.bf2_radar_coil));
        radarChart.setWebLineWidthInner(1.5f);
        radarChart.setWebColorInner(ContextCompat.getColor(this, R.color.bf2_radar_coil));
        radarChart.setWebAlpha(80);
        radarChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
        //设置蛛网图周边的图标
        XAxis xAxis = radarChart.getXAxis();
        // Axis labels around the web come from the formatter below, one name per entry.
        xAxis.setTextSize(10f);//设置边上汉字大小
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            private String[] labels = new String[]{"", "", "", "", "", "", "", "", "",};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis position wraps by the list size before indexing the list, so every
                // position shows the name of its own entry.
                return leaShipPart2ListItemBeans.get((int) value % leaShipPart2ListItemBeans.size()).getName();
            }
        });
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.leader_ship_result_chart_txt));

        //这个YAxis是内部的数字显示，最小值为0
        YAxis yAxis = radarChart.getYAxis();
        // Ten labels are forced on the value axis starting at zero. Their text is hidden, but the
        // label count still sets how many rings the web draws.
        yAxis.setLabelCount(10, true);
        yAxis.setStartAtZero(true);
        yAxis.setTextSize(9f);
        yAxis.setDrawLabels(false);//隐藏内部的数字

        //下面这块是底部的图例设置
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

        // Entries are added in list order, so entry i lines up with the name the formatter reads
        // at position i. Each value goes through Float.valueOf, so it must be a number or numeric
        // text.
        List<RadarEntry> entriesProvider = new ArrayList<>();
        for (LeaShipPart2ListItemBean leaShipPart2ListItemBean : leaShipPart2ListItemBeans) {
            LogUtils.debug(TAG, "leaShipPart2ListItemBean.getValue()=" + leaShipPart2ListItemBean.getValue());
            entriesProvider.add(new RadarEntry(Float.valueOf(leaShipPart2ListItemBean.getValue())));
        }
        RadarDataSet setComp1 = new RadarDataSet(entriesProvider, "");
        setComp1.setColor(ContextCompat.getColor(this, R.color.bf2_radar_ld_line));
        setComp1.setFillColor(ContextCompat.getColor(this, R.color.bf2_radar_ld_center));
        setComp1.setDrawFilled(true);
        setComp1.setFillAlpha(100);
        setComp1.setLineWidth(1.5f);
        setComp1.setDrawHighlightCircleEnabled(true);
        setComp1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(setComp1);

        // Values are drawn on the chart in white at size 8, in the app font when one is loaded.
        RadarData data = new RadarData(sets);
        Typeface typeface = MainApplication.getInstance().font;
        if (typeface != null) {
            data.setValueTypeface(typeface);
        }
        data.setValueTextSize(8f);
        data.setDrawValues(true);
        data.setValueTextColor(ContextCompat.getColor(this, R.color.white));
        // setData followed by invalidate redraws the chart with this single filled data set.
        radarChart.setData(data);
        radarChart.invalidate();
    }

    /**
     * 第三部分   领导力维度
     */
    private void bindPart3() {
        LeaderShipStylePart3Bean part3Bean = resultBean.getPart3();
        String title = TextUtils.isEmpty(part3Bean.getTitle()) ? "" : part3Bean.getTitle();
        String sec_title = TextUtils.isEmpty(part3Bean.getSec_title()) ? "" : part3Bean.getSec_title();
        // dims may be null; then nothing is added, but the adapter is still notified.
        List<String> dims = part3Bean.getDims();
        LogUtils.debug(TAG, "titlepart3=" + title + ",dims=" + (dims == null ? 0 : dims.size()));
        defectTitle.setText(title + " ");
        leadershipDimTitle.setText(sec_title + " ");
        if (dims != null) {
            // Names are appended to the adapter's list, not replaced, so binding twice would show
            // them twice.
            dimensionNames.addAll(dims);
        }
        dimensionAdapter.notifyDataSetChanged();
    }

    /**
     * 第四部分   相关文章
     */
    private void bindPart4() {
        // Only the articles section of part 4 is read here.
        LeaderShipStylepPart4CoursesBean coursesBean = resultBean.getPart4().getArticles();
        String title = TextUtils.isEmpty(coursesBean.getTitle()) ? "" : coursesBean.getTitle();
        List<LeaderShipStylePart4CoursesListItemBean> list = coursesBean.getList();
        curriculumTitle.setText(title);
        // With a null or empty article list, the whole course block is hidden. Otherwise items are
        // appended to courseItems, where the click listener can reach them.
        if (list != null && list.size() > 0) {
            courseItems.addAll(list);
        } else {
            courseLayout.setVisibility(View.GONE);
        }
        courseAdapter.notifyDataSetChanged();
    }

    private void requestResult() {
        // Whichever request runs first creates the ButterflyRequest. The cast below requires any
        // existing presenter to be of that type.
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }
        ((ButterflyRequest) presenter).getRepoDetail2(new String[]{"type", "session_id"},
                new String[]{resultType, sessionId}, Butterfly23ResultActivity.this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ButterFlyResultResponse response1 = (ButterFlyResultResponse) response;
                        // Only result code "0" counts as success. Any other code, or a null
                        // response, shows the request_data_fial toast and leaves the page unbound.
                        if (response1 != null && "0".equals(response1.getResultCode())) {
                            resultBean = response1.getData();
                            bindResultData();
                        } else {
                            ToastUtils.showLongToast(Butterfly23ResultActivity.this, getString(R.string.request_data_fial));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // A failed request is passed to the activity's handler as an empty message
                        // rather than a toast.
                        handler.sendEmptyMessage(4358);
                    }
                });
    }

    //请求分享的数据
    private void requestShareTitles() {
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }
        ((ButterflyRequest) presenter).getShareTitle3(new String[]{"type", "sec_type"}, new String[]{"butterfly", code},
                Butterfly23ResultActivity.this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ShareTitleResponse response1 = (ShareTitleResponse) response;
                        if (response1 != null && "0".equals(response1.getResultCode())) {
                            ShareTitleDataBean dataBean = response1.getData();
                            // Titles are appended only when the response holds a non-empty list.
                            if (dataBean.getTitles() != null && dataBean.getTitles().size() > 0) {
                                shareTitles.addAll(dataBean.getTitles());
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }


}
