/*
 * Runs a full-screen animated intro scene and leads to a question screen once the user swipes up.
 * Startup reads the launch extras, starts 50 snowflakes drifting right to left, and shows the
 * first stage: a rotating planet, rotating clouds and a drifting astronaut. The switchToStage
 * methods show or hide the stage layouts, restart the view animations and record currentStage.
 * onResume uses currentStage to rebuild the scene after a pause. A share dialog opened from the
 * question-mark icon picks a random title for a WeChat webpage share. The answer screen is opened
 * for a result, and a matching result code closes this activity too.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.bean.ShareTitleBean;
import com.melsator.furturemap_2.ui.activitys.report.LeaderShipAnswerActivity;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shared state: the paused and animating flags are read by the animation listeners to decide
 * whether a finished animation is restarted or cleared.
 */
public class LeadershipActivity extends NewBaseActivity {

    /** 火星背景 */
    private ImageView planetView;

    // 第一屏
    private RelativeLayout stageFiveLayout;

    private ImageView cloudStageFiveOne;
    private ImageView cloudStageFiveTwo;
    private ImageView cloudStageFiveThree;
    private ImageView astronautStageFive;
    private TextView titleStageFive;
    private TextView toastStageFive;
    private TextView contentStageFive;
    private ImageView noticeIcon;

    /** 第二屏 */
    private RelativeLayout stageTwoLayout;

    private ImageView cloudStageTwoOne;
    private ImageView cloudStageTwoTwo;
    private ImageView cloudStageTwoThree;
    private ImageView airShip;
    private TextView titleStageTwo;
    private TextView subtitleStageTwo;

    /** 第三屏 火焰动画 */
    private RelativeLayout stageThreeLayout;

    private ImageView fireStageThree;
    private TextView titleStageThree;
    private AnimationDrawable fireAnimation;

    /** 第四屏 宇航员动画 */
    private RelativeLayout stageFourLayout;

    private ImageView cloudStageFourOne;
    private ImageView cloudStageFourTwo;
    private ImageView cloudStageFourThree;
    private ImageView astronautStageFour;
    private TextView titleStageFour;

    /** 雪花集合 */
    private List<ImageView> snowflakes;

    /** 问号标签 */
    private ImageView questionMark;

    /** 分享 */
    private ShareDialog sharePanel;

    /**
     * Touch coordinates in pixels, kept between ACTION_DOWN and ACTION_UP so onTouchEvent can
     * measure the vertical swipe distance.
     */
    private int downX;
    private int upX;
    private int downY;
    private int upY;
    private int distanceY;

    /**
     * Created empty in onCreate. While it stays empty, both share callbacks fall back to the
     * built-in shareTexts array.
     */
    public List<ShareTitleBean> shareTitles;
    /**
     * Screen size in pixels, read once in onCreate. Every stage layout, snowflake position and
     * drift distance is computed from these two values.
     */
    private int screenWidth2;
    private int screenHeight2;
    private RelativeLayout mainLayout;
    private String code;
    private String title;
    private String teamType;
    private String teamId;
    /**
     * Set only in onDestroy. The listeners read it only to write it to the log.
     */
    private boolean destroyed = false;

    /**
     * True while stage one or stage three is showing, false after switchToStageTwo. When it is
     * false, PlanetAnimListener clears its view's animation once that animation ends.
     */
    private boolean animating = false;

    /**
     * Holds 1, 2 or 3, as set by the switchToStage methods. onResume reads it to choose which
     * stage to rebuild.
     */
    private int currentStage = 1;
    /**
     * True between onPause and the next onResume. It stops snowflakes from being recycled and
     * makes PlanetAnimListener clear finished animations.
     */
    private boolean paused = false;

    /**
     * Fallback share titles. onWechatShare and onCircleShare pick one entry at random, and an
     * empty entry is replaced by the leadership_style_share_title resource.
     */
    private String[] shareTexts = new String[] { "", "我只用了这一招，团队凝聚力提升了50%...", "一直被看低，测了才知我的潜能是它...",
    		"不测一把，你永远不知道自己竟然这么...", "测了才知，下属为何不听我...", "测一测，你带出的团队是这样的...",
    		"都在管理人，为何差别这么大？一测便知", "这个Al真牛，连我和团队的这项也知道...",
    		"Al刚测出，原来我这点像他...", "管人管了十几年，测了才知道原来..." };

