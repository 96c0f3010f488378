/*
 * Shows the result page of one butterfly quiz session. It reads the session id, title and share
 * code from the launching Intent, binds the views, then asks the server for the result and for a
 * list of share titles. When the result arrives, showResult fills four blocks in turn: a headline
 * with a highlighted percentage, a set of labelled sections with a radar chart, a grid of
 * dimension strings, and a course list whose rows open in WebViewActivity. The share dialog builds
 * WeChat share text from the fetched titles, or from a built-in array whose first slot is filled
 * in by the headline step.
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
 * @描述 蝴蝶效应18结果
 */
public class Butterfly18ResultActivity extends NewBaseActivity {

    /**
     * Sent as the session_id parameter of the result request. It is null if the Intent carried no
     * such extra.
     */
    private String sessionId;            //结果使用的sessionId
    /**
     * An empty or missing value is replaced by the strategic_test string in initLayout before it
     * becomes the title bar text.
     */
    private String resultTitle;          //结果页标题
    /**
     * Sent as the sec_type parameter when fetching share titles, paired with the fixed type
     * "butterfly".
     */
    private String shareCode;            //分享码
    /**
     * Passed to GlideUtils.loadImage in showPart2 together with a default icon resource and the
     * image url of the fourth part-2 item.
     */
    private ImageView daibaiImageView;
    /**
     * Name and value of the first environmental entry, filled from the first sub-entry of part-2
     * item 1.
     */
    private TextView environmentalOneTv;
    private TextView environmentalValueOneTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butterfly_18_result);
        // The three extras are stored first, because initLayout and the two request methods read
        // these fields.
        sessionId = getIntent().getStringExtra("session_id");
        resultTitle = getIntent().getStringExtra("title");
        shareCode = getIntent().getStringExtra("code");
        initComponents();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The share button and the question-mark icon both open the same share dialog, and each
        // does so only when AppUtils.canClick returns true.
        switch (v.getId()) {
            case R.id.share_friends_iv:// 点击去分享
                if (AppUtils.canClick()) {
                    shareDialog6.show2();
                }
                break;
            case R.id.question_mark:
                if (AppUtils.canClick()) {
                    shareDialog6.show2();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initLayout() {
        // The fallback runs before initTitleBar, so the bar shows the strategic_test string
        // instead of an empty title.
        resultTitle = TextUtils.isEmpty(resultTitle) ? getString(R.string.strategic_test) : resultTitle;
        initTitleBar(resultTitle);
        // These lookups must run before initListeners, which attaches listeners to shareFriendsIv,
        // questionMarkIv and courseListView and would otherwise find them null.
        questionMarkIv = (ImageView) findViewById(R.id.question_mark);
        initTitleViews();
        initRadarViews();
        initCourseViews();
        initWeiduViews();
    }

    @Override
    protected void initListeners() {
        shareFriendsIv.setOnClickListener(this);
        // The dialog is created once here and reused by both cases in onClick.
        shareDialog6 = new ShareDialog();
        shareDialog6.createDialog(Butterfly18ResultActivity.this);
        questionMarkIv.setOnClickListener(this);
        shareDialog6.setListener(new ShareDialog.ShareListener() {
            /**
             * 微信分享
             */
            @Override
            public void onWechatShare() {
                String title;
                String shareDesc;
                // Once fetched titles exist, a random one is picked. An empty title falls back to
                // leadership_style_share_title, and an empty subtitle falls back to
                // share_friend_description.
                if (shareTitleBeans.size() > 0) {
                    ShareTitleBean bean = shareTitleBeans.get(AppUtils.randomIndex(shareTitleBeans.size()));
                    title = bean.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                    shareDesc = bean.getSec_title();
                    if (TextUtils.isEmpty(shareDesc)) {
                        shareDesc = getResources().getString(R.string.share_friend_description);
                    } else {
                        shareDesc = bean.getSec_title();
                    }

                } else {
                    // With no fetched titles, a random default is used. Slot 0 stays empty until
                    // showPart1 writes the score sentence into it, and an empty pick falls back to
                    // leadership_style_share_title.
                    String titlesString = defaultShareTitles[AppUtils.randomIndex(defaultShareTitles.length)];
                    title = TextUtils.isEmpty(titlesString) ? getResources().getString(R.string.leadership_style_share_title) : titlesString;
                    shareDesc = getResources().getString(R.string.share_friend_description);
                }
                // onWechatShare passes a description and the final argument 0. onCircleShare
                // passes an empty description and 1.
                WeChatShare.shareWebpage("http://h5.app.example/WXShare/Html/WXShare.html", title, shareDesc, Butterfly18ResultActivity.this, 0);
            }

            /**
             * 微信朋友圈分享
             */
            @Override
            public void onCircleShare() {
                String title;
                if (shareTitleBeans.size() > 0) {
                    // Uses the same title choice as onWechatShare but computes no subtitle, since
                    // this share sends an empty description.
                    title = shareTitleBeans.get(AppUtils.randomIndex(shareTitleBeans.size())).getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                } else {
                    title = defaultShareTitles[AppUtils.randomIndex(defaultShareTitles.length)];
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                }
                WeChatShare.shareWebpage("http://h5.app.example/WXShare/Html/WXShare.html", title, "", Butterfly18ResultActivity.this, 1);
            }
        });
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of courseItems return early, before get could throw.
                if (position >= courseItems.size())
                    return;
                if (AppUtils.canClick()) {
                    LeaderShipStylePart4CoursesListItemBean leaderShipStylePart4CoursesListItemBean = courseItems.get(position);
                    // A null or empty title or url becomes an empty string, so WebViewActivity
                    // always receives non-null url and title extras.
                    String title = TextUtils.isEmpty(leaderShipStylePart4CoursesListItemBean.getTitle()) ? "" : leaderShipStylePart4CoursesListItemBean.getTitle();
                    String jump_url = TextUtils.isEmpty(leaderShipStylePart4CoursesListItemBean.getJump_url()) ? "" : leaderShipStylePart4CoursesListItemBean.getJump_url();
                    //点击跳转
                    Intent jumpintent = new Intent(Butterfly18ResultActivity.this, WebViewActivity.class);
                    jumpintent.putExtra("url", jump_url);
                    jumpintent.putExtra("title", title);
                    startActivity(jumpintent);
                }
            }
        });
    }

    /**
     * Left empty; loading starts from initExtra instead.
     */
    @Override
    protected void initDataLoad() {

    }

    @Override
    protected void initExtra() {
        // The two requests complete independently. The share handlers read shareTitleBeans only
        // when tapped, so titles that arrive after the result are still used.
        requestResult();    //请求结果
        requestShareTitles();   //请求分享标题
    }

    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {

    }

    // 初始化上面的view
    private void initTitleViews() {
        // Each GradientTextView gets a two-colour gradient: vertical for the strategic-force and
        // defect headings, horizontal for the section titles.
        butterflyTitleTv = (TextView) findViewById(R.id.butterfly_2_title_tv);
        leadershipTv = (TextView) findViewById(R.id.show_you_leadership_tv);
        strategicForceTv = (GradientTextView) findViewById(R.id.butterfly_2_strategic_force_tv);
        strategicForceTv.setColor(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.bf10_result_title_end), "vertically");
        environmentalTitleTv = (GradientTextView) findViewById(R.id.show_environmental_title_tv);
        environmentalTitleTv.setColor(ContextCompat.getColor(this, R.color.bf18_result_start), ContextCompat.getColor(this, R.color.bf2_result_end), "horizontally");
        teamTypeTitleTv = (GradientTextView) findViewById(R.id.show_team_type_tv);
        teamTypeTitleTv.setColor(ContextCompat.getColor(this, R.color.bf18_result_start), ContextCompat.getColor(this, R.color.bf2_result_end), "horizontally");
        leadershipTypeTv = (GradientTextView) findViewById(R.id.show_leadership_type_tv);
        leadershipTypeTv.setColor(ContextCompat.getColor(this, R.color.bf18_result_start), ContextCompat.getColor(this, R.color.bf2_result_end), "horizontally");
        defectTv = (GradientTextView) findViewById(R.id.butterfly_2_defect_tv);
        defectTv.setColor(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.bf10_result_title_end), "vertically");
        shareFriendsIv = (TextView) findViewById(R.id.share_friends_iv);
        daibaiImageView = (ImageView) findViewById(R.id.daibaiorenwu_iv);
        environmentalOneTv = (TextView) findViewById(R.id.show_environmental_one_tv);
        environmentalValueOneTv = (TextView) findViewById(R.id.environmental_value_one_tv);
        environmentalTwoTv = (TextView) findViewById(R.id.show_environmental_two_tv);
        environmentalValueTwoTv = (TextView) findViewById(R.id.environmental_value_two_tv);
        environmentalThreeTitleTv = (TextView) findViewById(R.id.show_environmental_three_tv);
        environmentalValueThreeTv = (TextView) findViewById(R.id.environmental_value_three_tv);
        teamTypeTv = (TextView) findViewById(R.id.team_type_tv);
        teamTypeValueTv = (TextView) findViewById(R.id.team_type_value_tv);
        meshPlotsTv = (GradientTextView) findViewById(R.id.show_mesh_plots_tv);
        meshPlotsTv.setColor(ContextCompat.getColor(this, R.color.bf18_result_start), ContextCompat.getColor(this, R.color.bf2_result_end), "horizontally");
        // The app-wide font may be null, in which case every view keeps the typeface set by the
        // layout.
        Typeface typeface = MainApplication.getInstance().font;
        if (null != typeface) {
            butterflyTitleTv.setTypeface(typeface, Typeface.BOLD);
            leadershipTv.setTypeface(typeface);
            strategicForceTv.setTypeface(typeface, Typeface.BOLD);
            environmentalTitleTv.setTypeface(typeface, Typeface.BOLD);
            teamTypeTitleTv.setTypeface(typeface, Typeface.BOLD);
            leadershipTypeTv.setTypeface(typeface, Typeface.BOLD);
            defectTv.setTypeface(typeface, Typeface.BOLD);
            meshPlotsTv.setTypeface(typeface, Typeface.BOLD);
            environmentalOneTv.setTypeface(typeface);
            environmentalValueOneTv.setTypeface(typeface);
            environmentalTwoTv.setTypeface(typeface);
            environmentalValueTwoTv.setTypeface(typeface);
            environmentalThreeTitleTv.setTypeface(typeface);
            environmentalValueThreeTv.setTypeface(typeface);
            teamTypeTv.setTypeface(typeface);
            teamTypeValueTv.setTypeface(typeface);
        }
    }

    /**
     * These view fields are assigned in initTitleViews and written by showPart1 and showPart2.
     */
    private TextView shareFriendsIv, environmentalThreeTitleTv;

    private TextView butterflyTitleTv, leadershipTv, environmentalTwoTv, environmentalValueTwoTv, environmentalValueThreeTv, teamTypeTv, teamTypeValueTv;

    private GradientTextView strategicForceTv, environmentalTitleTv, teamTypeTitleTv, leadershipTypeTv, meshPlotsTv, defectTv;

    /**
     * Built in showPart1 from the score and then copied into defaultShareTitles[0].
     */
    private String myLeaderText = "";

    /**
     * Opens the same share dialog as the share button.
     */
    private ImageView questionMarkIv;

    // 雷达图相关
    private RadarChart radarChart;

    private LinearLayout centerLinear;

    //初始化中间的雷达图
    private void initRadarViews() {
        radarChart = (RadarChart) findViewById(R.id.report_leadership_radar);
        centerLinear = (LinearLayout) findViewById(R.id.centerLinear);
    }

    //课程学习
    private TextView curriculumTv;

    /**
     * The click listener in initListeners opens the jump_url of the tapped row in WebViewActivity.
     */
    private MyListview courseListView;//课程

    /**
     * Wraps courseItems itself, so appending to that list and calling notifyDataSetChanged
     * refreshes the rows.
     */
    private CourseListAdapter courseAdapter;

    /**
     * Shared with courseAdapter and filled only by showPart4, which appends to it.
     */
    private List<LeaderShipStylePart4CoursesListItemBean> courseItems = new ArrayList<>();

    /**
     * Hidden by showPart4 when the server sends no courses.
     */
    private RelativeLayout courseLayout;

    //初始化课程模块
    private void initCourseViews() {
        Typeface typeface = MainApplication.getInstance().font;
        curriculumTv = (TextView) findViewById(R.id.show_curriculum_tv);
        courseListView = (MyListview) findViewById(R.id.courselistview);
        courseLayout = (RelativeLayout) findViewById(R.id.course_rela);
        //初始化课程适配器
        courseAdapter = new CourseListAdapter(Butterfly18ResultActivity.this, R.layout.course_bf2_listviewitem, courseItems);
        courseListView.setAdapter(courseAdapter);
        if (null != typeface) {
            curriculumTv.setTypeface(typeface);
        }
    }

    //缺失维度
    private GradientTextView leadershipWeiduTv;

    /**
     * Shows weiduItems through weiduAdapter, with every cell using the bf18 button background.
     */
    private MyGridView weiduGridView;

    private StringListAdapter weiduAdapter;

    /**
     * The backing list of weiduAdapter; showPart3 appends the dimension strings to it.
     */
    private List<String> weiduItems = new ArrayList<>();

    //初始化维度
    private void initWeiduViews() {
        leadershipWeiduTv = (GradientTextView) findViewById(R.id.show_leadership_weidu_tv);
        weiduGridView = (MyGridView) findViewById(R.id.queshiweidu_listview);
        Typeface typeface = MainApplication.getInstance().font;
        weiduAdapter = new StringListAdapter(Butterfly18ResultActivity.this, R.layout.bf2_queshi_weidu_listviewitem, weiduItems, typeface);
        weiduAdapter.setBackgroundRes(R.mipmap.bf18_weidu_btn_icon);
        weiduGridView.setAdapter(weiduAdapter);
        if (null != typeface) {
            leadershipWeiduTv.setTypeface(typeface, Typeface.BOLD_ITALIC);
        }
        leadershipWeiduTv.setColor(ContextCompat.getColor(this, R.color.bf10_result_start), ContextCompat.getColor(this, R.color.bf10_result_end), "horizontally");
    }


    //请求数据
    private String resultType = "butterfly";//结果类型

    /**
     * 分享
     */
    private ShareDialog shareDialog6;
    /**
     * 默认的分享标题
     */
    private String defaultShareTitles[] = new String[]{"", "我只用了这一招，团队凝聚力提升了50%...",
            "一直被看低，测了才知道我的潜能是它..."};

    /**
     * 分享标题
     */
    public List<ShareTitleBean> shareTitleBeans = new ArrayList<>();

    /**
     * 结果实体
     */
    private LeaderShipStyleResultBean resultBean;

    //请求数据结果
    private void requestResult() {
        // presenter is shared with requestShareTitles. Whichever method runs first creates it as a
        // ButterflyRequest, and both cast it back to that type.
        if (null == presenter)
            presenter = new ButterflyRequest();
        ((ButterflyRequest) presenter).getRepoDetail2(new String[]{"type", "session_id"}, new String[]{resultType, sessionId}, Butterfly18ResultActivity.this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // A null response, or any result code other than "0", shows a long toast and
                // leaves every result block unfilled.
                ButterFlyResultResponse response = (ButterFlyResultResponse) baseResponse;
                if (response == null || !"0".equals(response.getResultCode())) {
                    //请求数据失败
                    ToastUtils.showLongToast(Butterfly18ResultActivity.this, getString(R.string.request_data_fial));
                    return;
                }
                // Kept in a field so the four showPart methods can read it through showResult.
                resultBean = response.getData();

                showResult();   //显示结果
            }

            @Override
            public void onError(String msg) {
                // 通知请求失败
                handler.sendEmptyMessage(4358);
            }
        });
    }

    //请求分享的标题
    private void requestShareTitles() {
        if (null == presenter)
            presenter = new ButterflyRequest();
        ((ButterflyRequest) presenter).getShareTitle3(new String[]{"type", "sec_type"}, new String[]{"butterfly", shareCode}, Butterfly18ResultActivity.this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ShareTitleResponse response = (ShareTitleResponse) baseResponse;
                // On failure, or when the title list is null or empty, shareTitleBeans stays empty
                // and the share handlers fall back to defaultShareTitles. onError behaves the same
                // way by doing nothing.
                if (response == null || !"0".equals(response.getResultCode()))
                    return;
                ShareTitleDataBean data = response.getData();
                if (null != data.getTitles() && data.getTitles().size() > 0) {
                    // Appends rather than replaces the list contents.
                    shareTitleBeans.addAll(data.getTitles());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //显示结果
    private void showResult() {
        // A null data field leaves every block empty. Otherwise the parts are filled in order 1 to
        // 4, and each one calls methods on its part bean directly.
        if (resultBean != null) {
            showPart1();
            showPart2();
            showPart3();
            showPart4();
        }
    }

    //结果一
    private void showPart1() {
        // A missing title or descr becomes an empty string, and a missing score becomes "0".
        LeaderShipStylePart1Bean leaderShipStylePart1Bean = resultBean.getPart1();
        String title = TextUtils.isEmpty(leaderShipStylePart1Bean.getTitle()) ? "" : leaderShipStylePart1Bean.getTitle();
        String descr = TextUtils.isEmpty(leaderShipStylePart1Bean.getDescr()) ? "" : leaderShipStylePart1Bean.getDescr();
        String score = TextUtils.isEmpty(leaderShipStylePart1Bean.getScore()) ? "0" : leaderShipStylePart1Bean.getScore();
        // The highlight is applied only when "score%" occurs after index 0 and splits descr into
        // exactly two pieces. Example: descr "You beat 80% of people" with score "80" splits into
        // "You beat " and " of people", and the HTML shows a large 80% between them. A match at
        // index 0, a second occurrence (three pieces), or a match at the very end (split drops the
        // trailing empty piece, leaving one) all show plain descr instead.
        if (!TextUtils.isEmpty(descr) && descr.indexOf(score + "%") > 0) {
            String[] splitStrings = descr.split(score + "%");
            if (null != splitStrings && splitStrings.length == 2) {
                String htmlString = "<font color='#FF36DDFF' size='24'>" + splitStrings[0] + "</font>" + "<font color='#feb500' size='36'><big>" + score + "%" + "</big></font>"
                        + "<font color='#FF36DDFF' size='24'>" + splitStrings[1] + "</font>";
                CharSequence charSequence;
                // API 24 and later use the flag form of fromHtml; older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    charSequence = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    charSequence = Html.fromHtml(htmlString);
                }
                leadershipTv.setText(charSequence);
            } else {
                leadershipTv.setText(descr);
            }
        } else {
            leadershipTv.setText(descr);
        }
        // Uses the same score as the headline, so a missing score yields "0" in the sentence.
        myLeaderText = getString(R.string.my_leader2) + score + getString(R.string.question_text_unit_percent) + getString(R.string.at_test_immediately2);
        // Fills the empty first default title, so shares made before any fetched titles arrive, or
        // when none arrive, can pick this sentence.
        defaultShareTitles[0] = myLeaderText;
        if (!TextUtils.isEmpty(title)) {
            // The title is set only when it is non-empty; otherwise the layout's text remains.
            butterflyTitleTv.setText(title + " ");
        }
    }

    //结果2
    private void showPart2() {
        // Reads part-2 items by fixed position: index 3 holds the leadership type and image, index
        // 1 the environment with three sub-entries, index 2 the team, and index 0 the radar data.
        // The list needs at least four items, and item 1's list at least three, or get throws.
        LeaderShipStylePart2Bean leaderShipStylePart2Bean = resultBean.getPart2();
        String title = TextUtils.isEmpty(leaderShipStylePart2Bean.getTitle()) ? "" : leaderShipStylePart2Bean.getTitle();
        List<LeaderShipStylePart2ItemBean> part2List = leaderShipStylePart2Bean.getList();

        //领导类型
        LeaderShipStylePart2ItemBean leaderShipStylePart2ItemBean4 = part2List.get(3);
        String title4 = TextUtils.isEmpty(leaderShipStylePart2ItemBean4.getTitle()) ? "" : leaderShipStylePart2ItemBean4.getTitle();
        String sec4Title = TextUtils.isEmpty(leaderShipStylePart2ItemBean4.getSec_title()) ? "" : leaderShipStylePart2ItemBean4.getSec_title();
        String img_url4 = leaderShipStylePart2ItemBean4.getImg_url();
        //环境自觉
        LeaderShipStylePart2ItemBean leaderShipStylePart2ItemBean2 = part2List.get(1);
        String title2 = TextUtils.isEmpty(leaderShipStylePart2ItemBean2.getTitle()) ? "" : leaderShipStylePart2ItemBean2.getTitle();
        List<LeaShipPart2ListItemBean> leaShipPart2ListItemBeanList = leaderShipStylePart2ItemBean2.getList();
        LeaShipPart2ListItemBean leaShipPart2ListItemBean2_1 = leaShipPart2ListItemBeanList.get(0);
        LeaShipPart2ListItemBean leaShipPart2ListItemBean2_2 = leaShipPart2ListItemBeanList.get(1);
        LeaShipPart2ListItemBean leaShipPart2ListItemBean2_3 = leaShipPart2ListItemBeanList.get(2);
        String name2_1 = TextUtils.isEmpty(leaShipPart2ListItemBean2_1.getTitle()) ? "" : leaShipPart2ListItemBean2_1.getTitle();
        String value2_1 = TextUtils.isEmpty(leaShipPart2ListItemBean2_1.getDescr()) ? "" : leaShipPart2ListItemBean2_1.getDescr();
        String name2_2 = TextUtils.isEmpty(leaShipPart2ListItemBean2_2.getTitle()) ? "" : leaShipPart2ListItemBean2_2.getTitle();
        String value2_2 = TextUtils.isEmpty(leaShipPart2ListItemBean2_2.getDescr()) ? "" : leaShipPart2ListItemBean2_2.getDescr();
        String name2_3 = TextUtils.isEmpty(leaShipPart2ListItemBean2_3.getTitle()) ? "" : leaShipPart2ListItemBean2_3.getTitle();
        String value2_3 = TextUtils.isEmpty(leaShipPart2ListItemBean2_3.getDescr()) ? "" : leaShipPart2ListItemBean2_3.getDescr();
        //团队
        LeaderShipStylePart2ItemBean leaderShipStylePart2ItemBean3 = part2List.get(2);
        String title3 = TextUtils.isEmpty(leaderShipStylePart2ItemBean3.getTitle()) ? "" : leaderShipStylePart2ItemBean3.getTitle();
        String sec3Title = TextUtils.isEmpty(leaderShipStylePart2ItemBean3.getSec_title()) ? "" : leaderShipStylePart2ItemBean3.getSec_title();
        String descr3 = TextUtils.isEmpty(leaderShipStylePart2ItemBean3.getDescr()) ? "" : leaderShipStylePart2ItemBean3.getDescr();
        //领导风格结果网
        LeaderShipStylePart2ItemBean leaderShipStylePart2ItemBean1 = part2List.get(0);
        List<LeaShipPart2ListItemBean> leaShipPart2ListItemBeanList1 = leaderShipStylePart2ItemBean1.getList();
        String title1 = TextUtils.isEmpty(leaderShipStylePart2ItemBean1.getTitle()) ? "" : leaderShipStylePart2ItemBean1.getTitle();
        // Section titles get a trailing space appended, but meshPlotsTv receives title1 as it is.
        strategicForceTv.setText(title + " ");
        leadershipTypeTv.setText(title4 + " ");
        GlideUtils.loadImage(Butterfly18ResultActivity.this, R.mipmap.result_default_icon, img_url4, daibaiImageView);
        environmentalTitleTv.setText(title2 + " ");
        environmentalOneTv.setText(name2_1);
        environmentalValueOneTv.setText(value2_1);
        environmentalTwoTv.setText(name2_2);
        environmentalValueTwoTv.setText(value2_2);
        environmentalThreeTitleTv.setText(name2_3);
        environmentalValueThreeTv.setText(value2_3);
        teamTypeTitleTv.setText(title3 + " ");
        teamTypeTv.setText(sec3Title);
        teamTypeValueTv.setText(descr3);
        meshPlotsTv.setText(title1);
        // When item 0 has no list, the radar chart is left without data.
        if (null != leaShipPart2ListItemBeanList1) {
            setupRadarChart(leaShipPart2ListItemBeanList1);
        }
    }

    private void setupRadarChart(final List<LeaShipPart2ListItemBean> dataList) {
        LogUtils.debug(TAG, "执行了datalist=" + dataList.size());
        // The outer and inner web lines are both 1.5 wide and drawn in the same colour, at alpha
        // 80 out of 255.
        radarChart.getDescription().setEnabled(false);
        radarChart.setWebLineWidth(1.5f);
        radarChart.setWebColor(ContextCompat.getColor(Butterfly18ResultActivity.this, R.color.bf18_radar_coil));
        radarChart.setWebLineWidthInner(1.5f);
        radarChart.setWebColorInner(ContextCompat.getColor(Butterfly18ResultActivity.this, R.color.bf18_radar_coil));
        radarChart.setWebAlpha(80);
        // This animation starts before any data is set; a second animateXY of 2000 ms is issued
        // after invalidate further down.
        radarChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        // 设置文字
        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            private String[] labels = new String[]{"", "", "", "", "", "", "", "", ""};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is cast to int and wraps by dataList.size(), so each spoke reads
                // its own entry. The labels array is never shown.
                LeaShipPart2ListItemBean leaShipPart2ListItemBean = dataList.get((int) value % dataList.size());
                return leaShipPart2ListItemBean.getName();
            }
        });
        xAxis.setTextColor(ContextCompat.getColor(Butterfly18ResultActivity.this, R.color.leader_ship_result_chart_txt));

        YAxis yAxis = radarChart.getYAxis();
        // Ten evenly spaced steps starting at zero, with labels hidden, so the numeric scale is
        // never drawn.
        yAxis.setLabelCount(10, true);
        yAxis.setStartAtZero(true);
        yAxis.setTextSize(9f);
        yAxis.setDrawLabels(false);

        Legend legend = radarChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setYOffset(10f);
        legend.setXEntrySpace(20f);
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.BLACK);

        radarChart.invalidate();
        radarChart.animateXY(2000, 2000);

        // Builds one entry per item in dataList order, so entry i lines up with the label the
        // formatter reads from dataList.get(i). Each value goes through Float.valueOf, which
        // throws if the value cannot be parsed.
        List<RadarEntry> radarEntries = new ArrayList<>();
        for (LeaShipPart2ListItemBean leaShipPart2ListItemBean : dataList) {
            LogUtils.debug(TAG, "leaShipPart2ListItemBean.getValue()=" + leaShipPart2ListItemBean.getValue());
            radarEntries.add(new RadarEntry(Float.valueOf(leaShipPart2ListItemBean.getValue()).floatValue()));
        }

        // The empty label matches the legend form NONE set above.
        RadarDataSet set = new RadarDataSet(radarEntries, "");
        set.setColor(ContextCompat.getColor(Butterfly18ResultActivity.this, R.color.butterfly18_answer_title));
        set.setFillColor(ContextCompat.getColor(Butterfly18ResultActivity.this, R.color.bf18_radar_ld_center));
        set.setDrawFilled(true);
        set.setFillAlpha(100);
        set.setLineWidth(1.5f);//边框线宽度
        set.setDrawHighlightCircleEnabled(true);
        set.setDrawHighlightIndicators(false);
        List<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set);
        RadarData data = new RadarData(sets);
        Typeface typeface = MainApplication.getInstance().font;
        if (null != typeface) {
            data.setValueTypeface(typeface);
        }
        data.setValueTextSize(8f);
        // Point values are drawn in white at 8f, using the app font when one exists.
        data.setDrawValues(true);
        data.setValueTextColor(ContextCompat.getColor(Butterfly18ResultActivity.this, R.color.white));
        // setData followed by invalidate redraws the chart with the new entries.
        radarChart.setData(data);
        radarChart.invalidate();
    }

    //维度
    private void showPart3() {
        LeaderShipStylePart3Bean leaderShipStylePart3Bean = resultBean.getPart3();
        String title = TextUtils.isEmpty(leaderShipStylePart3Bean.getTitle()) ? "" : leaderShipStylePart3Bean.getTitle();
        String sec_title = TextUtils.isEmpty(leaderShipStylePart3Bean.getSec_title()) ? "" : leaderShipStylePart3Bean.getSec_title();
        List<String> dims = leaderShipStylePart3Bean.getDims();
        // Logs 0 when dims is null.
        LogUtils.debug(TAG, "titlepart3=" + title + ",dims=" + (dims == null ? 0 : dims.size()));
        defectTv.setText(title + " ");
        leadershipWeiduTv.setText(sec_title + " ");
        // The dims are appended to weiduItems without clearing it first, and the grid is refreshed
        // in either case.
        if (null != dims) {
            weiduItems.addAll(dims);
        }
        weiduAdapter.notifyDataSetChanged();
    }

    //推荐课程
    private void showPart4() {
        // getPart4 and getArticles are chained without a null check between them.
        LeaderShipStylepPart4CoursesBean leaderShipStylepPart4CoursesBean = resultBean.getPart4().getArticles();
        String title = TextUtils.isEmpty(leaderShipStylepPart4CoursesBean.getTitle()) ? "" : leaderShipStylepPart4CoursesBean.getTitle();
        List<LeaderShipStylePart4CoursesListItemBean> coursesListItemBeanList = leaderShipStylepPart4CoursesBean.getList();
        curriculumTv.setText(title);
        // With no courses the whole course section is hidden, though the title is still set.
        // notifyDataSetChanged runs in both branches.
        if (null != coursesListItemBeanList && coursesListItemBeanList.size() > 0) {
            courseItems.addAll(coursesListItemBeanList);
        } else {
            courseLayout.setVisibility(View.GONE);
        }
        courseAdapter.notifyDataSetChanged();
    }
}
