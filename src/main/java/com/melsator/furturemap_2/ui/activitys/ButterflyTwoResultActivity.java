/*
 * Shows the scored result of a "butterfly" assessment for one session and lets the user share it
 * over WeChat. onCreate reads the session id, title and share code from the launching Intent.
 * initLayout finds the views and initListeners wires the share dialog and the course list.
 * initExtra then sends two requests through one lazily created ButterflyRequest presenter: the
 * result request fills resultBean and calls showResultData to bind parts 1 to 4, and the
 * share-title request fills shareTitleList. The share callbacks pick a random title from
 * shareTitleList, or from the built-in shareTitles array while that list is still empty.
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
import java.util.Locale;

/**
 * The init hooks depend on each other: initListeners uses shareButton, questionMarkIcon and
 * courseListView, which initLayout finds, and the bind methods use adapters that initLayout
 * creates. initLayout must therefore run before initListeners and before any request result
 * arrives.
 */
public class ButterflyTwoResultActivity extends NewBaseActivity {
    private TextView shareButton;
    private ImageView questionMarkIcon;
    /* Data variables */
    private String sessionId;
    /**
     * Server payload for the session, set only by a successful result request; it stays null until
     * then, and showResultData does nothing while it is null.
     */
    private LeaderShipStyleResultBean resultBean;
    /**
     * Built by bindPart1 from the part 1 score, for example "<my_leader2>85<percent
     * unit><at_test_immediately2>", and also copied into shareTitles[0].
     */
    private String scoreText = "";
    /**
     * The same list instance is handed to courseAdapter and read by the item click listener, so it
     * must be changed in place and never reassigned.
     */
    private List<LeaderShipStylePart4CoursesListItemBean> courseList = new ArrayList<>();
    /**
     * Backing list of weakAreaAdapter; bindPart3 appends the part 3 dimension names to it and then
     * notifies the adapter.
     */
    private List<String> weakAreaNames = new ArrayList<>();
    /**
     * Sent as the "type" parameter of the result request; the share-title request uses the same
     * literal directly.
     */
    private String resultType = "butterfly";
    /**
     * Screen title from the Intent "title" extra; initLayout replaces a null or empty value with
     * the strategic_test string.
     */
    private String resultTitle;
    /**
     * Sent as "sec_type" when requesting share titles.
     */
    private String shareCode;
    /* Title section */
    private GradientTextView butterflyTitle;
    private TextView leadershipText;
    private GradientTextView strategicForceTitle;
    private GradientTextView environmentalTitle;
    private GradientTextView teamTypeTitle;
    private GradientTextView leadershipTypeTitle;
    private GradientTextView defectTitle;
    private GradientTextView meshPlotsTitle;
    private GradientTextView weakAreaTitle;
    private TextView environmentalLabelOne;
    private TextView environmentalValueOne;
    private TextView environmentalLabelTwo;
    private TextView environmentalValueTwo;
    private TextView environmentalThreeLabel;
    private TextView environmentalValueThree;
    private TextView teamTypeLabel;
    private TextView teamTypeValue;
    /* Leadership section */
    private RadarChart radarChart;
    private LinearLayout centerLayout;
    /* Defect/Blind spot section */
    private MyGridView weakAreaGridView;
    private StringListAdapter weakAreaAdapter;
    /* Curriculum section */
    private RelativeLayout courseLayout;
    private TextView curriculumTitle;
    private MyListview courseListView;
    private CourseListAdapter courseAdapter;

    private ImageView daibaiImage;

    /* Sharing resources */
    private ShareDialog shareDialog9;
    /**
     * Fallback share titles used while shareTitleList is empty. Index 0 starts empty and is
     * overwritten with scoreText by bindPart1, so before the result loads a random pick of index 0
     * falls back to the leadership_style_share_title string.
     */
    private String[] shareTitles = new String[]{"", "做好这几个方向，产品就能卖爆？", "影响产品竞争力的几个维度，竟然是这些...",
            "产品与独角兽的距离，只差一次AI评测", "原来产品的这个要素决定了公司价值...", "AI厉害，测到了我公司产品的这项决定企业生死...",
            "只有产品经理才知道的，这个AI也知道..", "最牛的产品经理也不一定懂这个雷达图..."};
    /**
     * Server-supplied share titles, appended by requestShareTitles; when it holds any item, both
     * share callbacks choose from it instead of shareTitles.
     */
    public List<ShareTitleBean> shareTitleList = new ArrayList<>();

