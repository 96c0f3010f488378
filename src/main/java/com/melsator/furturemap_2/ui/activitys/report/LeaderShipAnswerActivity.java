/*
 * Runs a four-question leadership-style quiz in either an individual or a team mode and then opens
 * the matching result screen. initExtra loads the questions, and a successful load posts message
 * 4103, which shows the question for currentStep. Tapping an option stores its English text and
 * posts 4105 after 300 ms; submitCurrentAnswer then records the answer and moves to the next step.
 * On step 4 it sends all answers instead, and a successful reply posts 4104 or 4112, which opens a
 * result activity, returns result code 4114 and finishes. The question-mark icon opens a share
 * dialog with a randomly chosen title.
 */
package com.melsator.furturemap_2.ui.activitys.report;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.presenter.ButterFlyPresenter;
import com.melsator.furturemap_2.presenter.ButterflyRequest;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ButterFlyOptionsBean;
import com.melsator.furturemap_2.model.bean.ButterFlyOptionsItemBean;
import com.melsator.furturemap_2.model.bean.ShareTitleBean;
import com.melsator.furturemap_2.model.bean.ShareTitleDataBean;
import com.melsator.furturemap_2.model.bean.TeamLsSendResultBean;
import com.melsator.furturemap_2.model.response.ButterFlyResponse;
import com.melsator.furturemap_2.model.response.ButterFlyResultResponse;
import com.melsator.furturemap_2.model.response.ShareTitleResponse;
import com.melsator.furturemap_2.model.response.TeamLsSendResultResponse;
import com.melsator.furturemap_2.ui.activitys.LeaderShipResultActivity;
import com.melsator.furturemap_2.ui.activitys.TeamLeaderShipMyselfResultActivity;
import com.melsator.furturemap_2.ui.activitys.TeamLeaderShipResultActivity;
import com.melsator.furturemap_2.ui.adapters.ButterFlyAnswerOneAdapter;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Network callbacks only set fields and post message codes to handler; the view updates happen in
 * handleExtraMessage, so the callbacks and the handler share the fields below.
 */
public class LeaderShipAnswerActivity extends NewBaseActivity {


    private ListView listView12;

    private ButterFlyPresenter teamRequestManager;

    /**
     * Last team submission response; navigateToResult reads its type and session id.
     */
    private TeamLsSendResultResponse teamLsResult;

    private TextView selectedTextView;
    private TextView contentTextView;
    private ImageView questionMarkView;
    //问答题目序号
    private TextView numberTextView;

    /**
     * Question beans in server order; only entries 0, 2, 4 and 6 are ever shown, one per step.
     */
    private List<ButterFlyOptionsBean> optionBeans;
    /**
     * Options of the current question; optionAdapter holds this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<ButterFlyOptionsItemBean> optionItems;

    private ButterFlyAnswerOneAdapter optionAdapter;

    private ButterFlyResultResponse butterFlyResult;




    private ProgressDialog2 loadingDialog5;

    private String reportCode;
    private String teamType;
    private String teamId;
    private String title;

    /**
     * Current question number as a string, "1" to "4"; submitCurrentAnswer advances it and
     * resetAnswers sets it back to "1".
     */
    private String currentStep = "1";

    /**
     * Holds the English option text of each accepted answer in question order, at most four
     * entries; both answer-array builders read it. answerEnList is only ever cleared.
     */
    private List<String> answerCnList;
    private List<String> answerEnList;


    private ShareDialog shareDialog18;

    //这个是选中答案的英文
    private String selectedAnswerEn = "";

    public List<ShareTitleBean> shareTitleList = new ArrayList<>();
    /**
     * Fallback titles used when the server supplied none; the first entry is empty, so picking it
     * falls back to the leadership_style_share_title string.
     */
    private String [] defaultShareTitles = {"","我只用了这一招，团队凝聚力提升了50%...",
            "一直被看低，测了才知我的潜能是它...", "不测一把，你永远不知道自己竟然这么..."
            ,"测了才知，下属为何不听我...", "测一测，你带出的团队是这样的...", "都在管理人，为何差别这么大？一测便知"
            , "这个Al真牛，连我和团队的这项也知道...", "Al刚测出，原来我这点像他..."
            , "管人管了十几年，测了才知道原来..."};


    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {
        // Codes come from the network callbacks and the option listener: 4103 shows the current
        // question, 4104 opens the individual result, 4105 records the pending answer, and 4112
        // opens a team result.
        switch (msg.what){
            case 4103://显示当前的问题
                showCurrentQuestion();
                break;
            case 4104://测试成功，则跳转到结果页面
                showResultPage();
                break;
            case 4105://提交测试结果
                submitCurrentAnswer();
                break;
            case 4112:
                navigateToResult();
                break;

        }
    }

