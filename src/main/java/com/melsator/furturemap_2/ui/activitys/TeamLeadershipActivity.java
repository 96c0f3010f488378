/*
 * Shows a team leadership test hub: a pull-to-refresh list whose header holds two collapsible
 * sections, tests the user took part in and tests the user started, plus controls to create an
 * invitation code from a team name or to type a code and start the test. Network calls go through
 * a lazily created ButterFlyPresenter. Their callbacks store results in fields or the backing
 * lists and post numbered messages, which handleExtraMessage turns into adapter refreshes, state
 * changes or navigation. The invite area has two states, tracked by isShowingInvitationCode:
 * entering a team name, and showing a generated code that can be shared. intiLsInvitationCode and
 * showInintationStatue switch between those states. Two ShareDialog instances read
 * shareTeamName/shareTeamCode or the shareTitles list at the moment a share target is picked.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.GenerateInvitationCodeBean;
import com.melsator.furturemap_2.model.bean.MyStartTestReportBean;
import com.melsator.furturemap_2.model.bean.MyTestHistoryListBean;
import com.melsator.furturemap_2.model.bean.ShareTitleBean;
import com.melsator.furturemap_2.model.bean.ShareTitleDataBean;
import com.melsator.furturemap_2.model.bean.VerifyInvitationCodeBean;
import com.melsator.furturemap_2.model.response.GenerateInvitationCodeResponse;
import com.melsator.furturemap_2.model.response.MyStartTestReportReponse;
import com.melsator.furturemap_2.model.response.MyTestHistoryListResponse;
import com.melsator.furturemap_2.model.response.ShareTitleResponse;
import com.melsator.furturemap_2.model.response.VerifyInvitationCodeResponse;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.ButterFlyPresenter;
import com.melsator.furturemap_2.ui.adapters.MyStartTestReportAdapter;
import com.melsator.furturemap_2.ui.adapters.ResultAdapter;
import com.melsator.furturemap_2.ui.adapters.TestHistoryAdapter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.ChineseLengthFilter;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.CommentDeleteDialog;
import com.melsator.furturemap_2.widget.MyListview;
import com.melsator.furturemap_2.widget.PingFangTextView;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The overridden hooks split the work: initLayout builds views, initListeners wires them,
 * initExtra starts the requests, and handleExtraMessage applies results posted to the inherited
 * handler.
 */
public class TeamLeadershipActivity extends NewBaseActivity {

    private ImageView questionMarkIV;
    //问号的分享面板
    private ShareDialog questionMarkShareDialog;
    private PullToRefreshListView resultListView;
    /**
     * Holds a single empty string added in initResultList, so ResultAdapter renders exactly one
     * row beneath the header sections; its content is not read anywhere in this class.
     */
    private List resultData = new ArrayList<>();
    private ResultAdapter resultAdapter;
    /**
     * Header view inflated in My_Participate_In and added to resultListView; most section widgets
     * are looked up inside it rather than on the activity, so it must exist before My_Joined runs.
     */
    private View teamLeadershipParticipateIn;
    private RelativeLayout showParticipateIV;
    /**
     * Invite-sharing dialog built in initShareDialog; its listeners read shareTeamName and
     * shareTeamCode when a target is tapped, so callers set those two fields before show2().
     */
    private ShareDialog shareDialog17;

    //我发起的内容
    //显示、隐藏下面的listview
    private RelativeLayout showBottomListRealIV;
    //我发起的列表的线
    private View bottomLineView;
    //底部的箭头
    private ImageView showTopBottomListArrowIV;
    private MyListview bottomListView;
    /**
     * Expanded state of the started-tests list; false matches the GONE visibility set in
     * My_Joined, and only showBottomList changes it.
     */
    private boolean showMyParticipateBottomListView = false;
    //点击“立即测评”通过邀请码进入测评页面
    private PingFangTextView startTestTV;
    //我发起的内容 end

    //参与历史 start
    //参与历史的线
    private View topLineView;
    //上面的箭头
    private ImageView showTopListArrowIV;
    private MyListview topListView;
    /**
     * Expanded state of the participation list, starting collapsed like topListView in
     * My_Participate_In; only showTopList changes it.
     */
    private boolean showMyParticipateTopListView = false;
    //参与历史 end

    private CommentDeleteDialog promptDialog;
    /**
     * Adapter over myTestHistoryList; getMyTestHistory clears and refills that list in place, and
     * message 4112 tells this adapter to redraw.
     */
    private TestHistoryAdapter startAdapter;
    /**
     * Adapter over myStartTestReportList, refilled in place by getMyTestReoprts and redrawn on
     * message 4105; its own item listener opens the invite share dialog for a row.
     */
    private MyStartTestReportAdapter myStartAdapter;
    private List<MyTestHistoryListBean> myTestHistoryList = new ArrayList<>();
    private List<MyStartTestReportBean> myStartTestReportList = new ArrayList<>();

