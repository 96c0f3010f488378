/*
 * Shows the result of a test identified by a session id and lets the user share it or open
 * recommended courses. onCreate reads session_id, title and code from the launching Intent before
 * calling initComponents. requestResult fetches a LeaderShipStyleResultBean, and showResult fills
 * four sections in order: a headline with the score highlighted, the environment, team and
 * leadership texts with a radar chart, a grid of gap dimensions, and a course list.
 * requestShareTitles fills shareTitles on its own; the share dialog listener picks a random title
 * from it, or from shareTexts when it is empty. The adapters are bound to the same courses and
 * dimensions lists that the show methods append to.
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
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *蝴蝶效应测试结果页面
 */

public class Butterfly11ResultActivity extends NewBaseActivity {

    private TextView curriculumTv;
    private TextView leadershipTv;
    private MyListview courseListView;
    private GradientTextView defectWeiduTv;//缺失维度
    private MyGridView defectGridView;//显示缺失维度的gridView
    private StringListAdapter defectAdapter;
    private CourseListAdapter courseAdapter;
    private RadarChart radarChart;//雷达图
    private GradientTextView strategicForceTv;//战略领导力
    private GradientTextView environmentalTitleTv;//环境驱动因子
    private GradientTextView teamTypeTv;//理想团队类型
    private GradientTextView leadershipTypeTv;//领导力类型
    private GradientTextView defectTv;//差距维度
    private TextView shareFriendsTv;//分享给好友
    private ImageView bgImage;//结果图片
    private TextView environmentalOneTv;//环境驱动因子一
    private TextView environmentalValueOneTv;//环境驱动因子一的值
    private TextView environmentalTwoTv;//环境驱动因子二
    private TextView environmentalValueTwoTv;//环境驱动因子二的值
    private TextView environmentalThreeTv;//环境驱动因子三
    private TextView environmentalValueThreeTv;//环境驱动因子三的值
    private TextView teamTypeLabelTv;//理想团队类型
    private TextView teamTypeValueTv;//理想团队类型值
    private RelativeLayout courseLayout;//课程推广
    private ImageView questionMarkIv;
    private LinearLayout centerLinear;//中间层布局
    private GradientTextView meshPlotsTv;//格网图标签
    private TextView titleTv;
    /**
     * Sentence built from the score in showPart1; it is also copied into shareTexts[0].
     */
    private String scoreText = "";
    /**
     * Session id from the "session_id" extra; sent as the session_id parameter of the result
     * request.
     */
    private String sessionId;
    /**
     * Created once in initListeners; both click targets in onClick open it with show2.
     */
    private ShareDialog shareDialog4;//分享的弹出框
    /**
     * Owned here and shared with courseAdapter; showPart4 appends to it, and the item click
     * handler indexes into it by row position.
     */
    private List<LeaderShipStylePart4CoursesListItemBean> courses = new ArrayList<>();//参考课程
    /**
     * Shared with defectAdapter; showPart3 appends the gap dimensions to it.
     */
    private List<String> dimensions = new ArrayList<>();//缺失的维度
    /**
     * Sent as the "type" parameter of the result request.
     */
    private String resultType = "butterfly";
    /**
     * Stays null until a successful result response; showResult does nothing while it is null.
     */
    private LeaderShipStyleResultBean resultBean;
    /**
     * Local fallback share titles, used only when shareTitles is empty; slot 0 starts empty and is
     * replaced by scoreText in showPart1.
     */
    private String[] shareTexts = {"", "我只用了这一招，团队凝聚力提升了50%...", "一直被看低，测了才知道我的潜能是它..."};//分享文案
    /**
     * Server-provided share titles, filled asynchronously by requestShareTitles; while it is empty
     * the dialog uses shareTexts.
     */
    public List<ShareTitleBean> shareTitles = new ArrayList<>();//分享标题
    private String title;//标题
    /**
     * Value of the "code" extra; sent as the sec_type parameter of the share title request.
     */
    private String code;