    /**
     * Picks the result screen from the team response type: "indi" opens
     * TeamLeaderShipMyselfResultActivity and "team" opens TeamLeaderShipResultActivity. A null
     * response, data or empty type does nothing; any other non-empty type only resets the answers
     * and stays here.
     */
    private void navigateToResult() {
        Class<?> mClass = null;
        if(teamLsResult!=null){
            TeamLsSendResultBean data = teamLsResult.getData();
            if(data!=null){
                String type = data.getType();
                String session_id = data.getSession_id();

                if(!TextUtils.isEmpty(type)){
                    if("indi".equals(type)){
                        mClass = TeamLeaderShipMyselfResultActivity.class;
                    }else if("team".equals(type)){
                        mClass = TeamLeaderShipResultActivity.class;
                    }

                    // Answers are reset before leaving so the quiz restarts at question 1 if this
                    // screen is shown again.
                    resetAnswers();
                    if(mClass!=null){
                        Intent intent = new Intent(this, mClass);
                        intent.putExtra("code", reportCode);

                        //传递title
                        intent.putExtra("title", title);
                        intent.putExtra("session_id", session_id);
                        intent.putExtra("teamid", teamId);

                        startActivity(intent);
                        // Returns result code 4114 to the starting activity before finishing.
                        setResult(4114);
                        finish();
                    }

                }
            }
        }
    }

    private void showCurrentQuestion() {
        // Clears the previous options and selection text, then loads the question for currentStep;
        // step n reads optionBeans index 2(n-1), so step 3 reads index 4 and shows "3/4".
        optionItems.clear();

        //当进入下一题后，就将选中文字清空
        selectedTextView.setText("");
        if ("1".equals(currentStep)) {//显示第一道题
            ButterFlyOptionsBean mBean = optionBeans.get(0);

            optionItems.addAll(mBean.getOptions());
            LogUtils.logInfo(TAG, "questionList.get(1).getOptions()=" + optionBeans.get(1).getOptions());
            if (mBean != null) {
                contentTextView.setText(mBean.getContent_cn());
            }
            numberTextView.setText("1/4");

        } else if ("2".equals(currentStep)) {

            numberTextView.setText("2/4");
            ButterFlyOptionsBean mBean = optionBeans.get(2);

            if (mBean != null) {
                contentTextView.setText(mBean.getContent_cn());
            }
            optionItems.addAll(mBean.getOptions());
        } else if ("3".equals(currentStep)) {
            numberTextView.setText("3/4");
            ButterFlyOptionsBean mBean = optionBeans.get(4);

            if (mBean != null) {
                contentTextView.setText(mBean.getContent_cn());
            }

            optionItems.addAll(mBean.getOptions());

        } else if ("4".equals(currentStep)) {
            numberTextView.setText("4/4");
            ButterFlyOptionsBean mBean = optionBeans.get(6);


            if (mBean != null) {
                contentTextView.setText(mBean.getContent_cn());
            }

            optionItems.addAll(mBean.getOptions());
        }

        // -1 clears the adapter's highlighted row so no option looks picked on the new question.
        optionAdapter.selectedPosition = -1;
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadership_anser);

        screenWidth = AppUtils.getScreenWidth(this);
        screenHeight = AppUtils.getScreenHeight(this);


        optionBeans = new ArrayList<>();
        answerCnList = new ArrayList<>();
        answerEnList = new ArrayList<>();

        // submitAnswers and submitTeamAnswers call show on this dialog and their callbacks dismiss
        // it.
        loadingDialog5 = ProgressDialog2.showProgress(this, getString(R.string.being_generated_report));
        reportCode = getIntent().getStringExtra("code");

        title = getIntent().getStringExtra("title");