    /**
     * Reads the message code but acts on none, so extra messages sent to this activity have no
     * effect here.
     */
    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {
        int msgCode = msg.what;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadership);

        screenWidth2 = AppUtils.getScreenWidth(this);
        screenHeight2 = AppUtils.getScreenHeight(this);

        snowflakes = new ArrayList<>();
        shareTitles = new ArrayList<>();
        // These four extras are passed on unchanged to the answer activity in openAnswerActivity.
        // title may also be replaced by a default string in initLayout.
        code = getIntent().getStringExtra("code");
        title = getIntent().getStringExtra("title");
        teamType = getIntent().getStringExtra("teamType");
        teamId = getIntent().getStringExtra("teamid");
        LogUtils.debug(TAG, "teamType=" + teamType + ",teamid=" + teamId);
        initComponents();

        // Posts message 4103 to the inherited handler after one second. handleExtraMessage in this
        // class takes no action on any code.
        handler.sendEmptyMessageDelayed(4103, 1 * 1000);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.question_mark:
            // AppUtils.isClickAllowed gates the tap so that rapid repeated taps do not open the
            // share panel more than once.
            if (AppUtils.isClickAllowed()) {
                sharePanel.show2();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the pause so that running snowflake listeners stop recycling and onResume knows it
        // must rebuild the scene.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug(TAG, "onpause=" + paused);
        // paused starts false, so the first onResume after onCreate skips this block and leaves
        // the scene that initDataLoad already started.
        if (paused) {
            // Restarts every snowflake from a new random spot, because SnowflakeListener stops
            // recycling while paused is true.
            resetSnowflakes();
            switch (currentStage) {
            case 1:
                switchToStageOne();
                break;
            case 2:
                switchToStageTwo();
                break;
            case 3:
                switchToStageThree();
                break;
            case 4:
                // Stage 4 is rebuilt by showing stage one.
                switchToStageOne();
                break;
            default:
                break;
            }
        }
        // Cleared only after the stage switch, so listeners that fire during the rebuild still see
        // paused as true and do not recycle a second time.
        paused = false;
    }

    /**
     * Keeps one snowflake falling forever. When its pass ends, the listener starts a new pass on
     * the same view unless the activity is paused.
     */
    private class SnowflakeListener implements Animation.AnimationListener {
        ImageView view;