    /**
     * @see NewBaseActivity#handleExtraMessage(Message, NewBaseActivity)
     */
    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity mActivityReference) {
    }

    /**
     * @see NewBaseActivity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butterfly_11_result);
        // The extras are stored before initComponents runs: initLayout reads title, requestResult
        // reads sessionId and requestShareTitles reads code.
        sessionId = getIntent().getStringExtra("session_id");
        title = getIntent().getStringExtra("title");
        code = getIntent().getStringExtra("code");
        initComponents();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the share view and the question-mark icon open the same dialog, and only when
        // AppUtils.isFastClick() returns true.
        switch (v.getId()) {
            case R.id.share_friends_iv://分享给好友
                    if (AppUtils.isFastClick()) {
                        shareDialog4.show2();
                    }
                break;
            case R.id.question_mark:
                if (AppUtils.isFastClick()) {
                    shareDialog4.show2();
                }
                break;
        }
    }

    @Override
    protected void initLayout() {
        // A null or empty title extra falls back to the strategic_test string, and the result is
        // written back to the field before it is shown in the title bar.
        title = TextUtils.isEmpty(title) ? getString(R.string.strategic_test) : title;
        initTitleBar(title);
        // Looked up here because initListeners attaches this activity as its click listener.
        questionMarkIv = (ImageView) findViewById(R.id.question_mark);
        initTextViews();
        initRadarViews();
        initCourseViews();
        initDefectViews();
    }

    @Override
    protected void initListeners() {
        // Relies on views found in initLayout (shareFriendsTv, questionMarkIv, courseListView), so
        // it must run after initLayout or these calls would hit null fields.
        shareFriendsTv.setOnClickListener(this);
        shareDialog4 = new ShareDialog();
        // The dialog must be created before the share listener is set on it and before onClick can
        // call show2.
        shareDialog4.createDialog(this);//创建弹出框
        questionMarkIv.setOnClickListener(this);
        shareDialog4.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                int index;
                String title;
                String description;
                // Server titles take priority over the local shareTexts. With no server titles,
                // the index picks one of the three local texts; slot 0 stays empty until showPart1
                // runs, so picking it earlier falls back to the leadership_style_share_title
                // string.
                if (shareTitles.size() > 0) {
                    index = AppUtils.getRandomIndex(shareTitles.size());
                    ShareTitleBean titleBean = shareTitles.get(index);
                    title = titleBean.getTitle();
                    title = TextUtils.isEmpty(title) ? getResources().getString(R.string.leadership_style_share_title) : title;
                    // The description comes from the chosen bean's sec_title, or from the
                    // share_friend_description string when sec_title is empty; the local-text
                    // branch always uses that string.
                    description = TextUtils.isEmpty(titleBean.getSec_title()) ? getResources().getString(R.string.share_friend_description) : titleBean.getSec_title();
                } else {
                    index = AppUtils.getRandomIndex(shareTexts.length);
                    title = shareTexts[index];
                    title = TextUtils.isEmpty(title) ? getResources().getString(R.string.leadership_style_share_title) : title;
                    description = getResources().getString(R.string.share_friend_description);
                }
                // Shares the fixed page with the chosen title and description; the last argument
                // is 0 here and 1 in onCircleShare.
                WeChatShare.shareWebpage("http://h5.share.example/WXShare/Html/WXShare.html", title, description, Butterfly11ResultActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                int index;
                String title;
                // This path stays empty: a chosen server bean's sec_title is not used, only its
                // title.
                String description = "";
                if (shareTitles.size() > 0) {
                    index = AppUtils.getRandomIndex(shareTitles.size());
                    title = shareTitles.get(index).getTitle();
                    title = TextUtils.isEmpty(title) ? getResources().getString(R.string.leadership_style_share_title) : title;
                } else {
                    index = AppUtils.getRandomIndex(shareTexts.length);
                    title = shareTexts[index];
                    title = TextUtils.isEmpty(title) ? getResources().getString(R.string.leadership_style_share_title) : title;
                }
                WeChatShare.shareWebpage("http://h5.share.example/WXShare/Html/WXShare.html", title, description, Butterfly11ResultActivity.this, 1);
            }
        });

        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against the size of courses before get, so rows at or
                // beyond that size are ignored.
                if (position < courses.size() && AppUtils.isFastClick()) {
                    LeaderShipStylePart4CoursesListItemBean coursesListItemBean = courses.get(position);
                    // Null or empty title and jump_url become "" before being passed to
                    // WebViewActivity under the "url" and "title" extras.
                    String title = TextUtils.isEmpty(coursesListItemBean.getTitle())?"":coursesListItemBean.getTitle();
                    String url = TextUtils.isEmpty(coursesListItemBean.getJump_url())?"":coursesListItemBean.getJump_url();
                    Intent intent = new Intent(Butterfly11ResultActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initDataLoad() {
    }

    @Override
    protected void initExtra() {
        // Both requests are asynchronous and independent; whichever runs first creates the shared
        // presenter.
        requestResult();
        requestShareTitles();
    }

    private void initTextViews() {
        titleTv = (TextView) findViewById(R.id.butterfly_2_title_tv);
        leadershipTv = (TextView) findViewById(R.id.show_you_leadership_tv);
        strategicForceTv = (GradientTextView) findViewById(R.id.butterfly_2_strategic_force_tv);
        // The two section headings drawn white to bf10_result_title_end use a vertical gradient;
        // the smaller headings below use bf10_result_start to bf10_result_end horizontally.
        strategicForceTv.setColor(ContextCompat.getColor(this,R.color.white),ContextCompat.getColor(this,R.color.bf10_result_title_end),"vertically");
        environmentalTitleTv = (GradientTextView) findViewById(R.id.show_environmental_title_tv);
        environmentalTitleTv.setColor(ContextCompat.getColor(this,R.color.bf10_result_start),ContextCompat.getColor(this,R.color.bf10_result_end),"horizontally");
        teamTypeTv = (GradientTextView) findViewById(R.id.show_team_type_tv);
        teamTypeTv.setColor(ContextCompat.getColor(this,R.color.bf10_result_start),ContextCompat.getColor(this,R.color.bf10_result_end),"horizontally");
        leadershipTypeTv = (GradientTextView) findViewById(R.id.show_leadership_type_tv);
        leadershipTypeTv.setColor(ContextCompat.getColor(this,R.color.bf10_result_start),ContextCompat.getColor(this,R.color.bf10_result_end),"horizontally");
        defectTv = (GradientTextView) findViewById(R.id.butterfly_2_defect_tv);
        defectTv.setColor(ContextCompat.getColor(this,R.color.white),ContextCompat.getColor(this,R.color.bf10_result_title_end),"vertically");
        shareFriendsTv = (TextView) findViewById(R.id.share_friends_iv);
        bgImage = (ImageView) findViewById(R.id.daibaiorenwu_iv);
        environmentalOneTv = (TextView) findViewById(R.id.show_environmental_one_tv);
        environmentalValueOneTv = (TextView) findViewById(R.id.environmental_value_one_tv);
        environmentalTwoTv = (TextView) findViewById(R.id.show_environmental_two_tv);
        environmentalValueTwoTv = (TextView) findViewById(R.id.environmental_value_two_tv);
        environmentalThreeTv = (TextView) findViewById(R.id.show_environmental_three_tv);
        environmentalValueThreeTv = (TextView) findViewById(R.id.environmental_value_three_tv);
        teamTypeLabelTv = (TextView) findViewById(R.id.team_type_tv);
        teamTypeValueTv = (TextView) findViewById(R.id.team_type_value_tv);
        meshPlotsTv = (GradientTextView) findViewById(R.id.show_mesh_plots_tv);
        meshPlotsTv.setColor(ContextCompat.getColor(this,R.color.bf10_result_start),ContextCompat.getColor(this,R.color.bf10_result_end),"horizontally");
        // The app-wide font may be null; in that case every view keeps its default typeface.
        Typeface typeface = MainApplication.getInstance().font;
        if (typeface != null) {
            titleTv.setTypeface(typeface, Typeface.BOLD);
            leadershipTv.setTypeface(typeface);
            strategicForceTv.setTypeface(typeface, Typeface.BOLD);
            environmentalTitleTv.setTypeface(typeface, Typeface.BOLD);
            teamTypeTv.setTypeface(typeface, Typeface.BOLD);
            leadershipTypeTv.setTypeface(typeface, Typeface.BOLD);
            defectTv.setTypeface(typeface, Typeface.BOLD);
            meshPlotsTv.setTypeface(typeface, Typeface.BOLD);//格网图是加粗
            environmentalOneTv.setTypeface(typeface);
            environmentalValueOneTv.setTypeface(typeface);
            environmentalTwoTv.setTypeface(typeface);
            environmentalValueTwoTv.setTypeface(typeface);
            environmentalThreeTv.setTypeface(typeface);
            environmentalValueThreeTv.setTypeface(typeface);
            teamTypeLabelTv.setTypeface(typeface);
            teamTypeValueTv.setTypeface(typeface);
        }
    }

    private void initRadarViews() {
        radarChart = (RadarChart) findViewById(R.id.report_leadership_radar);
        centerLinear = (LinearLayout) findViewById(R.id.centerLinear);
    }

    private void initCourseViews() {
        Typeface typeface = MainApplication.getInstance().font;
        curriculumTv = (TextView) findViewById(R.id.show_curriculum_tv);
        courseListView = (MyListview) findViewById(R.id.courselistview);
        courseLayout = (RelativeLayout) findViewById(R.id.course_rela);
        // The adapter is given the courses list itself, so appending to that list and calling
        // notifyDataSetChanged is enough to refresh the rows.
        courseAdapter = new CourseListAdapter(this, R.layout.course_bf2_listviewitem, courses);
        courseListView.setAdapter(courseAdapter);
        if (typeface != null) {
            curriculumTv.setTypeface(typeface);
        }
    }

    private void initDefectViews() {
        defectWeiduTv = (GradientTextView) findViewById(R.id.show_leadership_weidu_tv);
        defectGridView = (MyGridView) findViewById(R.id.queshiweidu_listview);
        Typeface typeface = MainApplication.getInstance().font;
        // The adapter is bound to the dimensions list and also receives the font, which may be
        // null.
        defectAdapter = new StringListAdapter(this, R.layout.bf2_queshi_weidu_listviewitem, dimensions, typeface);//缺失维度里面的gridview
        defectGridView.setAdapter(defectAdapter);//为defectgridView设置适配器
        if (typeface != null) {
            defectWeiduTv.setTypeface(typeface, Typeface.BOLD_ITALIC);//缺失维度是粗斜体
        }
        defectWeiduTv.setColor(ContextCompat.getColor(this,R.color.bf10_result_start),ContextCompat.getColor(this,R.color.bf10_result_end),"horizontally");
    }

    /**
     * Each part reads its own section of resultBean and expects that section to be non-null;
     * showPart4 also expects getPart4().getArticles() to be non-null.
     */
    private void showResult() {
        if (resultBean != null) {
            showPart1();
            showPart2();
            showPart3();
            showPart4();
        }
    }

    private void showPart1() {
        LeaderShipStylePart1Bean stylePart1Bean = resultBean.getPart1();
        String title = TextUtils.isEmpty(stylePart1Bean.getTitle()) ? "" : stylePart1Bean.getTitle();
        String descr = TextUtils.isEmpty(stylePart1Bean.getDescr()) ? "" : stylePart1Bean.getDescr();
        // A missing score becomes "0", so the search below looks for "0%".
        String scorePart1 = TextUtils.isEmpty(stylePart1Bean.getScore()) ? "0" : stylePart1Bean.getScore();
        // Example: descr "超过了85%的人" with score "85" gives an index of 3, so the highlighted form
        // is used. An index of 0 (the text starts with the score) or -1 (not found) leaves the
        // plain text.
        int index = descr.indexOf(scorePart1 + "%");
        if (TextUtils.isEmpty(descr) == false && index > 0) {
            // split treats its argument as a regex and drops trailing empty strings. "超过了85%的人"
            // splits into two parts, but "超过了85%" yields only one, and a score that appears twice
            // yields three; either way the plain text is shown.
            String[] strArray = descr.split(scorePart1 + "%");
            if (strArray != null && strArray.length == 2) {
                String descrHtml = "";
                // The text around the score is blue and the score with its percent sign is orange
                // and wrapped in big, so only the number stands out.
                descrHtml = "<font color='#009eff' size='24'>" + strArray[0] + "</font>" +
                        "<font color='#feb500' size='36'>" +
                        "<big>" + scorePart1 + "%" + "</big></font>" +
                        "<font color='#009eff' size='24'>" + strArray[1] + "</font>";
                Spanned itemSpanned = null;
                // API 24 added the flags overload of Html.fromHtml; older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= 24) {
                    itemSpanned = Html.fromHtml(descrHtml, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    itemSpanned = Html.fromHtml(descrHtml);
                }
                leadershipTv.setText(itemSpanned);
            } else {
                leadershipTv.setText(descr);
            }
        } else {
            leadershipTv.setText(descr);
        }

        // The share sentence is my_leader2, then the score, then the percent unit, then
        // at_test_immediately2. Writing it into shareTexts[0] makes the score sentence one of the
        // fallback share titles.
        scoreText = getString(R.string.my_leader2) + scorePart1 + getString(R.string.question_text_unit_percent) + getString(R.string.at_test_immediately2);
        shareTexts[0] = scoreText;
        if (!TextUtils.isEmpty(title)) {
            // The title is only replaced when the server sends a non-empty one; a space is
            // appended, as with the other gradient headings.
            titleTv.setText(title + " ");//标题
        }
    }

    /**
     * Requires the part 2 list to hold at least four items, with item 1 holding at least three
     * sub-items; otherwise get throws IndexOutOfBoundsException. Item 0 feeds the grid chart, item
     * 1 the three environment factors, item 2 the team type and item 3 the leadership type and its
     * image.
     */
    private void showPart2() {
        LeaderShipStylePart2Bean stylePart2Bean = resultBean.getPart2();
        String titlepart2 = TextUtils.isEmpty(stylePart2Bean.getTitle()) ? "" : stylePart2Bean.getTitle();
        List<LeaderShipStylePart2ItemBean> part2List = stylePart2Bean.getList();
        LeaderShipStylePart2ItemBean part2ItemBean3 = part2List.get(3);
        String titleItem3 = TextUtils.isEmpty(part2ItemBean3.getTitle()) ? "" : part2ItemBean3.getTitle();
        String secTitleItem3 = TextUtils.isEmpty(part2ItemBean3.getSec_title()) ? "" : part2ItemBean3.getSec_title();
        // The image URL is not defaulted; GlideUtils gets result_default_icon as the placeholder
        // resource.
        String imgUrlItem3 = part2ItemBean3.getImg_url();
        LeaderShipStylePart2ItemBean part2ItemBean1 = part2List.get(1);
        String titleItem1 = TextUtils.isEmpty(part2ItemBean1.getTitle()) ? "" : part2ItemBean1.getTitle();
        List<LeaShipPart2ListItemBean> leaShipPart2ListItemBeans01 = part2ItemBean1.getList();
        LeaShipPart2ListItemBean leaShipPart2ListItemBean00 = leaShipPart2ListItemBeans01.get(0);
        LeaShipPart2ListItemBean leaShipPart2ListItemBean01 = leaShipPart2ListItemBeans01.get(1);
        LeaShipPart2ListItemBean leaShipPart2ListItemBean02 = leaShipPart2ListItemBeans01.get(2);
        String titleItem00 = TextUtils.isEmpty(leaShipPart2ListItemBean00.getTitle()) ? "" : leaShipPart2ListItemBean00.getTitle();
        String descrItem00 = TextUtils.isEmpty(leaShipPart2ListItemBean00.getDescr()) ? "" : leaShipPart2ListItemBean00.getDescr();
        String titleItem01 = TextUtils.isEmpty(leaShipPart2ListItemBean01.getTitle()) ? "" : leaShipPart2ListItemBean01.getTitle();
        String descrItem01 = TextUtils.isEmpty(leaShipPart2ListItemBean01.getDescr()) ? "" : leaShipPart2ListItemBean01.getDescr();
        String titleItem02 = TextUtils.isEmpty(leaShipPart2ListItemBean02.getTitle()) ? "" : leaShipPart2ListItemBean02.getTitle();
        String descrItem02 = TextUtils.isEmpty(leaShipPart2ListItemBean02.getDescr()) ? "" : leaShipPart2ListItemBean02.getDescr();
        LeaderShipStylePart2ItemBean part2ItemBean2 = part2List.get(2);
        String titleItem2 = TextUtils.isEmpty(part2ItemBean2.getTitle()) ? "" : part2ItemBean2.getTitle();
        String secTitleItem2 = TextUtils.isEmpty(part2ItemBean2.getSec_title()) ? "" : part2ItemBean2.getSec_title();
        String descrItem2 = TextUtils.isEmpty(part2ItemBean2.getDescr()) ? "" : part2ItemBean2.getDescr();
        LeaderShipStylePart2ItemBean part2ItemBean0 = part2List.get(0);
        List<LeaShipPart2ListItemBean> leaShipPart2ListItemBeans = part2ItemBean0.getList();
        String titleItem0 = TextUtils.isEmpty(part2ItemBean0.getTitle()) ? "" : part2ItemBean0.getTitle();

        strategicForceTv.setText(titlepart2 + " ");//战略领导力
        leadershipTypeTv.setText(titleItem3 + " ");//领导力模式的标题
        int defaultRes = R.mipmap.result_default_icon;
        GlideUtils.loadImage(this, defaultRes, imgUrlItem3, bgImage);//加载结果图片
        environmentalTitleTv.setText(titleItem1+" ");//环境驱动因子标题
        environmentalOneTv.setText(titleItem00);//环境驱动因子第一个标签
        environmentalValueOneTv.setText(descrItem00);//环境驱动因子第一个标签的值
        environmentalTwoTv.setText(titleItem01);//环境驱动因子第二个标签
        environmentalValueTwoTv.setText(descrItem01);//环境驱动因子第二个标签的值
        environmentalThreeTv.setText(titleItem02);//环境驱动因子第三个标签
        environmentalValueThreeTv.setText(descrItem02);//环境驱动因子第三个标签的值
        teamTypeTv.setText(titleItem2+" ");//理想团队类型原标题
        teamTypeLabelTv.setText(secTitleItem2);//理想团队类型名称标签
        teamTypeValueTv.setText(descrItem2);//理想团队类型名称值
        meshPlotsTv.setText(titleItem0);//格网图
        // The radar chart is drawn only when item 0 has a sub-list.
        if (leaShipPart2ListItemBeans != null) {
            showRadarChart(leaShipPart2ListItemBeans);
        }
    }

    private void showRadarChart(final List<LeaShipPart2ListItemBean> leaShipPart2ListItemBeans) {

        LogUtils.log(TAG, "执行了" + "datalist=" + leaShipPart2ListItemBeans.size());
        // All chart styling is applied before the data is built and set; setData followed by
        // invalidate at the end draws the entries.
        Description description = radarChart.getDescription();
        description.setEnabled(false);//禁用掉雷达图的右下角的小标签
        radarChart.setWebLineWidth(1.5f);//设置从中心指向四周的射线的宽度
        radarChart.setWebColor(ContextCompat.getColor(this, R.color.bf2_radar_coil));//设置从中心指向四周的射线的颜色
        radarChart.setWebLineWidthInner(1.5f);//设置雷达图线的宽度
        radarChart.setWebColorInner(ContextCompat.getColor(this, R.color.bf2_radar_coil));//设置雷达图线的颜色
        radarChart.setWebAlpha(80);
        radarChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);//X,Y轴的动画效果
        XAxis xAxis = radarChart.getXAxis();//获取X轴
        xAxis.setTextSize(10f);//设置X轴上面的标签的字体尺寸
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            // This array is not used. The axis value wraps by the number of items, so each value
            // picks its own item.
            private String[] labels = new String[]{"", "", "", "", "", "", "", "", ""};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is the spoke index, reduced modulo the list size; with five
                // items, a value of 7 gives 7 % 5 = 2, the third item's name.
                return leaShipPart2ListItemBeans.get((int) value % leaShipPart2ListItemBeans.size()).getName();
            }
        });
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.leader_ship_result_chart_txt));
        YAxis yAxis = radarChart.getYAxis();
        // Ten evenly spaced levels are forced for the web rings, while setDrawLabels(false) hides
        // their numbers and setStartAtZero keeps the center at zero.
        yAxis.setLabelCount(10, true);//设置Y轴上面显示标签的个数
        yAxis.setStartAtZero(true);
        yAxis.setTextSize(9f);
        yAxis.setDrawLabels(false);
        Legend l = radarChart.getLegend();//获取雷达图的标注
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(10f);
        l.setXEntrySpace(20f);
        // Combined with the empty data set label below, the legend draws no shape and no text.
        l.setForm(Legend.LegendForm.NONE);
        l.setTextColor(Color.BLACK);
        radarChart.invalidate();
        radarChart.animateXY(2000, 2000);
        List<RadarEntry> entries = new ArrayList<RadarEntry>();//每个entry保存折线的一个角
        // One entry is added per item in list order, so entry i lines up with the name the
        // formatter returns for axis value i.
        for (LeaShipPart2ListItemBean leaShipPart2ListItemBean : leaShipPart2ListItemBeans) {
            LogUtils.log(TAG, "leaShipPart2ListItemBean.getValue()=" + leaShipPart2ListItemBean.getValue());
            // Each item's value goes through Float.valueOf to become the spoke's radius.
            entries.add(new RadarEntry(Float.valueOf(leaShipPart2ListItemBean.getValue())));
        }
        RadarDataSet set1 = new RadarDataSet(entries, "");//通过RadarDataSet来设置雷达图数据信息
        set1.setColor(ContextCompat.getColor(this, R.color.bf2_radar_ld_line));//折线的颜色
        set1.setFillColor(ContextCompat.getColor(this, R.color.bf2_radar_ld_center));//用颜色来填充
        set1.setDrawFilled(true);//是否在折线与圆心之间填充颜色
        set1.setFillAlpha(100);//设置填充颜色的透明度
        set1.setLineWidth(1.5f);//折线的宽度
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);
        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        // The chart holds this single filled data set; its values are drawn in white at size 8, in
        // the app font when one is loaded.
        RadarData data = new RadarData(sets);
        Typeface typeface = MainApplication.getInstance().font;
        if (typeface != null) {
            data.setValueTypeface(typeface);
        }
        data.setValueTextSize(8f);
        data.setDrawValues(true);
        data.setValueTextColor(ContextCompat.getColor(this, R.color.white));
        radarChart.setData(data);
        radarChart.invalidate();
    }

    private void showPart3() {
        LeaderShipStylePart3Bean stylePart3Bean = resultBean.getPart3();
        // A null or empty title or sec_title becomes "", so the headings show just the appended
        // space.
        String title = TextUtils.isEmpty(stylePart3Bean.getTitle()) ? "" : stylePart3Bean.getTitle();
        String sec_title = TextUtils.isEmpty(stylePart3Bean.getSec_title()) ? "" : stylePart3Bean.getSec_title();
        List<String> dimss = stylePart3Bean.getDims();
        LogUtils.log(TAG, "titlepart3=" + title + ",dims=" + (dimss == null ? 0 : dimss.size()));
        defectTv.setText(title + " ");//差距维度
        defectWeiduTv.setText(sec_title + " ");//缺失维度
        // The dimensions are appended rather than replaced, so each call adds the whole list
        // again; a null list adds nothing.
        if (dimss != null) {
            dimensions.addAll(dimss);//将缺失维度添加到集合中
        }
        // Called even when nothing was added; the grid rebuilds from the shared dimensions list.
        defectAdapter.notifyDataSetChanged();
    }

    private void showPart4() {
        LeaderShipStylepPart4CoursesBean stylepPart4CoursesBean = resultBean.getPart4().getArticles();
        String title = TextUtils.isEmpty(stylepPart4CoursesBean.getTitle()) ? "" : stylepPart4CoursesBean.getTitle();
        List<LeaderShipStylePart4CoursesListItemBean> list = stylepPart4CoursesBean.getList();
        // The heading text is set even when the section is hidden below.
        curriculumTv.setText(title);
        // A null or empty course list hides the whole course layout; otherwise the courses are
        // appended to the list shared with the adapter and the click handler.
        if (list != null && list.size() > 0) {
            courses.addAll(list);
        } else {
            courseLayout.setVisibility(View.GONE);
        }
        courseAdapter.notifyDataSetChanged();
    }

    private void requestResult() {
        // presenter comes from the base class and is created lazily here or in requestShareTitles,
        // then cast to ButterflyRequest for both calls.
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }
        ((ButterflyRequest) presenter).getRepoDetail2(new String[]{"type", "session_id"}, new String[]{resultType, sessionId}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                ButterFlyResultResponse buttyflyResponse = (ButterFlyResultResponse) response;
                // Only a non-null response with result code "0" stores the bean and fills the
                // page; any other response shows a long failure toast and leaves resultBean
                // unchanged.
                if (buttyflyResponse != null && "0".equals(buttyflyResponse.getResultCode())) {
                    resultBean = buttyflyResponse.getData();
                    showResult();
                } else {
                    ToastUtils.showLongToast(Butterfly11ResultActivity.this, getString(R.string.request_data_fial));
                }
            }

            @Override
            public void onError(String message) {
                // A network error is reported by sending an empty message with what 4358 to the
                // inherited handler.
                handler.sendEmptyMessage(4358);
            }
        });
    }

    private void requestShareTitles() {
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }
        ((ButterflyRequest) presenter).getShareTitle3(new String[]{"type", "sec_type"}, new String[]{"butterfly", code}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                ShareTitleResponse shareTitleResponse = (ShareTitleResponse) response;
                // A non-"0" code, a null or empty titles list and onError all leave shareTitles
                // empty, so sharing falls back to shareTexts; getData is expected to be non-null
                // when the code is "0".
                if (shareTitleResponse != null && "0".equals(shareTitleResponse.getResultCode())) {
                    ShareTitleDataBean dataBean = shareTitleResponse.getData();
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