        // teamType and title are read here, before initComponents; initExtra and initLayout use
        // them.
        teamType = getIntent().getStringExtra("teamType");
        teamId = getIntent().getStringExtra("teamid");
        LogUtils.logInfo(TAG, "teamType=" + teamType + ",teamid=" + teamId);

        initComponents();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the team presenter's subscriptions are cleared here.
        if (teamRequestManager!=null){
            teamRequestManager.clearSubscriptions();
        }
    }

    /**
     * Returns to question 1 with no stored answers or pending selection and redraws it; both
     * result paths call it before leaving.
     */
    private void resetAnswers() {
        currentStep = "1";
        selectedTextView.setText("");
        answerCnList.clear();

        selectedAnswerEn = "";
        answerEnList.clear();

        showCurrentQuestion();
    }

    @Override
    protected void initLayout() {
        questionMarkView = (ImageView) findViewById(R.id.question_mark);

        // Falls back to the leaderShipStyle string when no title extra was given; the resolved
        // title is also passed on to the result screens.
        title = TextUtils.isEmpty(title) ? getString(R.string.leaderShipStyle) : title;

        initTitleBar(title);
        optionItems = new ArrayList<>();

        Typeface commonTypeface = MainApplication.getInstance().font;
        optionAdapter = new ButterFlyAnswerOneAdapter(this, optionItems, R.layout.butterfly2_strategic_test_item, commonTypeface);

        listView12 = (ListView) findViewById(R.id.listview);

        //设置适配器
        listView12.setAdapter(optionAdapter);
        selectedTextView = (TextView) findViewById(R.id.show_select_tv);

        contentTextView = (TextView) findViewById(R.id.show_msg_tv);

        numberTextView = (TextView) findViewById(R.id.show_number_iv);


    }

    @Override
    protected void initListeners() {
        questionMarkView.setOnClickListener(this);
        // A pick shows the option's Chinese text and stores its English text, or empty if missing.
        // Posting 4105 after 300 ms keeps the choice visible briefly before the next question
        // replaces it.
        optionAdapter.setOnItemSelectListener(new ButterFlyAnswerOneAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(ButterFlyOptionsItemBean optionsBean) {

                String selectedAnswerCn = TextUtils.isEmpty(optionsBean.getContent_cn()) ? "" : optionsBean.getContent_cn();
                String tempAnswerEn = TextUtils.isEmpty(optionsBean.getContent_en()) ? "" : optionsBean.getContent_en();


                selectedTextView.setText(selectedAnswerCn);


                selectedAnswerEn = tempAnswerEn;


                //延期0.3秒发送
                handler.sendEmptyMessageDelayed(4105, 300);
            }
        });

        shareDialog18 = new ShareDialog();

        shareDialog18.createDialog(this);

        shareDialog18.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                String title;
                String desc;
                // Prefers a random server title and subtitle, falling back to string resources for
                // whichever is empty; without server titles, a random default title is used with
                // the standard description.
                if(shareTitleList.size()>0){
                    ShareTitleBean bean = shareTitleList.get(AppUtils.randomIndex(shareTitleList.size()));
                    title = bean.getTitle();
                    if(TextUtils.isEmpty(title)){
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }

                    desc = bean.getSec_title();
                    if(TextUtils.isEmpty(desc)){
                        desc = getResources().getString(R.string.share_friend_description);
                    }
                }else{
                    title = defaultShareTitles[AppUtils.randomIndex(defaultShareTitles.length)];
                    if(TextUtils.isEmpty(title)){
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                    desc = getResources().getString(R.string.share_friend_description);
                }

                //调用分享
                WeChatShare.shareWebpage("http://h5.share.example/WXShare/Html/WXShare.html", title, desc, LeaderShipAnswerActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                String title;

                // Same title choice as onWechatShare, but the share is sent with an empty
                // description.
                if(shareTitleList.size()>0){
                    ShareTitleBean bean = shareTitleList.get(AppUtils.randomIndex(shareTitleList.size()));
                    title = bean.getTitle();
                    if(TextUtils.isEmpty(title)){
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                }else{
                    title = defaultShareTitles[AppUtils.randomIndex(defaultShareTitles.length)];
                    if(TextUtils.isEmpty(title)){
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                }
                //调用分享
                WeChatShare.shareWebpage("http://h5.share.example/WXShare/Html/WXShare.html", title, "", LeaderShipAnswerActivity.this, 1);
            }
        });

    }

    @Override
    protected void initDataLoad() {

    }

    @Override
    protected void initExtra() {

        // Only the exact value "teamType" selects the team flow, which loads team questions and
        // skips loading share titles.
        if (!TextUtils.isEmpty(teamType) && "teamType".equals(teamType)) {
            loadTeamQuestions();

        } else {
            loadQuestions();
            //加载分享title
            loadShareTitles();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.question_mark:
                // The share dialog opens only when AppUtils.isFastClick returns true.
                if(AppUtils.isFastClick()){
                    shareDialog18.show2();
                }
                break;
        }
    }



    private void submitCurrentAnswer() {
        // An empty selectedAnswerEn means no option was picked since the last advance, so a toast
        // is shown and the step stays.
        if (TextUtils.isEmpty(selectedAnswerEn)) {
            ToastUtils.showLongToast(LeaderShipAnswerActivity.this, "当前题目还未选择");
        } else {
            // Steps 1 to 3 append the answer, clear the pending selection and show the next
            // question. Step 4 never advances, so after a failed submission the user can pick
            // again and resubmit.
            if ("1".equals(currentStep)) {
                currentStep = "2";
                answerCnList.add(selectedAnswerEn);
                selectedAnswerEn = "";
                showCurrentQuestion();
            } else if ("2".equals(currentStep)) {
                currentStep = "3";
                answerCnList.add(selectedAnswerEn);
                selectedAnswerEn = "";
                showCurrentQuestion();

            } else if ("3".equals(currentStep)) {
                currentStep = "4";
                answerCnList.add(selectedAnswerEn);
                selectedAnswerEn = "";
                showCurrentQuestion();

            } else if ("4".equals(currentStep)) {
                // A repeated pick on the last question replaces its earlier answer.
                if (answerCnList.size() > 3) {
                    answerCnList.remove(3);
                }
                answerCnList.add(selectedAnswerEn);

                // Uses the same teamType test as initExtra, so answers go to the endpoint that
                // supplied the questions.
                if (!TextUtils.isEmpty(teamType) && "teamType".equals(teamType)) {
                    LogUtils.logInfo(TAG, "团队测试-----------");
                    submitTeamAnswers();
                } else {
                    submitAnswers();
                }
            }

        }
    }

    /**
     * Individual success path: resets the quiz, opens LeaderShipResultActivity with code and
     * title, returns 4114 and finishes.
     */
    private void showResultPage() {
        resetAnswers();
        Intent intent = new Intent(this, LeaderShipResultActivity.class);
        intent.putExtra("code", reportCode);

        //传递title
        intent.putExtra("title", title);

        startActivity(intent);

        setResult(4114);
        finish();
    }


    /**
     * Individual questions are keyed by report code; presenter is created lazily by whichever of
     * the three individual request methods runs first.
     */
    private void loadQuestions() {

        if (presenter == null) {
            presenter = new ButterflyRequest();
        }

        ((ButterflyRequest) presenter).getQuestion(
                new String[]{"code"},
                new String[]{reportCode}, this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ButterFlyResponse result = (ButterFlyResponse) response;
                        if (result != null && "0".equals(result.getResultCode())) {
                            // Replies with fewer than two questions are ignored, so 4103 is not
                            // posted and no question appears.
                            if (result.getData()!=null && result.getData().size()>=2){
                                optionBeans.addAll(result.getData());
                                handler.sendEmptyMessage(4103);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Errors post 4358, which handleExtraMessage in this class does not
                        // handle.
                        handler.sendEmptyMessage(4358);
                    }
                });
    }


    /**
     * Sends the report code and answers; result code "0" posts 4104, otherwise the server's result
     * text, or request_data_fial if absent, is toasted and the user stays on question 4.
     */
    private void submitAnswers() {

        if (presenter == null) {
            presenter = new ButterflyRequest();
        }

        loadingDialog5.show();


        ((ButterflyRequest) presenter).sendQuestion(new String[]{"code", "answer1", "answer2", "answer3", "answer4"
                , "answer5", "answer6", "answer7", "answer8"}, buildAnswerArray(), this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog5.dismiss();

                butterFlyResult = (ButterFlyResultResponse) response;

                if (butterFlyResult != null && "0".equals(butterFlyResult.getResultCode())) {
                    handler.sendEmptyMessage(4104);
                } else {
                    String msgInfo = butterFlyResult == null || TextUtils.isEmpty(butterFlyResult.getResult()) ? getString(R.string.request_data_fial) : butterFlyResult.getResult();
                    ToastUtils.showShortToast(LeaderShipAnswerActivity.this, msgInfo);

                }
            }

            @Override
            public void onError(String error) {
                loadingDialog5.dismiss();

                handler.sendEmptyMessage(4358);

            }
        });

    }

    /**
     * Builds the nine values matched by position to the keys in submitAnswers: report code, then
     * each answer followed by "0". Answers A, B, C, D give [code, A, "0", B, "0", C, "0", D, "0"];
     * slots past the recorded answers stay null.
     */
    private String[] buildAnswerArray() {
        String[] result = new String[9];
        result[0] = reportCode;

        for (int i = 0; i < answerCnList.size(); i++) {
            result[1 + i * 2] = answerCnList.get(i);
            result[2 + i * 2] = "0";
            LogUtils.logDebug(TAG, "currentAnswerEnList.get(i)=" + answerCnList.get(i));
        }

        return result;
    }

    /**
     * 获取分享titles
     */
    private void loadShareTitles(){
        // Requests titles with type "butterfly" and the report code as sec_type; a non-empty list
        // is appended to shareTitleList, and errors are ignored so the default titles stay in use.
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }

        ((ButterflyRequest) presenter).getShareTitle3(
                new String[]{"type", "sec_type"},
                new String[]{"butterfly", reportCode}, this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ShareTitleResponse result = (ShareTitleResponse) response;
                        if (result != null && "0".equals(result.getResultCode())) {
                            ShareTitleDataBean data = result.getData();
                            if(data.getTitles()!=null && data.getTitles().size()>0){
                                shareTitleList.addAll(data.getTitles());
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }

    /**
     * Team questions are requested with no keys or values and handled like loadQuestions: 4103 on
     * a usable reply, 4358 on error.
     */
    private void loadTeamQuestions() {

        if (teamRequestManager == null) {
            teamRequestManager = new ButterFlyPresenter();
        }

        teamRequestManager.getTeamQuestions2(null,
                null, this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ButterFlyResponse result = (ButterFlyResponse) response;
                        if (result != null && "0".equals(result.getResultCode())) {
                            if (result.getData()!=null && result.getData().size()>=2){
                                optionBeans.addAll(result.getData());
                                handler.sendEmptyMessage(4103);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        handler.sendEmptyMessage(4358);
                    }
                });
    }


    /**
     * Sends the team id with the answers; result code "0" posts 4112, which navigateToResult
     * handles using teamLsResult.
     */
    private void submitTeamAnswers() {
        if (teamRequestManager == null) {
            teamRequestManager = new ButterFlyPresenter();
        }

        loadingDialog5.show();
        teamRequestManager.getTeamSentReports(new String[]{"teamid",
                "answer1", "answer2", "answer3", "answer4"
                , "answer5", "answer6", "answer7", "answer8"}, buildTeamAnswerArray(), this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog5.dismiss();
                teamLsResult = (TeamLsSendResultResponse) response;

                if (teamLsResult != null && "0".equals(teamLsResult.getResultCode())) {
                    handler.sendEmptyMessage(4112);
                } else {
                    String msgInfo = (teamLsResult == null || TextUtils.isEmpty(teamLsResult.getResult())) ? getString(R.string.request_data_fial) : teamLsResult.getResult();
                    ToastUtils.showShortToast(LeaderShipAnswerActivity.this, msgInfo);
                }
            }

            @Override
            public void onError(String error) {
                loadingDialog5.dismiss();

                handler.sendEmptyMessage(4358);

            }
        });
    }


    /**
     * Same layout as buildAnswerArray, but slot 0 holds teamId, matching the "teamid" key in
     * submitTeamAnswers.
     */
    private String[] buildTeamAnswerArray() {
        String[] result = new String[9];
        result[0] = teamId;

        for (int i = 0; i < answerCnList.size(); i++) {
            result[1 + i * 2] = answerCnList.get(i);
            result[2 + i * 2] = "0";
            LogUtils.logDebug(TAG, "currentAnswerEnList.get(i)=" + answerCnList.get(i));
        }



        return result;
    }


}