    @Override
    protected void handleExtraMessage(Message message, NewBaseActivity newBaseActivity) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butterfly_two_result);
        // All three extras may be absent; sessionId and shareCode are then sent as null request
        // values, and resultTitle is defaulted later in initLayout.
        sessionId = getIntent().getStringExtra("session_id");
        resultTitle = getIntent().getStringExtra("title");
        shareCode = getIntent().getStringExtra("code");
        initComponents();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both handled ids open the same dialog through show2, and each acts only when
        // AppUtils.isFastClick returns true; every other id is left to the superclass call above.
        switch (v.getId()) {
            case R.id.share_friends_iv:
                if (AppUtils.isFastClick()) {
                    shareDialog9.show2();
                }
                break;
            /* The question icon opens the share dialog too */
            case R.id.question_mark:
                if (AppUtils.isFastClick()) {
                    shareDialog9.show2();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initLayout() {
        // A null or empty Intent title becomes the strategic_test resource string before the title
        // bar is built.
        resultTitle = TextUtils.isEmpty(resultTitle) ? getString(R.string.strategic_test) : resultTitle;
        initTitleBar(resultTitle);
        // Found here because initListeners registers a click listener on it.
        questionMarkIcon = (ImageView) findViewById(R.id.question_mark);
        initTitleViews();
        initRadarViews();
        initCourseViews();
        initWeakAreaViews();
    }

    @Override
    protected void initListeners() {
        shareButton.setOnClickListener(this);
        // The dialog must exist before initListeners sets its listener and before onClick can call
        // show2 on it.
        shareDialog9 = new ShareDialog();
        shareDialog9.createDialog(this);
        questionMarkIcon.setOnClickListener(this);
        shareDialog9.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                String title;
                String description;
                // Server titles win whenever at least one arrived; an empty title on the chosen
                // bean falls back to leadership_style_share_title, and an empty sec_title falls
                // back to share_friend_description.
                if (shareTitleList.size() > 0) {
                    int index = AppUtils.randomIndex(shareTitleList.size());
                    ShareTitleBean shareTitleBean = shareTitleList.get(index);
                    title = shareTitleBean.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                    description = TextUtils.isEmpty(shareTitleBean.getSec_title()) ? getResources().getString(R.string.share_friend_description) : shareTitleBean.getSec_title();
                } else {
                    // The fallback pick can land on index 0, which holds scoreText once bindPart1
                    // has run and is empty before that, so it ends up as the default title string.
                    int index = AppUtils.randomIndex(shareTitles.length);
                    title = shareTitles[index];
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                    description = getResources().getString(R.string.share_friend_description);
                }
                // Sends a chat share with a description; onCircleShare makes the same call with an
                // empty description and 1 in place of 0 as the last argument.
                WeChatShare.shareWebpage("http://h5.app-share.example/WXShare/Html/WXShare.html", title, description,
                        ButterflyTwoResultActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                String title;
                // Same title choice as onWechatShare, but no description is computed because the
                // circle share passes an empty one.
                if (shareTitleList.size() > 0) {
                    int index = AppUtils.randomIndex(shareTitleList.size());
                    ShareTitleBean shareTitleBean = shareTitleList.get(index);
                    title = shareTitleBean.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                } else {
                    int index = AppUtils.randomIndex(shareTitles.length);
                    title = shareTitles[index];
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                }
                // The circle share always passes an empty description, even when the chosen server
                // bean has a sec_title.
                WeChatShare.shareWebpage("http://h5.app-share.example/WXShare/Html/WXShare.html", title, "",
                        ButterflyTwoResultActivity.this, 1);
            }
        });
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position guard skips rows beyond courseList, for example any footer or
                // header row the list view adds, so get never throws.
                if (position < courseList.size()) {
                    if (AppUtils.isFastClick()) {
                        LeaderShipStylePart4CoursesListItemBean listItemBean = courseList.get(position);
                        // Null or empty title and jump_url become "", so WebViewActivity always
                        // receives non-null extras.
                        String title = TextUtils.isEmpty(listItemBean.getTitle()) ? "" : listItemBean.getTitle();
                        String url = TextUtils.isEmpty(listItemBean.getJump_url()) ? "" : listItemBean.getJump_url();
                        Intent intent = new Intent(ButterflyTwoResultActivity.this, WebViewActivity.class);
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
        // Both requests start here at the same time; they fill separate fields, so their callbacks
        // may arrive in either order.
        requestResultData();
        requestShareTitles();
    }

    private void initTitleViews() {
        butterflyTitle = (GradientTextView) findViewById(R.id.butterfly_2_title_tv);
        // Each GradientTextView gets a start color, an end color and a direction string; the
        // section titles here use white to bf2_result_title_end vertically, and the sub-section
        // titles use bf2_result_start to bf2_result_end horizontally.
        butterflyTitle.setColor(ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.bf2_result_title_end), "vertically");
        leadershipText = (TextView) findViewById(R.id.show_you_leadership_tv);
        strategicForceTitle = (GradientTextView) findViewById(R.id.butterfly_2_strategic_force_tv);
        strategicForceTitle.setColor(ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.bf2_result_title_end), "vertically");
        environmentalTitle = (GradientTextView) findViewById(R.id.show_environmental_title_tv);
        environmentalTitle.setColor(ContextCompat.getColor(this, R.color.bf2_result_start),
                ContextCompat.getColor(this, R.color.bf2_result_end), "horizontally");
        teamTypeTitle = (GradientTextView) findViewById(R.id.show_team_type_tv);
        teamTypeTitle.setColor(ContextCompat.getColor(this, R.color.bf2_result_start),
                ContextCompat.getColor(this, R.color.bf2_result_end), "horizontally");
        leadershipTypeTitle = (GradientTextView) findViewById(R.id.show_leadership_type_tv);
        leadershipTypeTitle.setColor(ContextCompat.getColor(this, R.color.bf2_result_start),
                ContextCompat.getColor(this, R.color.bf2_result_end), "horizontally");
        defectTitle = (GradientTextView) findViewById(R.id.butterfly_2_defect_tv);
        defectTitle.setColor(ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.bf2_result_title_end), "vertically");
        shareButton = (TextView) findViewById(R.id.share_friends_iv);
        daibaiImage = (ImageView) findViewById(R.id.daibaiorenwu_iv);
        environmentalLabelOne = (TextView) findViewById(R.id.show_environmental_one_tv);
        environmentalValueOne = (TextView) findViewById(R.id.environmental_value_one_tv);
        environmentalLabelTwo = (TextView) findViewById(R.id.show_environmental_two_tv);
        environmentalValueTwo = (TextView) findViewById(R.id.environmental_value_two_tv);
        environmentalThreeLabel = (TextView) findViewById(R.id.show_environmental_three_tv);
        environmentalValueThree = (TextView) findViewById(R.id.environmental_value_three_tv);
        teamTypeLabel = (TextView) findViewById(R.id.team_type_tv);
        teamTypeValue = (TextView) findViewById(R.id.team_type_value_tv);
        meshPlotsTitle = (GradientTextView) findViewById(R.id.show_mesh_plots_tv);
        meshPlotsTitle.setColor(ContextCompat.getColor(this, R.color.bf2_result_start),
                ContextCompat.getColor(this, R.color.bf2_result_end), "horizontally");

        // The shared application font may be null, in which case every view keeps its default
        // typeface.
        Typeface typeface = MainApplication.getInstance().font;
        if (null != typeface) {
            butterflyTitle.setTypeface(typeface,Typeface.BOLD);
            leadershipText.setTypeface(typeface);
            strategicForceTitle.setTypeface(typeface, Typeface.BOLD);
            environmentalTitle.setTypeface(typeface, Typeface.BOLD);
            teamTypeTitle.setTypeface(typeface,Typeface.BOLD);
            leadershipTypeTitle.setTypeface(typeface,Typeface.BOLD);
            defectTitle.setTypeface(typeface,Typeface.BOLD);
            meshPlotsTitle.setTypeface(typeface,Typeface.BOLD);
            environmentalLabelOne.setTypeface(typeface);
            environmentalValueOne.setTypeface(typeface);
            environmentalLabelTwo.setTypeface(typeface);
            environmentalValueTwo.setTypeface(typeface);
            environmentalThreeLabel.setTypeface(typeface);
            environmentalValueThree.setTypeface(typeface);
            teamTypeLabel.setTypeface(typeface);
            teamTypeValue.setTypeface(typeface);
        }
    }

    private void initRadarViews() {
        radarChart = (RadarChart) findViewById(R.id.report_leadership_radar);
        centerLayout = (LinearLayout) findViewById(R.id.centerLinear);
    }

    private void initCourseViews() {

        Typeface typeface = MainApplication.getInstance().font;
        curriculumTitle = (TextView) findViewById(R.id.show_curriculum_tv);
        courseListView = (MyListview) findViewById(R.id.courselistview);
        courseLayout = (RelativeLayout) findViewById(R.id.course_rela);
        // Wires courseList into the adapter once; bindPart4 later adds rows to that same list and
        // calls notifyDataSetChanged.
        courseAdapter = new CourseListAdapter(this, R.layout.course_bf2_listviewitem, courseList);
        courseListView.setAdapter(courseAdapter);


        if (null != typeface) {
            curriculumTitle.setTypeface(typeface);
        }
    }

    private void initWeakAreaViews() {
        weakAreaTitle = (GradientTextView) findViewById(R.id.show_leadership_weidu_tv);
        weakAreaGridView = (MyGridView) findViewById(R.id.queshiweidu_listview);
        Typeface typeface = MainApplication.getInstance().font;
        // The adapter receives the typeface itself, so it may be null here, unlike the other
        // views, which only set the font when it is non-null.
        weakAreaAdapter = new StringListAdapter(this, R.layout.bf2_queshi_weidu_listviewitem, weakAreaNames,typeface);
        weakAreaGridView.setAdapter(weakAreaAdapter);
        if (null != typeface) {
            weakAreaTitle.setTypeface(typeface, Typeface.BOLD_ITALIC);
        }
        weakAreaTitle.setColor(ContextCompat.getColor(this, R.color.bf2_result_start),
                ContextCompat.getColor(this, R.color.bf2_result_end), "horizontally");
    }

    /**
     * 将结果呈现在界面上.
     */
    private void showResultData() {
        // The four parts bind in a fixed order; part 1 must run before any share uses
        // shareTitles[0], and each part method calls getPartN without a null check.
        if (resultBean != null) {
            bindPart1();

            bindPart2();

            bindPart3();

            bindPart4();
        }
    }

    private void bindPart1() {
        LeaderShipStylePart1Bean part1Bean = resultBean.getPart1();
        String title = TextUtils.isEmpty(part1Bean.getTitle()) ? "" : part1Bean.getTitle();
        String description = TextUtils.isEmpty(part1Bean.getDescr()) ? "" : part1Bean.getDescr();
        String score = TextUtils.isEmpty(part1Bean.getScore()) ? "0" : part1Bean.getScore();
        // Highlighting needs the score followed by "%" to appear after position 0 of the
        // description. With score "85" and description "you beat 85% of users", indexOf returns 9
        // and the split yields "you beat " and " of users". A description that starts with "85%"
        // gives index 0 and is shown as plain text.
        if (!TextUtils.isEmpty(description) && description.indexOf(score + "%") > 0) {
            //截取数字显示，与其余文字间显示字体不一致
            String[] str = description.split(score + "%");
            if (null != str && 2 == str.length) {
                String scoreStr = score + "%";
                // The text before and after the score is tinted #fffffd, while the score itself is
                // tinted #ffa800 and wrapped in big, so it stands out from the surrounding text.
                String html = "<font color='#fffffd' size='24'>" + str[0] + "</font>";
                html += "<font color='#ffa800' size='36'><big>" + scoreStr + "</big></font>";
                html += "<font color='#fffffd' size='24'>" + str[1] + "</font>";
                Spanned spanned = null;
                // Html.fromHtml with a flags argument exists only from API 24, so older devices
                // use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(html);
                }
                leadershipText.setText(spanned);
            } else {
                leadershipText.setText(description);
            }
        } else {
            leadershipText.setText(description);
        }
        // A missing score becomes "0" above, so scoreText always contains a number.
        scoreText = getString(R.string.my_leader2) + score + getString(R.string.question_text_unit_percent) + getString(R.string.at_test_immediately2);
        //第一个分享标题
        shareTitles[0] = scoreText;
        if (!TextUtils.isEmpty(title)) {
            // An empty title leaves the layout's text unchanged instead of clearing it.
            butterflyTitle.setText(String.format(Locale.CHINA, "%s ", title));
        }
    }

    private void bindPart2() {
        // Expects part 2 to hold at least four items and item 1 to hold at least three sub-items;
        // the fixed indexes throw IndexOutOfBoundsException on a shorter list. Item 0 feeds the
        // radar, item 1 the environment rows, item 2 the team type and item 3 the leadership type
        // and image.
        LeaderShipStylePart2Bean part2Bean = resultBean.getPart2();
        //part2标题
        String title = TextUtils.isEmpty(part2Bean.getTitle()) ? "" : part2Bean.getTitle();
        List<LeaderShipStylePart2ItemBean> listTitleList = part2Bean.getList();

        //领导类型标题与图片(listTitleList.get(3))
        LeaderShipStylePart2ItemBean part2ItemBean4 = listTitleList.get(3);
        String title4 = TextUtils.isEmpty(part2ItemBean4.getTitle()) ? "" : part2ItemBean4.getTitle();
        String secTitle4 = TextUtils.isEmpty(part2ItemBean4.getSec_title()) ? "" : part2ItemBean4.getSec_title();
        String imgUrl = part2ItemBean4.getImg_url();

        //环境部分标题及前三项说明(listTitleList.get(1))
        LeaderShipStylePart2ItemBean part2ItemBean2 = listTitleList.get(1);
        String title2 = TextUtils.isEmpty(part2ItemBean2.getTitle()) ? "" : part2ItemBean2.getTitle();
        // Only the first three entries are read; any further entries are ignored.
        List<LeaShipPart2ListItemBean> infoList = part2ItemBean2.getList();
        LeaShipPart2ListItemBean part2ListItemBean1 = infoList.get(0);
        LeaShipPart2ListItemBean part2ListItemBean2 = infoList.get(1);
        LeaShipPart2ListItemBean part2ListItemBean3 = infoList.get(2);
        String listTitle0 = TextUtils.isEmpty(part2ListItemBean1.getTitle()) ? "" : part2ListItemBean1.getTitle();
        String listDescri0 = TextUtils.isEmpty(part2ListItemBean1.getDescr()) ? "" : part2ListItemBean1.getDescr();

        String listTitle1 = TextUtils.isEmpty(part2ListItemBean2.getTitle()) ? "" : part2ListItemBean2.getTitle();
        String listDescri1 = TextUtils.isEmpty(part2ListItemBean2.getDescr()) ? "" : part2ListItemBean2.getDescr();

        String listTitle2 = TextUtils.isEmpty(part2ListItemBean3.getTitle()) ? "" : part2ListItemBean3.getTitle();
        String listDescri2 = TextUtils.isEmpty(part2ListItemBean3.getDescr()) ? "" : part2ListItemBean3.getDescr();

        //团队类型(listTitleList.get(2))
        LeaderShipStylePart2ItemBean part2ItemBean3 = listTitleList.get(2);
        String title3 = TextUtils.isEmpty(part2ItemBean3.getTitle()) ? "" : part2ItemBean3.getTitle();
        String secTitle3 = TextUtils.isEmpty(part2ItemBean3.getSec_title()) ? "" : part2ItemBean3.getSec_title();
        String description3 = TextUtils.isEmpty(part2ItemBean3.getDescr()) ? "" : part2ItemBean3.getDescr();

        //雷达图数据(listTitleList.get(0))
        LeaderShipStylePart2ItemBean part2ItemBean1 = listTitleList.get(0);

        // The radar items may be null, in which case the chart is left undrawn, while the mesh
        // title is still set from title1.
        List<LeaShipPart2ListItemBean> list = part2ItemBean1.getList();
        String title1 = TextUtils.isEmpty(part2ItemBean1.getTitle()) ? "" : part2ItemBean1.getTitle();


        strategicForceTitle.setText(title + " ");
        leadershipTypeTitle.setText(title4 + " ");
        // The default icon shows while imgUrl loads and stays when imgUrl is missing or fails.
        GlideUtils.loadImage(this, R.mipmap.result_default_icon, imgUrl, daibaiImage);
        environmentalTitle.setText(title2 + " ");
        environmentalLabelOne.setText(listTitle0);
        environmentalValueOne.setText(listDescri0);
        environmentalLabelTwo.setText(listTitle1);
        environmentalValueTwo.setText(listDescri1);
        environmentalThreeLabel.setText(listTitle2);
        environmentalValueThree.setText(listDescri2);
        teamTypeTitle.setText(title3 + " ");
        teamTypeLabel.setText(secTitle3);
        teamTypeValue.setText(description3);
        meshPlotsTitle.setText(title1);
        if (null != list) {
            drawRadarChart(list);
        }
    }

    /**
     * 描绘雷达图.
     */
    private void drawRadarChart(List<LeaShipPart2ListItemBean> items) {
        LogUtils.debug(TAG, "执行了datalist=" + items.size());
        // The description label, legend form and y-axis labels are turned off, so only the spoke
        // names and the point values appear on the chart.
        Description description = radarChart.getDescription();
        description.setEnabled(false);
        //设定网形屬性
        float webLine = 1.5f;
        radarChart.setWebLineWidth(webLine);
        radarChart.setWebColor(ContextCompat.getColor(this, R.color.bf2_radar_coil));
        radarChart.setWebLineWidthInner(webLine);
        radarChart.setWebColorInner(ContextCompat.getColor(this, R.color.bf2_radar_coil));
        radarChart.setWebAlpha(80);
        // This animation is set before any data exists; a second animateXY after the configuration
        // starts another animation lasting 2000 ms.
        radarChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = radarChart.getXAxis();
        float textSize = 10f;
        xAxis.setTextSize(textSize);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            private String[] labels = new String[]{"", "", "", "", "", "", "", "", ""};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The x value is the entry index and wraps by the number of items. Entries are
                // added in items order, so index n names items[n].
                return items.get((int) value % items.size()).getName();
            }
        });
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.leader_ship_result_chart_txt));

        YAxis yAxis = radarChart.getYAxis();
        int labelCount = 10;
        // Forcing exactly 10 labels from zero makes the web draw evenly spaced rings starting at
        // the centre, even though the labels themselves are hidden.
        yAxis.setLabelCount(labelCount, true);
        yAxis.setStartAtZero(true);
        float yLabelTextSize = 9f;
        yAxis.setTextSize(yLabelTextSize);
        yAxis.setDrawLabels(false);

        Legend l = radarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        float yOffset = 10f;
        l.setYOffset(yOffset);
        float xSpace = 20f;
        l.setXEntrySpace(xSpace); // 图例的间距
        l.setForm(Legend.LegendForm.NONE);
        l.setTextColor(Color.BLACK);
        radarChart.invalidate();
        // Called while the chart still has no data, so the data set below appears through the
        // invalidate at the end of the method.
        radarChart.animateXY(2000, 2000);
        List<RadarEntry> entries = new ArrayList<>();
        // One entry per item in list order gives one spoke per item; three items produce a
        // triangle, and six produce a hexagon.
        for (LeaShipPart2ListItemBean leaShipPart2ListItemBean : items) {
            LogUtils.debug(TAG, "leaShipPart2ListItemBean.getValue()=" + leaShipPart2ListItemBean.getValue());
            // Each value is turned into a float through Float.valueOf before becoming the radius
            // of that spoke.
            RadarEntry entry = new RadarEntry(Float.valueOf(leaShipPart2ListItemBean.getValue()));
            entries.add(entry);
        }

        // The empty label together with LegendForm.NONE keeps the legend from showing any visible
        // entry.
        RadarDataSet dataSet = new RadarDataSet(entries, "");
        dataSet.setColor(ContextCompat.getColor(this, R.color.bf2_radar_ld_line));
        dataSet.setFillColor(ContextCompat.getColor(this, R.color.bf2_radar_ld_center));
        dataSet.setDrawFilled(true);
        dataSet.setFillAlpha(100);
        dataSet.setLineWidth(1.5f);
        dataSet.setDrawHighlightCircleEnabled(true);
        dataSet.setDrawHighlightIndicators(false);


        // it can be multi
        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(dataSet);

        // A single data set is drawn; values are shown in white at 8 sp, using the app font when
        // there is one.
        RadarData data = new RadarData(sets);
        Typeface typeface = MainApplication.getInstance().font;
        if (null != typeface) {
            data.setValueTypeface(typeface);
        }
        data.setValueTextSize(8f);
        data.setDrawValues(true);
        data.setValueTextColor(ContextCompat.getColor(this, R.color.white));

        radarChart.setData(data);
        radarChart.invalidate();
    }

    private void bindPart3() {
        LeaderShipStylePart3Bean part3Bean = resultBean.getPart3();
        // The part 3 title goes on defectTitle and sec_title on weakAreaTitle, each padded with a
        // trailing space like the other gradient titles.
        String title = TextUtils.isEmpty(part3Bean.getTitle()) ? "" : part3Bean.getTitle();
        String secTitle = TextUtils.isEmpty(part3Bean.getSec_title()) ? "" : part3Bean.getSec_title();
        List<String> dims = part3Bean.getDims();
        LogUtils.debug(TAG, "titlepart3=" + title + ",dims=" + (dims == null ? 0 : dims.size()));
        defectTitle.setText(title + " ");
        weakAreaTitle.setText(secTitle + " ");
        // The names are appended without clearing first, so each run of bindPart3 adds its
        // dimensions after any already shown.
        if (dims != null) {
            weakAreaNames.addAll(dims);
        }
        // Called even when dims is null, so the grid simply redraws with the list it already
        // holds.
        weakAreaAdapter.notifyDataSetChanged();
    }

    private void bindPart4() {
        // Requires part 4 and its articles to be non-null; the course title is set even when the
        // list is empty.
        LeaderShipStylepPart4CoursesBean bean = resultBean.getPart4().getArticles();
        String title = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();
        List<LeaderShipStylePart4CoursesListItemBean> list = bean.getList();
        curriculumTitle.setText(title);
        // Rows are appended to the shared list; with no rows the whole course section is hidden
        // instead of showing an empty list.
        if (list != null && list.size() > 0) {
            courseList.addAll(list);
        } else {
            courseLayout.setVisibility(View.GONE);
        }
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * 请求结果数据.
     */
    private void requestResultData() {
        // The presenter is shared with requestShareTitles; whichever of the two runs first creates
        // it, and both cast it to ButterflyRequest.
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }
        ((ButterflyRequest) presenter).getRepoDetail2(new String[]{"type", "session_id"},
                new String[]{resultType, sessionId}, this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ButterFlyResultResponse response9 = (ButterFlyResultResponse) response;
                        // Only result code "0" counts as success; any other code, or a null
                        // response, shows a long toast and leaves resultBean unchanged.
                        if (response9 != null && "0".equals(response9.getResultCode())) {
                            resultBean = response9.getData();
                            showResultData();
                        } else {
                            ToastUtils.showLongToast(ButterflyTwoResultActivity.this, "请求数据失败!");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Network errors post the empty message 4358 to the inherited handler
                        // instead of showing a toast here.
                        handler.sendEmptyMessage(4358);
                    }
                });
    }

    /**
     * 请求分享标题.
     */
    private void requestShareTitles() {
        // Reuses the presenter created by requestResultData when that request ran first.
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }
        ((ButterflyRequest) presenter).getShareTitle3(new String[]{"type", "sec_type"},
                new String[]{"butterfly", shareCode}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                ShareTitleResponse shareTitleResponse = (ShareTitleResponse) response;
                // Titles are kept only for result code "0" and a non-empty titles list; otherwise
                // shareTitleList stays empty and sharing keeps using the built-in shareTitles.
                if (shareTitleResponse != null && "0".equals(shareTitleResponse.getResultCode())) {
                    ShareTitleDataBean shareTitleDataBean = shareTitleResponse.getData();
                    if (shareTitleDataBean.getTitles() != null && shareTitleDataBean.getTitles().size() > 0) {
                        // Appended, not replaced, so these server titles join any already stored
                        // in shareTitleList.
                        shareTitleList.addAll(shareTitleDataBean.getTitles());
                    }
                }
            }

            // A failure is ignored on purpose, since the built-in shareTitles array still serves
            // as the source of share titles.
            @Override
            public void onError(String error) {
            }
        });
    }
}