    //我发起的
    //显示的邀请码
    private PingFangTextView showInvitationCodeTV;
    /**
     * Invitation code input for joining a test; intiLsInvitationCode also writes a freshly
     * generated code here, which the start-test button then reads.
     */
    private EditText startTestET;
    /**
     * Team name input, limited by ChineseLengthFilter(16) in My_Joined; cleared once a code has
     * been generated.
     */
    private EditText inputTeamNameET;
    //邀请码是否显示，部分地方需要该标志
    private boolean isShowingInvitationCode = false;
    //显示邀请码
    private PingFangTextView showInvitationCodeIV;
    //隐藏邀请码
    private PingFangTextView continueInvitationCodeIV;
    //验证邀请码后得到的团队id
    private String teamid;
    //用于显示的邀请码
    private String invitationCode;
    /**
     * Team name the current code was generated for; set before the request in getLsInvitationCode
     * and nulled by showInintationStatue.
     */
    private String teamName;
    /**
     * Intent extras read in onCreate and possibly null; code is sent as sec_type in getShareTitle
     * and forwarded to the result screens, and title falls back to a string resource wherever it
     * is empty.
     */
    private String code, title;
    /**
     * Row last tapped in the started-tests list; promptDialog's right button reads it to verify
     * that row's invite code, so it is set before promptDialog is shown from that list.
     */
    private MyStartTestReportBean currentMyStartTestReportBean;