        public SnowflakeListener(ImageView view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        /*
         * 当前动画结束之后 重新随机大小和开始位置 开始下一次动画
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtils.debug(TAG, "onAnimationEnd  ondestoryStatus == " + destroyed);
            // While paused, the chain stops here. resetSnowflakes in onResume starts it again for
            // every flake.
            if (!paused) {
                recycleSnowflake(view);
            } else {
                LogUtils.debug(TAG, "界面销毁了 没有执行动画了");
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Used for the planet and for the clouds. Their animations repeat without end, so the listener
     * only acts when an animation ends, and then removes it if the scene is paused or stopped.
     */
    private class PlanetAnimListener implements Animation.AnimationListener {

        ImageView view;

        public PlanetAnimListener(ImageView view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtils.debug(TAG, "onAnimationEnd  ondestoryStatus == " + destroyed);
            // Both conditions lead to clearing. Nothing is restarted from here; the switchToStage
            // methods start fresh animations.
            if (paused || !animating) {
                view.clearAnimation();
                LogUtils.debug(TAG, "界面销毁了 没有执行动画了");
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    /**
     * Places the planet as a 2w by 2w square centred across the screen, with its top at two thirds
     * of the height. For example, with w=1080 and h=1920, the top margin is 1280 and the square
     * spans x=-540 to 1620, so its centre sits at x=540, the middle of the screen.
     */
    private void layoutPlanetStageTwo() {
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.topMargin = screenHeight2 * 2 / 3;
        // A large negative bottom margin lets the oversized square reach below the screen edge
        // instead of being squeezed by the parent's height.
        layout.bottomMargin = -(this.screenWidth2 * 2 + this.screenHeight2);

        layout.leftMargin = -this.screenWidth2 / 2;
        layout.rightMargin = -this.screenWidth2 / 2;
        layout.width = this.screenWidth2 * 2;
        layout.height = this.screenWidth2 * 2;
        this.planetView.setLayoutParams(layout);
    }

    /**
     * Shows the fire layout and hides the stage-two, planet and stage-four views, then starts the
     * fire frame animation. animating becomes false, so the planet listener will not keep the
     * rotation alive.
     */
    private void switchToStageTwo() {
        this.animating = false;
        this.currentStage = 2;
        this.stageThreeLayout.setVisibility(View.VISIBLE);
        this.stageTwoLayout.setVisibility(View.GONE);
        this.planetView.setVisibility(View.GONE);
        this.planetView.clearAnimation();
        this.stageFourLayout.setVisibility(View.GONE);
        this.airShip.setVisibility(View.GONE);
        this.airShip.clearAnimation();
        // fireAnimation is null if the fire view's background is not an AnimationDrawable, so each
        // start or stop call checks for null first.
        if (fireAnimation != null) {
            this.fireAnimation.start();
        }
    }

    /**
     * Shows the stage-four layout with the planet moved to the left, stops the fire animation, and
     * restarts the planet, cloud and astronaut animations.
     */
    private void switchToStageThree() {
        this.animating = true;
        this.currentStage = 3;
        this.stageFourLayout.setVisibility(View.VISIBLE);
        this.stageThreeLayout.setVisibility(View.GONE);
        this.planetView.setVisibility(View.VISIBLE);
        this.stageFiveLayout.setVisibility(View.GONE);
        // Old animations are cleared before new ones start, so a view never keeps a stale
        // animation from an earlier stage.
        this.planetView.clearAnimation();
        this.astronautStageFour.clearAnimation();
        if (fireAnimation != null) {
            this.fireAnimation.stop();
        }
        layoutPlanetStageThree();
        startPlanetRotation();
        startCloudRotation(this.cloudStageFourOne);
        startCloudRotation(this.cloudStageFourTwo);
        startCloudRotation(this.cloudStageFourThree);
        startAstronautDrift(this.astronautStageFour);
    }

    /**
     * Moves the planet left of the screen, so only part of it shows at the left. With w=1080 and
     * h=1920, the top margin is 640 and the left margin is -1350, so the 2160px square spans
     * x=-1350 to 810.
     */
    private void layoutPlanetStageThree() {
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.topMargin = screenHeight2 * 1 / 3;
        layout.bottomMargin = -(this.screenWidth2 * 2 + this.screenHeight2 / 3);
        // Computed as a double and then cast, so a width that is not a multiple of 4 is truncated
        // toward zero.
        layout.leftMargin = (int) -(this.screenWidth2 * 1.25);

        layout.rightMargin = this.screenWidth2 / 4;
        layout.width = this.screenWidth2 * 2;
        layout.height = this.screenWidth2 * 2;
        this.planetView.setLayoutParams(layout);
    }

    /**
     * The opening scene. It shows the stage-five layout over the planet placed by
     * layoutPlanetStageTwo, starts the three clouds rotating and the astronaut drifting sideways,
     * and then starts the planet rotation.
     */
    private void switchToStageOne() {
        this.animating = true;
        this.currentStage = 1;
        this.stageTwoLayout.setVisibility(View.GONE);
        this.planetView.setVisibility(View.VISIBLE);
        this.planetView.clearAnimation();
        this.stageFiveLayout.setVisibility(View.VISIBLE);
        this.stageFourLayout.setVisibility(View.GONE);
        // Layout params must be set before startPlanetRotation so the rotation pivots around the
        // centre of the resized square.
        layoutPlanetStageTwo();
        this.planetView.clearAnimation();
        this.astronautStageFour.clearAnimation();
        startCloudRotation(this.cloudStageFiveOne);
        startCloudRotation(this.cloudStageFiveTwo);
        startCloudRotation(this.cloudStageFiveThree);
        startHorizontalDrift(this.astronautStageFive);
        startPlanetRotation();
    }

    @Override
    protected void initLayout() {
        this.questionMark = (ImageView) findViewById(R.id.question_mark);
        // When the launch intent has no title, a default resource string is stored in title. That
        // same value is later passed on to the answer activity.
        if (TextUtils.isEmpty(title))
            title = getString(R.string.leaderShipStyle);
        initTitleBar(title);

        this.mainLayout = (RelativeLayout) findViewById(R.id.main_layout);

        // Must run first because it also looks up planetView and airShip. Those views are used by
        // every stage switch and belong to no single stage group.
        initStageTwoViews();
        this.stageThreeLayout = (RelativeLayout) findViewById(R.id.anim_three_layout);
        this.stageFourLayout = (RelativeLayout) findViewById(R.id.anim_four_layout);
        this.stageFiveLayout = (RelativeLayout) findViewById(R.id.anim_five_layout);
        initStageThreeViews();
        initStageFourViews();
        initStageFiveViews();
    }

    private void initStageTwoViews() {
        this.stageTwoLayout = (RelativeLayout) findViewById(R.id.anim_two_layout);
        this.cloudStageTwoOne = (ImageView) findViewById(R.id.anim_two_yunshi_one_iv);
        this.cloudStageTwoTwo = (ImageView) findViewById(R.id.anim_two_yunshi_two_iv);
        this.cloudStageTwoThree = (ImageView) findViewById(R.id.anim_two_yunshi_three_iv);
        this.titleStageTwo = (TextView) findViewById(R.id.show_two_anim_title_tv);
        this.subtitleStageTwo = (TextView) findViewById(R.id.show_two_anim_title_tv2);
        // Uses the app-wide font only when one was loaded, and keeps the layout font otherwise.
        Typeface font = MainApplication.getInstance().font;
        if (font != null) {
            this.titleStageTwo.setTypeface(font);
            this.subtitleStageTwo.setTypeface(font);
        }

        // Text widths are fractions of the screen width, so lines wrap at the same point on
        // screens of different sizes.
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) this.titleStageTwo.getLayoutParams();
        layout.width = this.screenWidth2 * 2 / 3;
        RelativeLayout.LayoutParams subtitleLayout = (RelativeLayout.LayoutParams) this.subtitleStageTwo.getLayoutParams();
        subtitleLayout.width = (int) (this.screenWidth2 * 0.8);
        RelativeLayout.LayoutParams layout5 = (RelativeLayout.LayoutParams) this.cloudStageTwoThree.getLayoutParams();
        layout5.topMargin = this.screenHeight2 / 3;
        this.airShip = (ImageView) findViewById(R.id.air_ship_iv);
        RelativeLayout.LayoutParams layout6 = (RelativeLayout.LayoutParams) this.airShip.getLayoutParams();
        layout6.topMargin = this.screenHeight2 / 2;
        this.planetView = (ImageView) findViewById(R.id.anim_two_huoxing_bg_iv);

    }

    private void initStageThreeViews() {
        this.titleStageThree = (TextView) findViewById(R.id.show_three_anim_title_tv);
        Typeface font = MainApplication.getInstance().font;
        if (font != null) {
            this.titleStageThree.setTypeface(font);
        }
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) this.titleStageThree.getLayoutParams();
        layout.width = (int) (this.screenWidth2 * 0.8);

        this.fireStageThree = (ImageView) findViewById(R.id.anim_three_fire_iv);
        // The frame animation comes from the background resource. A loop is forced with
        // setOneShot(false), so the fire keeps cycling until switchToStageThree stops it.
        this.fireStageThree.setBackgroundResource(R.drawable.astronaut_fire_anim_list);
        this.fireAnimation = (AnimationDrawable) this.fireStageThree.getBackground();
        if (this.fireAnimation != null) {
            this.fireAnimation.setOneShot(false);
        }
        LogUtils.debug(TAG, "animationDrawable=" + this.fireAnimation);
    }

    private void initStageFourViews() {
        this.titleStageFour = (TextView) findViewById(R.id.show_four_anim_title_tv);
        Typeface font = MainApplication.getInstance().font;
        if (font != null) {
            this.titleStageFour.setTypeface(font);
        }
        RelativeLayout.LayoutParams layout1 = (RelativeLayout.LayoutParams) this.titleStageFour.getLayoutParams();
        layout1.width = (int) (this.screenWidth2 * 0.8);
        this.cloudStageFourOne = (ImageView) findViewById(R.id.anim_four_yunshi_one_iv);
        this.cloudStageFourTwo = (ImageView) findViewById(R.id.anim_four_yunshi_two_iv);
        this.cloudStageFourThree = (ImageView) findViewById(R.id.anim_four_yunshi_three_iv);
        // Only the second cloud is moved, down to two thirds of the screen height. The other two
        // keep their XML positions.
        RelativeLayout.LayoutParams layout2 = (RelativeLayout.LayoutParams) this.cloudStageFourTwo.getLayoutParams();
        layout2.topMargin = this.screenHeight2 * 2 / 3;
        this.astronautStageFour = (ImageView) findViewById(R.id.anim_four_astronaut_iv);
    }

    private void initStageFiveViews() {
        this.cloudStageFiveOne = (ImageView) findViewById(R.id.anim_five_yunshi_one_iv);
        this.cloudStageFiveTwo = (ImageView) findViewById(R.id.anim_five_yunshi_two_iv);
        this.cloudStageFiveThree = (ImageView) findViewById(R.id.anim_five_yunshi_three_iv);
        this.titleStageFive = (TextView) findViewById(R.id.show_five_blue_title_tv);
        this.toastStageFive = (TextView) findViewById(R.id.show_five_anim_toast_tv);
        this.contentStageFive = (TextView) findViewById(R.id.show_five_anim_tv);
        this.noticeIcon = (ImageView) findViewById(R.id.show_notice);
        Typeface font = MainApplication.getInstance().font;
        if (font != null) {
            this.titleStageFive.setTypeface(font);
            this.toastStageFive.setTypeface(font);
            this.contentStageFive.setTypeface(font);
        }
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) this.titleStageFive.getLayoutParams();
        layout.width = (int) (this.screenWidth2 * 0.8);
        RelativeLayout.LayoutParams layout1 = (RelativeLayout.LayoutParams) this.cloudStageFiveThree.getLayoutParams();
        // This top margin is taken from the screen width, not the height as in the other stages.
        layout1.topMargin = this.screenWidth2 / 2;

        RelativeLayout.LayoutParams layout2 = (RelativeLayout.LayoutParams) this.toastStageFive.getLayoutParams();
        layout2.width = (int) (this.screenWidth2 * 0.8);

        RelativeLayout.LayoutParams layout3 = (RelativeLayout.LayoutParams) this.contentStageFive.getLayoutParams();
        layout3.leftMargin = (int) (this.screenWidth2 * 0.1);
        layout3.rightMargin = (int) (this.screenWidth2 * 0.1);

        RelativeLayout.LayoutParams layout4 = (RelativeLayout.LayoutParams) this.noticeIcon.getLayoutParams();
        layout4.leftMargin = (int) (this.screenWidth2 * 0.1);
        this.astronautStageFive = (ImageView) findViewById(R.id.anim_five_astronaut_iv);
    }

    @Override
    protected void initListeners() {
        // The dialog is created once here and reused for every show2 call made from onClick.
        this.questionMark.setOnClickListener(this);
        sharePanel = new ShareDialog();
        sharePanel.createDialog(this);
        sharePanel.setListener(new ShareDialog.ShareListener() {

            @Override
            public void onWechatShare() {
                String shareTitle = "";
                String shareSecTitle = "";
                // A server-style title list takes priority. Empty fields in the chosen bean fall
                // back to resource strings, so the share never sends an empty title or
                // description.
                if (shareTitles.size() > 0) {
                    ShareTitleBean bean = shareTitles.get(AppUtils.randomIndex(shareTitles.size()));
                    shareTitle = bean.getTitle();
                    if (TextUtils.isEmpty(shareTitle))
                        shareTitle = getResources().getString(R.string.leadership_style_share_title);
                    shareSecTitle = TextUtils.isEmpty(bean.getSec_title()) ? getResources().getString(
                            R.string.share_friend_description) : bean.getSec_title();
                } else {
                    // Fallback path. The chosen text goes through an emptiness check so an empty
                    // entry is replaced with the default title.
                    shareTitle = shareTexts[AppUtils.randomIndex(shareTexts.length)];
                    shareTitle = TextUtils.isEmpty(shareTitle) ? getResources().getString(
                            R.string.leadership_style_share_title) : shareTitle;
                    shareSecTitle = getResources().getString(R.string.share_friend_description);
                }
                // The friend share sends the title and the description. The circle share below
                // sends only a title, with an empty description, and a different final scene
                // argument.
                WeChatShare.shareWebpage("http://h5.share-host.example/WXShare/Html/WXShare.html", shareTitle,
                        shareSecTitle, LeadershipActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                String shareTitle = "";
                if (shareTitles.size() > 0) {
                    ShareTitleBean bean = shareTitles.get(AppUtils.randomIndex(shareTitles.size()));
                    shareTitle = bean.getTitle();
                    if (TextUtils.isEmpty(shareTitle))
                        shareTitle = getResources().getString(R.string.leadership_style_share_title);
                } else {
                    shareTitle = shareTexts[AppUtils.randomIndex(shareTexts.length)];
                    shareTitle = TextUtils.isEmpty(shareTitle) ? getResources().getString(
                            R.string.leadership_style_share_title) : shareTitle;
                }
                WeChatShare.shareWebpage("http://h5.share-host.example/WXShare/Html/WXShare.html", shareTitle, "",
                        LeadershipActivity.this, 1);
            }
        });
    }

    @Override
    protected void initDataLoad() {
        // Adds 50 flakes to mainLayout before the first stage starts. Each flake starts its own
        // self-renewing animation.
        for (int i = 0; i < 50; i++) {
            addSnowflake();
        }
        switchToStageOne();
    }

    @Override
    protected void initExtra() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // 4113 matches the request code in openAnswerActivity. If the answer screen returns 4114,
        // this intro closes too, so the user does not come back to it.
        case 4113:
            if (resultCode == 4114) {
                this.finish();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that listeners firing during teardown log the destroyed
        // state.
        this.destroyed = true;
        super.onDestroy();
    }

    /**
     * One full turn every 15 seconds around the view's own centre, repeating without end.
     * fillAfter keeps the last frame if the animation stops.
     */
    public void startPlanetRotation() {
        Animation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true); // 停留效果
        anim.setDuration(15000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setAnimationListener(new PlanetAnimListener(this.planetView));
        this.planetView.startAnimation(anim);
    }

    /**
     * Clouds turn 0 to 360 degrees in 10 seconds and then back, because REVERSE makes each repeat
     * run the other way, so they swing rather than spin.
     */
    public void startCloudRotation(ImageView view) {
        Animation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(10000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setAnimationListener(new PlanetAnimListener(view));
        view.startAnimation(anim);
    }

    /**
     * Moves the astronaut diagonally up and left by one sixth of the width and one eighth of the
     * height over 10 seconds, then back. With w=1080 and h=1920, that is -180px and -240px.
     */
    private void startAstronautDrift(ImageView view) {
        int toX = -this.screenWidth2 / 6;
        int toY = -this.screenHeight2 / 8;
        TranslateAnimation anim = new TranslateAnimation(0, toX, 0, toY);
        anim.setDuration(10000);
        anim.setFillAfter(true);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }

    /**
     * Same back-and-forth drift but horizontal only, one eighth of the screen width. With w=1080,
     * the astronaut drifts 135px to the left.
     */
    private void startHorizontalDrift(ImageView view) {
        int toX = -this.screenWidth2 / 8;
        TranslateAnimation anim = new TranslateAnimation(0, toX, 0, 0);
        anim.setDuration(10000);
        anim.setFillAfter(true);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }

    // 添加一个ImageView进来
    private void addSnowflake() {
        // A new view is created for each flake and kept in snowflakes, so resetSnowflakes can
        // restart all of them later.
        ImageView view = new ImageView(this);
        view.setBackgroundResource(R.mipmap.snow_flake);
        snowflakes.add(view);

        // 随机大小
        int size = new Random().nextInt(10) + 6;
        // nextInt(10)+6 gives a square flake from 6 to 15 pixels on a side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        // Added with no position rules, so the view sits at the top-left of mainLayout. The
        // translation values then act as absolute screen coordinates.
        mainLayout.addView(view, params);

        // 随机开始位置
        int startY = new Random().nextInt(this.screenHeight2);
        // nextInt needs a positive bound, so the screen size must be non-zero before any flake is
        // created.
        float startX = new Random().nextInt(this.screenWidth2);

        // Moves from the random start to -size, just past the left edge, at a fixed height, so the
        // flake moves left and leaves the screen.
        TranslateAnimation anim = new TranslateAnimation(startX, -size, startY, startY);
        // The duration is in proportion to the start distance, so all flakes share one speed of a
        // screen width per 8 seconds. With w=1080 and startX=540, the duration is 4000 ms. A flake
        // starting at x=0 gets duration 0 and ends at once.
        anim.setDuration((int) (startX / this.screenWidth2 * 8000));
        anim.setAnimationListener(new SnowflakeListener(view));
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    /**
     * Runs on resume after a pause. It gives each existing flake a fresh random start and speed,
     * and a new listener that renews the chain.
     */
    private void resetSnowflakes() {
        for (ImageView view : this.snowflakes) {
            // 随机大小
            int size = new Random().nextInt(10) + 6;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);

            // 随机开始位置
            int startY = new Random().nextInt(this.screenHeight2);
            float startX = new Random().nextInt(this.screenWidth2);

            // The new params built above are not applied here, so each flake keeps its current
            // size. Only size changes the end point, -size.
            TranslateAnimation anim = new TranslateAnimation(startX, -size, startY, startY);
            anim.setDuration((int) (startX / this.screenWidth2 * 8000));
            anim.setAnimationListener(new SnowflakeListener(view));
            anim.setFillAfter(true);
            view.startAnimation(anim);
        }
    }

    /**
     * Starts the next pass of a flake that just finished. It picks a new size and height and
     * always enters from the right edge.
     */
    private void recycleSnowflake(ImageView view) {
        // 随机大小
        int size = new Random().nextInt(10) + 6;

        // 随机开始位置Y
        int startY = new Random().nextInt(this.screenHeight2);

        // Reuses the params object the view was added with, changing only width and height, so its
        // place in mainLayout stays the same.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = size;
        params.width = size;
        view.setLayoutParams(params);

        // A full-width pass takes a fixed 8000 ms, the same speed as the proportional first pass
        // in addSnowflake.
        TranslateAnimation anim = new TranslateAnimation(this.screenWidth2, -size, startY, startY);
        anim.setDuration(8000);
        anim.setAnimationListener(new SnowflakeListener(view));
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only vertical movement matters. downX and upX are recorded but not used in any decision.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = (int) event.getX();
            downY = (int) event.getY();
            break;
        case MotionEvent.ACTION_UP:
            upX = (int) event.getX();
            upY = (int) event.getY();

            // A negative value means the finger moved up. For example, down at y=800 and up at
            // y=760 gives -40.
            distanceY = upY - downY;
            Log.i("onTouchEvent", "distance=" + distanceY);

            // A 20px dead zone on each side ignores taps and small jitter. Only an upward swipe of
            // more than 20px opens the answer screen; a downward swipe is only logged.
            if (distanceY > 20) {
                LogUtils.debug(TAG, "向下滑动");
            } else if (distanceY < -20) {
                LogUtils.debug(TAG, "向上滑动");
                openAnswerActivity();
            }

            // Moves the start point to the release point so that leftover values from this gesture
            // mean nothing for the next one.
            downX = upX;
            downY = upY;
            break;
        default:
            break;
        }

        // Always passes the event on, so swipe handling never swallows the touch.
        return super.onTouchEvent(event);
    }

    private void openAnswerActivity() {
        Intent intent = new Intent(this, LeaderShipAnswerActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        intent.putExtra("teamType", teamType);
        intent.putExtra("teamid", teamId);
        // Opened for a result with code 4113, so onActivityResult can close this screen when the
        // answer screen reports 4114. The custom transition makes the new screen slide in from the
        // top.
        this.startActivityForResult(intent, 4113);
        overridePendingTransition(R.anim.activity_finish_top_enter, R.anim.activity_finish_bottom_exit);
    }

}