    /**
     * Runs the UI side of network callbacks, which post these what codes: 4112 after history
     * loaded (stop the refresh spinner, redraw), 4114 or 4113 when history failed (4113 also
     * toasts), 4105 after started reports loaded, 4103 after a code was generated, and 4104 after
     * a code was verified.
     */
    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity newBaseActivity) {
        switch (msg.what){
            case 4112:
                resultListView.onRefreshComplete();
                startAdapter.notifyDataSetChanged();
                break;
            case 4105:
                myStartAdapter.notifyDataSetChanged();
                break;
            case 4103:
                intiLsInvitationCode();
                break;
            case 4104:
                // teamid comes from getInviteLs; if the server returns an empty id, no navigation
                // happens and no message is shown.
                if (!TextUtils.isEmpty(teamid)) {
                    String testTitles = title;
                    if (TextUtils.isEmpty(testTitles)) {
                        testTitles = getString(R.string.leadership_style_team_edition);
                    }
                    // LeadershipActivity gets the test code, the title (the string resource when
                    // title is empty), the literal marker "teamType" and the verified team id.
                    Intent intent = new Intent(this, LeadershipActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("title", testTitles);
                    intent.putExtra("teamType", "teamType");
                    intent.putExtra("teamid", teamid);
                    startActivity(intent);
                }
                break;
            case 4114:
                resultListView.onRefreshComplete();
                break;
            case 4113:
                ToastUtils.showShortToast(getBaseContext(), getString(R.string.error_data_wrong_panda));
                resultListView.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    /**
     * Moves the invite area into its code-showing state. The layout switch runs only on the first
     * call after a reset, because isShowingInvitationCode guards it. On every call the name field
     * is cleared, the code is written to both the display and startTestET, and the started-tests
     * list is reloaded.
     */
    private void intiLsInvitationCode() {
        if (!isShowingInvitationCode) {
            isShowingInvitationCode = true;
            continueInvitationCodeIV.setVisibility(View.VISIBLE);
            showInvitationCodeTV.setVisibility(View.VISIBLE);
            // The button stretches to fill its row with weight 1 and keeps only 10dp vertical
            // padding; the cast below requires the button's parent to be a LinearLayout.
            int paddingTopAndbottom = AppUtils.dpToPx(this, 10);
            //邀请码，用来具体设置view的宽
            showInvitationCodeIV.setPadding(0, paddingTopAndbottom, 0, paddingTopAndbottom);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) showInvitationCodeIV.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.weight = 1;
            showInvitationCodeIV.setLayoutParams(lp);
            showInvitationCodeIV.setText(getString(R.string.invitation_test));

        }
        inputTeamNameET.setText("");
        // A null or empty code leaves the previous text in both fields rather than blanking them.
        if (!TextUtils.isEmpty(invitationCode)) {

            showInvitationCodeTV.setText(invitationCode);
            startTestET.setText(invitationCode);
        }
        //刷新“我发起的”数据
        getMyTestReoprts();
    }


    /**
     * Starts three independent requests; their callbacks can finish in any order, since each
     * writes its own list or field.
     */
    @Override
    protected void initExtra() {
        //参与测评列表
        getMyTestHistory();
        //我发起的
        getMyTestReoprts();
        //文字分享
        getShareTitle();
    }

    /**
     * code and title are read before initComponents(); getStringExtra returns null when the
     * starter supplied no such extra, which the empty checks elsewhere cover.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_leadership);
        code = getIntent().getStringExtra("code");
        title = getIntent().getStringExtra("title");
        LogUtils.log(TAG, "code,title =  code=" + code + ",title=" + title);
        initComponents();

    }

    /**
     * Each branch acts only when AppUtils.isFastClick() returns true; the base onClick runs first
     * for any views it handles.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.question_mark://问号
                if (AppUtils.isFastClick()) {
                    questionMarkShareDialog.show2();
                }

                break;
            case R.id.start_test_tv:

                if (AppUtils.isFastClick()) {
                    //通过邀请码进入测评
                    startTestBylsInvitationCode();
                }
                break;
            case R.id.show_participate_list_real:
                if (AppUtils.isFastClick()) {
                    //参与的列表（上面的listview）
                    showTopList();
                }
                break;
            case R.id.inviting_code_iv://我发起的，邀请测评/显示邀请码
                if (AppUtils.isFastClick()) {
                    //未显示邀请码时按团队名称获取邀请码，否则分享邀请码
                    inivtationByTeamname();
                }
                break;
            case R.id.continue_inviting_iv:
                if (AppUtils.isFastClick()) {
                    //恢复输入团队名称的状态
                    showInintationStatue();
                }
                break;
            case R.id.show_bottom_list_real:
                if (AppUtils.isFastClick()) {
                    //我发起的列表（bottom的listview）
                    showBottomList();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Returns the invite area to the team-name entry state, undoing intiLsInvitationCode. The
     * button wraps its text with 40dp side padding, and the code display hides. The flag is reset
     * so the next tap requests a new code, and invitationCode and teamName are nulled. startTestET
     * keeps the last code.
     */
    private void showInintationStatue() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) showInvitationCodeIV.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int paddingLeftAndRight = AppUtils.dpToPx(this, 40);
        int paddingTopAndbottom = AppUtils.dpToPx(this, 10);
        showInvitationCodeIV.setPadding(paddingLeftAndRight, paddingTopAndbottom, paddingLeftAndRight, paddingTopAndbottom);
        showInvitationCodeIV.setLayoutParams(lp);
        lp.weight = 0;

        isShowingInvitationCode = false;
        continueInvitationCodeIV.setVisibility(View.GONE);
        showInvitationCodeIV.setText(getString(R.string.inviting_code));

        showInvitationCodeTV.setText("");
        showInvitationCodeTV.setVisibility(View.GONE);
        invitationCode = null;
        teamName = null;
    }

    /**
     * The local invitationCode shadows the field and holds the trimmed text of startTestET. Blank
     * input only shows a toast. Otherwise getInviteLs verifies the code, and on success message
     * 4104 opens the test.
     */
    private void startTestBylsInvitationCode() {
        String invitationCode = startTestET.getText().toString().trim();
        if (TextUtils.isEmpty(invitationCode)) {
            ToastUtils.showShortToast(this, getString(R.string.invitation_code_is_not_null));
        } else {
            getInviteLs(invitationCode);
        }
    }


    /**
     * One button, two behaviours chosen by isShowingInvitationCode. Without a code it reads the
     * team name and requests a code. With a code it copies teamName and invitationCode into the
     * share fields and opens shareDialog17, skipping the dialog if either value is empty.
     */
    private void inivtationByTeamname() {
        if (!isShowingInvitationCode) {
            //有团队名称需要发送请求
            getLsInvitationCode();

        } else if (isShowingInvitationCode) {
            LogUtils.log(TAG, "需要发送邀请了 邀请码 currentInvitationCode=" + invitationCode + ",inputCurrentTeamName=" + teamName);
            //已有邀请码，直接分享
            shareTeamName = teamName;
            shareTeamCode = invitationCode;
            if (!TextUtils.isEmpty(shareTeamName) && !TextUtils.isEmpty(shareTeamCode)) {
                shareDialog17.show2();
            }
        }
    }

    /**
     * teamName is stored before the request so that, once message 4103 switches to the code state,
     * the share branch has the name matching the code.
     */
    private void getLsInvitationCode() {
        String inputTeamName = inputTeamNameET.getText().toString().trim();
        if (TextUtils.isEmpty(inputTeamName)) {
            ToastUtils.showShortToast(this, getString(R.string.team_name_is_not_null));
        } else {
            teamName = inputTeamName;
            getLsInvitationCode(inputTeamName);
        }
    }

    /**
     * Toggles the participation list: expanded shows the up arrow sized 15x8dp, and collapsed
     * shows the down arrow at 8x15dp, the same size My_Participate_In sets initially.
     */
    private void showTopList() {
        if (!showMyParticipateTopListView) {
            //展开
            showMyParticipateTopListView = true;
            showTopListArrowIV.setBackgroundResource(R.mipmap.team_leadership_arrow_top);
            topListView.setVisibility(View.VISIBLE);
            //设置箭头图标的大小
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) showTopListArrowIV.getLayoutParams();
            lp.width = AppUtils.dpToPx(this, 15);
            lp.height = AppUtils.dpToPx(this, 8);
            showTopListArrowIV.setLayoutParams(lp);
        } else {
            //收缩
            showMyParticipateTopListView = true;
            showMyParticipateTopListView = false;
            showTopListArrowIV.setBackgroundResource(R.mipmap.team_leadership_arrow_bottom);
            topListView.setVisibility(View.GONE);
            //设置箭头图标的大小
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) showTopListArrowIV.getLayoutParams();
            lp.width = AppUtils.dpToPx(this, 8);
            lp.height = AppUtils.dpToPx(this, 15);
            showTopListArrowIV.setLayoutParams(lp);
        }
    }


    /**
     * Same toggle as showTopList for the started-tests list and its arrow, with the same 15x8dp
     * expanded and 8x15dp collapsed sizes.
     */
    private void showBottomList() {
        if (!showMyParticipateBottomListView) {
            //展开
            showMyParticipateBottomListView = true;
            showTopBottomListArrowIV.setBackgroundResource(R.mipmap.team_leadership_arrow_top);
            bottomListView.setVisibility(View.VISIBLE);
            //设置bottom的图标的大小
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) showTopBottomListArrowIV.getLayoutParams();
            lp.width = AppUtils.dpToPx(this, 15);
            lp.height = AppUtils.dpToPx(this, 8);
            showTopBottomListArrowIV.setLayoutParams(lp);
        } else {
            //收起
            showMyParticipateBottomListView = true;
            showMyParticipateBottomListView = false;
            showTopBottomListArrowIV.setBackgroundResource(R.mipmap.team_leadership_arrow_bottom);
            bottomListView.setVisibility(View.GONE);
            //设置bottom的图标的大小
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) showTopBottomListArrowIV.getLayoutParams();
            lp.width = AppUtils.dpToPx(this, 8);
            lp.height = AppUtils.dpToPx(this, 15);
            showTopBottomListArrowIV.setLayoutParams(lp);
        }
    }

    /**
     * Order matters: initResultList creates resultListView, My_Participate_In inflates the header
     * and attaches it to that list, and My_Joined looks up widgets inside that header, so
     * reordering these calls dereferences null fields.
     */
    @Override
    protected void initLayout() {
        questionMarkIV = (ImageView) findViewById(R.id.question_mark);
        //头
        String titleContent = TextUtils.isEmpty(title) ?
                getString(R.string.leadership_style_team_edition) : title;
        initTitleBar(titleContent);
        promptDialog = new CommentDeleteDialog(this);
        // Shown from the started-tests list when a row has no usable result yet; its right button
        // is wired in initListeners to verify that row's code.
        promptDialog.setButtonTexts(getString(R.string.next_time), getString(R.string.immediately_test), getString(R.string.you_not_team_ls_test));
        //主界面
        initResultList();
        //我参与的内容
        My_Participate_In();
        //我发起的内容
        My_Joined();

        initShareDialog();
    }

    private void initShareDialog() {
        shareDialog17 = new ShareDialog();
        shareDialog17.createDialog(this);
        // Both targets build the group share page address at tap time from shareTeamName and
        // shareTeamCode, each passed through Uri.encode so spaces, ampersands or non-ASCII
        // characters in a team name keep the query string intact. onWechatShare passes 0 with a
        // description; onCircleShare passes 1 with an empty description.
        shareDialog17.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                String title = getResources().getString(R.string.team_share_title);
                String description = getResources().getString(R.string.team_share_title_des);
                // The team name and code go into the shared link URL-encoded.
                WeChatShare.shareWebpage("https://h5.app.example/group/groupShare.html?teamName=" + Uri.encode(shareTeamName) + "&teamCode=" + Uri.encode(shareTeamCode), title, description, getBaseContext(), 0);
            }

            @Override
            public void onCircleShare() {
                String title = getResources().getString(R.string.team_share_title);
                String description = "";
                WeChatShare.shareWebpage("https://h5.app.example/group/groupShare.html?teamName=" + Uri.encode(shareTeamName) + "&teamCode=" + Uri.encode(shareTeamCode), title, description, getBaseContext(), 1);
            }
        });
    }

    /**
     * Attaches handlers to views, adapters and promptDialog created in initLayout, so those fields
     * must already be set.
     */
    @Override
    protected void initListeners() {
        questionMarkIV.setOnClickListener(this);
        showParticipateIV.setOnClickListener(this);
        showBottomListRealIV.setOnClickListener(this);
        //开启邀请
        showInvitationCodeIV.setOnClickListener(this);
        continueInvitationCodeIV.setOnClickListener(this);
        startTestTV.setOnClickListener(this);
        topListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                if (AppUtils.isFastClick()) {
                    // Positions at or past the list size are ignored so get() cannot go out of
                    // range.
                    if (position >= myTestHistoryList.size()) {
                        return;
                    }
                    MyTestHistoryListBean myTestHistoryListBean = myTestHistoryList.get(position);

                    // An empty pcnt counts as 0. For example, "3" opens
                    // TeamLeaderShipResultActivity, "1" opens TeamLeaderShipMyselfResultActivity,
                    // and "0" or empty does nothing.
                    String personCnt = TextUtils.isEmpty(myTestHistoryListBean.getPcnt()) ? "0" : myTestHistoryListBean.getPcnt();
                    int psCtnInt = Integer.parseInt(personCnt);
                    if (psCtnInt > 0) {
                        Class cls = null;
                        if (psCtnInt > 1) {
                            //多人测评
                            cls = TeamLeaderShipResultActivity.class;
                        } else if (psCtnInt == 1) {
                            //单人测评
                            cls = TeamLeaderShipMyselfResultActivity.class;
                        }
                        if (cls != null) {
                            //需要根据session_id显示结果
                            String session_id = myTestHistoryListBean.getSession_id();
                            String teamid = myTestHistoryListBean.getTeam_id();
                            // The result screen gets the tapped row's session_id and team id, plus
                            // this screen's code and title, either of which may be null.
                            Intent intent = new Intent(TeamLeadershipActivity.this, cls);
                            intent.putExtra("session_id", session_id);
                            intent.putExtra("teamid", teamid);
                            intent.putExtra("code", code);
                            intent.putExtra("title", title);
                            startActivity(intent);
                        }

                    }
                }
            }
        });
        bottomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AppUtils.isFastClick()) {
                    if (position >= myStartTestReportList.size()) {
                        return;
                    }
                    //根据pcnt判断测评人数
                    currentMyStartTestReportBean = myStartTestReportList.get(position);

                    String pcnt = TextUtils.isEmpty(currentMyStartTestReportBean.getPcnt()) ? "0" : currentMyStartTestReportBean.getPcnt();
                    // An empty session id is replaced by the sentinel "0", which the single-person
                    // branch below treats as having no result to show.
                    String session_id = TextUtils.isEmpty(currentMyStartTestReportBean.getSession_id()) ? "0" : currentMyStartTestReportBean.getSession_id();
                    String teamid = currentMyStartTestReportBean.getTeam_id();
                    // Cases by pcnt: "0" or empty shows promptDialog; "1" opens the single-person
                    // result if a session id exists, else shows the prompt; "2" or more opens the
                    // team result. Unlike the participation list, these screens get a fixed
                    // resource title and no code.
                    int psCtnInt = Integer.parseInt(pcnt);
                    if (psCtnInt == 0) {
                        //没有人测评，提示立即测评
                        promptDialog.show();
                    } else if (psCtnInt == 1) {
                        //单人测评
                        if (!"0".equals(session_id)) {
                            //根据session id 显示结果
                            Intent intent = new Intent(TeamLeadershipActivity.this, TeamLeaderShipMyselfResultActivity.class);
                            intent.putExtra("title", getString(R.string.leadership_style_team_edition));
                            intent.putExtra("session_id", session_id);
                            intent.putExtra("teamid", teamid);
                            startActivity(intent);
                        } else {
                            promptDialog.show();
                        }

                    } else if (psCtnInt > 1) {
                        //多人测评
                        Intent intent = new Intent(TeamLeadershipActivity.this, TeamLeaderShipResultActivity.class);
                        intent.putExtra("title", getString(R.string.leadership_style_team_edition));
                        intent.putExtra("session_id", session_id);
                        intent.putExtra("teamid", teamid);
                        startActivity(intent);
                    }
                }

            }
        });

        // The left button needs no action here. The right button verifies the tapped row's invite
        // code through getInviteLs, but only when is_code_valid is exactly "1" and the code is
        // non-empty; otherwise it toasts. A null currentMyStartTestReportBean does nothing.
        promptDialog.setCallback(new CommentDeleteDialog.CommentDeleteCallback() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                LogUtils.log(TAG, "需要测试code=" + code + ",currentMyStartTestReportBean=" + String.valueOf(currentMyStartTestReportBean));
                if (currentMyStartTestReportBean != null) {
                    String invite_code = currentMyStartTestReportBean.getInvite_code();
                    if ("1".equals(currentMyStartTestReportBean.getIs_code_valid())) {
                        //邀请码合法
                        if (!TextUtils.isEmpty(invite_code)) {
                            getInviteLs(invite_code);
                        } else {
                            ToastUtils.showShortToast(getBaseContext(), R.string.code_is_null);
                        }
                    } else {
                        ToastUtils.showShortToast(getBaseContext(), R.string.invitatiotn_invalid);
                    }
                }
            }
        });
        //下拉刷新
        resultListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pulling down reloads only the participation history; the started-tests list is
            // reloaded only by initExtra and after a code is generated.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the last-updated label with the current date and time in abbreviated form
                // before the request.
                String label = DateUtils.formatDateTime(getBaseContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                resultListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                getMyTestHistory();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        //设置myStart 的listener
        myStartAdapter.setOnItemClickListener(new MyStartTestReportAdapter.OnItemClickListener() {
            // Row share action inside the started-tests list: it uses that row's team name and
            // code, not the invite area's fields, and shows nothing when either is empty.
            @Override
            public void onItemClick(MyStartTestReportBean bean) {
                //显示邀请框
                shareTeamName = bean.getTeam_name();
                shareTeamCode = bean.getInvite_code();
                if (!TextUtils.isEmpty(shareTeamName) && !TextUtils.isEmpty(shareTeamCode)) {
                    shareDialog17.show2();
                }

            }
        });
        //问号
        questionMarkShareDialog = new ShareDialog();
        // The question-mark dialog shares a general page; the title is a random server title from
        // shareTitles when any arrived, otherwise a random entry of shareTexts.
        questionMarkShareDialog.createDialog(this);
        questionMarkShareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                //微信分享
                String shareTitle = "";
                String secTitle = "";
                // shareTitles is still empty if getShareTitle has not returned or failed, which
                // selects the built-in texts.
                if (shareTitles.size() > 0) {
                    //使用服务端返回的文案
                    int index = AppUtils.randomIndex(shareTitles.size());
                    ShareTitleBean shareTitleBean = shareTitles.get(index);
                    String title = shareTitleBean.getTitle();
                    // An empty server title or sec_title falls back to a string resource, so the
                    // share always carries text.
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                    String description = shareTitleBean.getSec_title();
                    if (TextUtils.isEmpty(description)) {
                        description = getResources().getString(R.string.share_friend_description);
                    }
                    shareTitle = title;
                    secTitle = description;
                } else {
                    //使用默认的
                    int index = AppUtils.randomIndex(shareTexts.length);
                    // If the random pick lands on an empty shareTexts entry, the resource title is
                    // used instead; the description here is always the resource string.
                    String title = shareTexts[index];
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                    //总之有默认值
                    String description = getResources().getString(R.string.share_friend_description);
                    shareTitle = title;
                    secTitle = description;
                }
                // This target passes 0 with a description; onCircleShare below passes 1 with an
                // empty description.
                WeChatShare.shareWebpage("http://h5.app.example/WXShare/Html/WXShare.html", shareTitle, secTitle, getBaseContext(), 0);

            }

            @Override
            public void onCircleShare() {
                String shareTitle = "";
                // Same title choice as onWechatShare, but no description is chosen.
                if (shareTitles.size() > 0) {
                    //使用服务端返回的文案
                    int index = AppUtils.randomIndex(shareTitles.size());
                    ShareTitleBean shareTitleBean = shareTitles.get(index);
                    String title = shareTitleBean.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                    shareTitle = title;
                } else {
                    //使用默认的
                    int index = AppUtils.randomIndex(shareTexts.length);
                    //总之有默认值
                    String title = shareTexts[index];
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                    shareTitle = title;
                }
                WeChatShare.shareWebpage("http://h5.app.example/WXShare/Html/WXShare.html", shareTitle, "", getBaseContext(), 1);
            }
        });
    }

    @Override
    protected void initDataLoad() {

    }



    /**
     * Sets up the started-tests section. The collapsible list starts GONE with the 8x15dp
     * collapsed arrow, and the adapter is bound to myStartTestReportList. The invite controls
     * start in the same team-name state that showInintationStatue restores. Widgets come from the
     * inflated header, except the toggle row, arrow and line, which are found with the activity's
     * findViewById.
     */
    private void My_Joined() {
        //"我发起的"
        //可展开和收起的List —— “我发起的”listview
        bottomListView = (MyListview) teamLeadershipParticipateIn.findViewById(R.id.my_participate_bottom_in_listview);
        showBottomListRealIV = (RelativeLayout) findViewById(R.id.show_bottom_list_real);
        bottomLineView = findViewById(R.id.bottom_line_view);
        showTopBottomListArrowIV = (ImageView) findViewById(R.id.show_top_bottom_list_arrow_iv);
        bottomListView.setVisibility(View.GONE);
        //设置bottom的图标的大小
        RelativeLayout.LayoutParams bottomArrowlp = (RelativeLayout.LayoutParams) showTopBottomListArrowIV.getLayoutParams();
        bottomArrowlp.width = AppUtils.dpToPx(this, 8);
        bottomArrowlp.height = AppUtils.dpToPx(this, 15);
        showTopBottomListArrowIV.setLayoutParams(bottomArrowlp);
        myStartAdapter = new MyStartTestReportAdapter(this, R.layout.team_leadership_my_start_listview, myStartTestReportList);
        bottomListView.setAdapter(myStartAdapter);
        showInvitationCodeIV = (PingFangTextView) teamLeadershipParticipateIn.findViewById(R.id.inviting_code_iv);
        continueInvitationCodeIV = (PingFangTextView) teamLeadershipParticipateIn.findViewById(R.id.continue_inviting_iv);
        inputTeamNameET = (EditText) teamLeadershipParticipateIn.findViewById(R.id.input_team_name_et);
        showInvitationCodeTV = (PingFangTextView) teamLeadershipParticipateIn.findViewById(R.id.show_invitation_code_tv);
        showInvitationCodeTV.setVisibility(View.GONE);
        // Team names pass through ChineseLengthFilter with a limit of 16.
        int maxInput = 16;
        InputFilter[] filters = {new ChineseLengthFilter(maxInput)};
        inputTeamNameET.setFilters(filters);
        continueInvitationCodeIV.setVisibility(View.GONE);
        // Same WRAP_CONTENT width and 40dp/10dp padding as showInintationStatue, so the first
        // display matches the reset state.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) showInvitationCodeIV.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int paddingLeftAndRight = AppUtils.dpToPx(this, 40);
        int paddingTopAndbottom = AppUtils.dpToPx(this, 10);
        showInvitationCodeIV.setPadding(paddingLeftAndRight, paddingTopAndbottom, paddingLeftAndRight, paddingTopAndbottom);
        showInvitationCodeIV.setLayoutParams(lp);
        bottomLineView.setAlpha(0.2f);
    }

    /**
     * Server share titles appended by getShareTitle; never cleared, and read in this class only by
     * the question-mark dialog.
     */
    public List<ShareTitleBean> shareTitles = new ArrayList<>();
    /**
     * Team name and code that shareDialog17 shares; set by the invite button or by a row's share
     * action just before the dialog opens.
     */
    private String shareTeamName;
    private String shareTeamCode;
    /**
     * Built-in share titles used when no server titles arrived, picked at random; an empty entry
     * falls back to the resource title.
     */
    private String[] shareTexts =
            {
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
     * Builds the participation section in a header inflated without a parent and binds
     * TestHistoryAdapter to myTestHistoryList. The list starts collapsed with the 8x15dp arrow.
     * Finally the whole header is added to resultListView, which initResultList must already have
     * created.
     */
    private void My_Participate_In() {
        //“我参与的”
        LayoutInflater inflater = LayoutInflater.from(this);
        teamLeadershipParticipateIn = inflater.inflate(R.layout.team_leadership_participate_in_header, null);
        topListView = (MyListview) teamLeadershipParticipateIn.findViewById(R.id.my_participate_in_listview);
        startAdapter = new TestHistoryAdapter(this, R.layout.team_leadership_participate_in_listview, myTestHistoryList);
        topListView.setAdapter(startAdapter);
        showParticipateIV = (RelativeLayout) teamLeadershipParticipateIn.findViewById(R.id.show_participate_list_real);
        startTestTV = (PingFangTextView) teamLeadershipParticipateIn.findViewById(R.id.start_test_tv);
        startTestET = (EditText) teamLeadershipParticipateIn.findViewById(R.id.start_test_input_et);
        topListView.setVisibility(View.GONE);
        showTopListArrowIV = (ImageView) teamLeadershipParticipateIn.findViewById(R.id.show_top_list_arrow_iv);
        //参与历史的线
        topLineView = teamLeadershipParticipateIn.findViewById(R.id.top_line_view);
        topLineView.setAlpha(0.2f);

        //设置arrow的图标的大小
        RelativeLayout.LayoutParams topArrowlp = (RelativeLayout.LayoutParams) showTopListArrowIV.getLayoutParams();
        topArrowlp.width = AppUtils.dpToPx(this, 8);
        topArrowlp.height = AppUtils.dpToPx(this, 15);
        showTopListArrowIV.setLayoutParams(topArrowlp);
        resultListView.getRefreshableView().addHeaderView(teamLeadershipParticipateIn);
    }

    /**
     * Sets up the outer list: pulling works only from the top, setupPullToRefresh comes from the
     * base class, and one placeholder row gives the list content under its header.
     */
    private void initResultList() {
        //主列表，“我参与的”“我发起的”作为头部加入
        resultListView = (PullToRefreshListView) findViewById(R.id.show_result_listview);
        resultListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setupPullToRefresh(resultListView);
        resultData.add("");
        resultAdapter = new ResultAdapter(this, R.layout.team_leadership_listview, resultData);
        resultListView.setAdapter(resultAdapter);
    }

    /**
     * Loads the participation history, creating the presenter if no request has yet. Only the
     * first call shows loadingDialog. Success with data replaces the list and posts 4112. A failed
     * result code or null data posts 4114 and toasts the server message or a fallback. A transport
     * error posts 4113.
     */
    private void getMyTestHistory() {
        if (presenter == null) {
            presenter = new ButterFlyPresenter();
        }
        if (isFirstLoad) {
            isFirstLoad = false;
            loadingDialog.show();
        }

        ((ButterFlyPresenter) presenter).getTeamHistory(null, null, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                MyTestHistoryListResponse historyResponse = (MyTestHistoryListResponse) response;
                if (historyResponse != null && "0".equals(historyResponse.getResultCode())) {
                    List<MyTestHistoryListBean> data = historyResponse.getData();
                    if (data != null) {
                        myTestHistoryList.clear();
                        myTestHistoryList.addAll(data);
                        handler.sendEmptyMessage(4112);
                    } else {
                        handler.sendEmptyMessage(4114);
                        String resultString = historyResponse.getResult();
                        if (TextUtils.isEmpty(resultString)) {
                            resultString = TeamLeadershipActivity.this.getString(R.string.request_data_fial);
                        }
                        ToastUtils.showShortToast(TeamLeadershipActivity.this, resultString);
                    }
                } else {
                    handler.sendEmptyMessage(4114);
                    String resultString = historyResponse == null ? null : historyResponse.getResult();
                    if (TextUtils.isEmpty(resultString)) {
                        resultString = TeamLeadershipActivity.this.getString(R.string.request_data_fial);
                    }
                    ToastUtils.showShortToast(TeamLeadershipActivity.this, resultString);
                }
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                handler.sendEmptyMessage(4113);


            }
        });
    }


    /**
     * Read only by getMyTestHistory, so only its first call shows the loading dialog.
     */
    private boolean isFirstLoad = true;

    /**
     * Loads the tests the user started. It replaces the list and posts 4105 only when data is
     * non-empty, so an empty response keeps the previous rows. A non-zero result code toasts the
     * server message or a fallback. Both callbacks dismiss loadingDialog, which can close the
     * dialog getMyTestHistory opened if this reply arrives first.
     */
    private void getMyTestReoprts() {
        if (presenter == null) {
            presenter = new ButterFlyPresenter();
        }

        ((ButterFlyPresenter) presenter).getMyTestReports(null, null, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                MyStartTestReportReponse reportResponse = (MyStartTestReportReponse) response;
                if (reportResponse != null && "0".equals(reportResponse.getResultCode())) {
                    List<MyStartTestReportBean> data = reportResponse.getData();
                    if (data != null && data.size() > 0) {
                        myStartTestReportList.clear();
                        myStartTestReportList.addAll(data);
                        handler.sendEmptyMessage(4105);

                    }
                } else {
                    String resultString = reportResponse == null ? null : reportResponse.getResult();
                    if (TextUtils.isEmpty(resultString)) {
                        resultString = TeamLeadershipActivity.this.getString(R.string.request_data_fial);
                    }
                    ToastUtils.showShortToast(TeamLeadershipActivity.this, resultString);
                }
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                handler.sendEmptyMessage(4358);


            }
        });
    }

    /**
     * Requests a code with the team_name parameter. On result code "0" with data, the code is
     * stored in invitationCode before 4103 is posted, so intiLsInvitationCode reads the new value.
     * Missing data or a failed code toasts the server message or a fallback.
     */
    private void getLsInvitationCode(String teamName) {
        if (presenter == null) {
            presenter = new ButterFlyPresenter();
        }
        loadingDialog.show();
        ((ButterFlyPresenter) presenter).generateInviteCode(new String[]{"team_name"}, new String[]{teamName}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                if (response != null && "0".equals(response.getResultCode())) {
                    //获取邀请码成功
                    GenerateInvitationCodeResponse lsCodeResponse = (GenerateInvitationCodeResponse) response;
                    GenerateInvitationCodeBean lsCodeBean = lsCodeResponse.getData();
                    if (lsCodeBean != null) {
                        TeamLeadershipActivity.this.invitationCode = lsCodeBean.getInvite_code();
                        handler.sendEmptyMessage(4103);

                    } else {
                        String resultString = lsCodeResponse.getResult();
                        if (TextUtils.isEmpty(resultString)) {
                            resultString = TeamLeadershipActivity.this.getString(R.string.request_data_fial);
                        }
                        ToastUtils.showShortToast(TeamLeadershipActivity.this, resultString);

                    }
                } else {
                    //获取邀请码失败
                    String resultString = response == null ? null : response.getResult();
                    if (TextUtils.isEmpty(resultString)) {
                        resultString = TeamLeadershipActivity.this.getString(R.string.request_data_fial);
                    }
                    ToastUtils.showShortToast(TeamLeadershipActivity.this, resultString);
                }
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                handler.sendEmptyMessage(4358);

            }
        });
    }

    /**
     * Verifies a typed or row invite code, sent as invite_code, for both the start-test button and
     * promptDialog's right button. On success teamid is stored and 4104 is posted, which opens
     * LeadershipActivity if the id is non-empty.
     */
    private void getInviteLs(String token) {
        if (presenter == null) {
            presenter = new ButterFlyPresenter();
        }
        loadingDialog.show();
        ((ButterFlyPresenter) presenter).verifyInviteCode2(new String[]{"invite_code"}, new String[]{token}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                if (response != null && "0".equals(response.getResultCode())) {
                    //验证邀请码成功
                    VerifyInvitationCodeResponse lsCodeResponse = (VerifyInvitationCodeResponse) response;
                    VerifyInvitationCodeBean lsCodeBean = lsCodeResponse.getData();
                    if (lsCodeBean != null) {
                        teamid = lsCodeBean.getTeamid();
                        handler.sendEmptyMessage(4104);
                    } else {
                        String resultString = lsCodeResponse.getResult();
                        if (TextUtils.isEmpty(resultString)) {
                            resultString = TeamLeadershipActivity.this.getString(R.string.request_data_fial);
                        }
                        ToastUtils.showShortToast(TeamLeadershipActivity.this, resultString);
                    }
                } else {
                    //验证邀请码失败
                    String resultString = response == null ? null : response.getResult();
                    if (TextUtils.isEmpty(resultString)) {
                        resultString = TeamLeadershipActivity.this.getString(R.string.request_data_fial);
                    }
                    ToastUtils.showShortToast(TeamLeadershipActivity.this, resultString);
                }
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                handler.sendEmptyMessage(4358);
            }
        });
    }

    /**
     * Fetches share titles with type "butterfly" and sec_type set to this screen's code, appending
     * them to shareTitles without any UI update; a failure is silent and leaves the built-in texts
     * in use.
     */
    private void getShareTitle() {
        if (presenter == null) {
            presenter = new ButterFlyPresenter();
        }
        ((ButterFlyPresenter) presenter).getShareTitle2(new String[]{"type", "sec_type"}, new String[]{"butterfly", code}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                ShareTitleResponse shareTitleResponse = (ShareTitleResponse) response;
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
