/*
 * Drives a chat-style questionnaire. The user picks a company, which sets bigType; the question
 * set for that bigType is then fetched. Questions 1–4 are chosen by following the next_question_id
 * of the chosen options, and questions 5–52 are looked up by number in questionMap. Each answer
 * goes into one of four maps according to its question number. On reaching question 13, 29 or 41,
 * or passing 52, the matching map is uploaded and a report screen opens. Steps are chained through
 * delayed handler messages that handleExtraMessage switches on, and the bottom answer panels slide
 * by animating bottomRootLayout's bottom margin.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.db.dao.PandaAnswerDao;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.CompanyRequest;
import com.melsator.furturemap_2.presenter.QuestionTypePresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.KeyboardHeightObserver;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.CompanyItemBean;
import com.melsator.furturemap_2.model.bean.InputAnswerBean;
import com.melsator.furturemap_2.model.bean.NewPandaAnswerBean;
import com.melsator.furturemap_2.model.bean.NewPandaOption;
import com.melsator.furturemap_2.model.bean.NewPandaQuestionBean;
import com.melsator.furturemap_2.model.bean.PandaAnswerLocal;
import com.melsator.furturemap_2.model.bean.QuestionTypeItemBean;
import com.melsator.furturemap_2.model.db.SharedPreferencesUtil;
import com.melsator.furturemap_2.model.response.CompanyManagerResponse;
import com.melsator.furturemap_2.model.response.GetQuestionTypeResponse;
import com.melsator.furturemap_2.model.response.NewPandaResponse;
import com.melsator.furturemap_2.model.response.NewPandaResultResponse;
import com.melsator.furturemap_2.model.response.PandaAnswerLocalResponse;
import com.melsator.furturemap_2.ui.adapters.CompanyAdapter;
import com.melsator.furturemap_2.ui.adapters.NewPandaAnswerAdapter;
import com.melsator.furturemap_2.ui.adapters.NewPandaInputAnswerAdapter;
import com.melsator.furturemap_2.ui.adapters.NewPandaSelectQuestionAdapter;
import com.melsator.furturemap_2.widget.AddCompanyDialog;
import com.melsator.furturemap_2.widget.CommonLoadingDialog;
import com.melsator.furturemap_2.widget.PandaAnswerDialog;
import com.melsator.furturemap_2.widget.PingFangTextView;
import com.melsator.furturemap_2.widget.ProgressDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the whole answering session: currentIndex and selectedIndex drive which question is shown,
 * and the report maps collect answers. The progress can be written to SharedPreferences and
 * PandaAnswerDao on exit and is read back in initDataLoad.
 */
public class NewPandaAnswerQuestionActivity extends NewBaseActivity {
    /**
     * Only read and cleared by the chat list's scroll listener: a touch scroll cancels it, and an
     * idle state while it is true triggers one smooth scroll to the end.
     */
    boolean autoScrollPending = false;

    private ListView chatListView;
    /**
     * Backing list of chatListView. Question prompts are left bubbles and answers are right
     * bubbles ("right"); report cards use "report". Every change must be followed by
     * chatAdapter.notifyDataSetChanged.
     */
    private List<NewPandaAnswerBean> chatList = new ArrayList<>();
    private NewPandaAnswerAdapter chatAdapter;
    private PingFangTextView moreConfirmTv, inputConfirmTv;
    private PingFangTextView continuingDiagnosisTv;
    private TextView showNumberTv;
    private PingFangTextView retestTv;
    private AddCompanyDialog companyManagerDialog;
    /**
     * Filled by requestQuestionTypes and handed to the add-company dialog through message 4146.
     */
    private List<QuestionTypeItemBean> questionTypes = new ArrayList<>();
    private PandaAnswerDialog saveExitDialog;
    private PingFangTextView startTestTv;
    //选项
    private ListView selectOptionListView;
    /**
     * Options of the question currently shown. showQuestion clears it on every call, so it never
     * mixes two questions.
     */
    private List<NewPandaOption> optionList;
    private NewPandaSelectQuestionAdapter optionAdapter;
    //公司
    private List<CompanyItemBean> companyList;
    /**
     * Latest server copy of the companies, replaced only when loadCompanyList gets a non-empty
     * list.
     */
    private List<CompanyItemBean> companyItems = new ArrayList<>();
    private ListView companyListView;
    private PingFangTextView addCompanyTv;
    private CompanyAdapter companyAdapter;
    //答题
    private ListView inputListView;
    private NewPandaInputAnswerAdapter inputAdapter;
    /**
     * Rows of the input panel: one per unit for a typed question, or one per question for the
     * grouped 19–26 form.
     */
    private List<InputAnswerBean> inputAnswerList;
    private LinearLayout showLocalLinear, bottomRootLayout;
    /**
     * Question id used only while currentIndex is 4 or less, where showLessFourQuestion searches
     * questionList for it. It is set from the last chosen option.
     */
    private String nextQuestionId;
    private CommonLoadingDialog reportLoadingDialog;
    /**
     * Chat bubble the user long-pressed. Its right text is overwritten with the new answer when a
     * re-answer is confirmed.
     */
    private NewPandaAnswerBean pendingAnswer;
    private List<NewPandaQuestionBean> questionList;
    /**
     * Keyed by the question's type string and holding only types above 4, so numbers 5–52 can be
     * fetched directly.
     */
    private Map<String, NewPandaQuestionBean> questionMap;
    //临时
    private String bigType = "0";//企业类型判读标记
    /**
     * Number of the next question to show. The question being answered is currentIndex - 1,
     * because every show step increments it. 53 means all questions are done, and -1 means the
     * session has not started.
     */
    private int currentIndex = -1;
    /**
     * Question number being re-answered after a long press, or -1. While it is positive, answer
     * handlers edit pendingAnswer instead of appending a bubble.
     */
    private int selectedIndex = -1;
    /**
     * stage is "type" until a company is picked and "question" after; company clicks only act in
     * "type". companyId and companyName are sent with the first upload and kept across restarts.
     */
    private String stage = "type", companyId = "", companyName = "";//记录当前所处的流程
    private String currentAnswerType = "";//当前的答题类型
    /**
     * Answers grouped by question number: A holds 1–12, B holds 13–28, C holds 29–40 and D holds
     * 41–52. Each map is the payload of one upload. Keys are "answer" plus the number, with a "b"
     * suffix for second and later input rows.
     */
    private Map<String, String> reportAAnswers = new HashMap<>();
    private Map<String, String> reportBAnswers = new HashMap<>();
    private Map<String, String> reportCAnswers = new HashMap<>();
    private Map<String, String> reportDAnswers = new HashMap<>();

    /**
     * True only when a restored session was already at 53. It stops handleBack from saving again
     * and blocks long-press edits through that path.
     */
    private boolean showLocal53 = false;//是否显示本地53题
    /**
     * Set once the final reports are opened. It is saved and restored, and at 53 it disables
     * long-press re-answering.
     */
    private boolean showAllAnswerQuestion = false;//是否显示完全答题
    /**
     * Delays and durations below are in milliseconds and are used with
     * handler.sendEmptyMessageDelayed and ValueAnimator.
     */
    private int shortDelay = 300;
    private int animDuration = 400;
    private int tinyDelay = 100;
    /**
     * Last report part whose upload succeeded ("reportA", "ReportB", "ReportC" or "ReportD").
     * showNextQuestion compares against these exact strings to avoid uploading a part twice.
     */
    private String currentReportType = "";
    /**
     * Height of the panel currently sliding. It is shared by all slide animations, and each one
     * recomputes it before animating.
     */
    int bottomHeight = 0;
    /**
     * Server session id returned by the first upload. The later parts send it, and every report
     * screen receives it.
     */
    String sessionId = null;
    private CompanyRequest companyRequest;
    private ProgressDialog2 loadingDialog2;


    /**
     * Shows the "requesting data" progress dialog before initComponents. The dialog stays up until
     * a company-list or question request finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panda_answer_question);
        setBackEnabled(false);
        companyList = new ArrayList<>();
        questionList = new ArrayList<>();
        questionMap = new HashMap<>();
        // Dismissed in the callbacks of loadCompanyList, loadQuestions and submitCompany.
        loadingDialog2 = ProgressDialog2.showProgress(this, getString(R.string.request_data));
        initComponents();
    }


    /**
     * Clears the company request subscriptions before the base teardown, so their callbacks do not
     * run against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (companyRequest != null) {
            companyRequest.clearSubscriptions();
        }
        super.onDestroy();
    }


    /**
     * Back is routed to handleBack instead of the default, so leaving mid-test can prompt to save.
     * Other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean iskeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.debug(TAG, "按下了back键   onKeyDown()");
            boolean rightOpt = AppUtils.isNotFastClick();
            if (rightOpt) {
                handleBack();
            }
        } else {
            iskeyDown = super.onKeyDown(keyCode, event);
        }
        // Stays false for the back key, because that branch never asks super.
        return iskeyDown;
    }


    /**
     * Each button runs only if AppUtils.isNotFastClick allows it, so rapid double taps do not
     * repeat actions such as confirming an answer.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        boolean rightOpt = AppUtils.isNotFastClick();
        if (rightOpt) {
            switch (v.getId()) {
                case R.id.back:
                    handleBack();
                    break;

                case R.id.add_company_tv:
                    openAddCompany();
                    break;

                case R.id.more_confirm_tv:
                    confirmMultiSelect();
                    break;

                case R.id.inpu_confirm_tv:
                    confirmInput();
                    break;

                case R.id.panda_start_test_tv:
                    confirmCompanySelection();
                    break;

                case R.id.retest_tv:
                    retest();
                    break;

                case R.id.continuing_diagnosis_tv:
                    continueDiagnosis();
                    break;
                default:
                    break;
            }
        }

    }

    private void openAddCompany() {
        companyManagerDialog.show();
    }

    /**
     * Wipes every saved trace of the session: DAO rows, preference keys, the report maps and the
     * chat. It then resets the counters and replays the intro sequence from message 4121.
     */
    private void retest() {
        //重测
        showLocal53 = false;
        showAllAnswerQuestion = false;
        selectedIndex = -1;
        stage = "type";
        companyId = "";
        companyName = "";
        // Removes the stored chat bubbles. Without this, initDataLoad would find them and offer
        // the old session again.
        PandaAnswerDao.deleteAll2();
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerBigType", "");//企业类型
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerQCurrentIndex", "");
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerNextNext_question_id", "");
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerAllQuestion", "");
        SharedPreferencesUtil.setBooleanData(this, "ShowAllAnswerQuestionShared_5", false);
        SharedPreferencesUtil.setStringData(this, "CurrentReportType_6", "");
        SharedPreferencesUtil.setStringData(this, "SelectCompanyId_7", "");
        SharedPreferencesUtil.setStringData(this, "SelectCompanyName_8", "");


        currentReportType = "";

        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerAReportAnswer_1", "");
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerBReportAnswer_2", "");
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerCReportAnswer_3", "");
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerDReportAnswer_4", "");
        reportAAnswers.clear();
        reportBAnswers.clear();
        reportCAnswers.clear();
        reportDAnswers.clear();

        chatList.clear();
        currentIndex = -1;
        // Counter shows 1 even though currentIndex is -1; startFirstQuestion sets both properly
        // later.
        showNumberTv.setText(1 + " / 52");
        chatAdapter.notifyDataSetChanged();
        showLocalLinear.setVisibility(View.GONE);
        // 4121 starts the chain showTestPrompt, then 4128 showQuestionTips, then 4114
        // showReportLayout, which reveals the start button again.
        handler.sendEmptyMessageDelayed(4121, shortDelay);

    }

    /**
     * Resumes a restored session. The saved currentIndex points past the question that was on
     * screen, so it is stepped back and that question is shown again. Example: saved 8 becomes 7,
     * the last bubble (question 7's prompt) is dropped, and showNextQuestion re-posts question 7
     * and moves back to 8.
     */
    private void continueDiagnosis() {
        LogUtils.debug(TAG, "continuingDiagnosisClick 本地数据 currentIndex=" + currentIndex);
        showLocalLinear.setVisibility(View.GONE);
        currentIndex = currentIndex - 1;
        LogUtils.debug(TAG, "continuingDiagnosisClick currentIndex=" + currentIndex);
        // At 0 or below there is no earlier question prompt to drop, so nothing is removed.
        if (currentIndex >= 1) {
            removeLastChatItem();
        }
        showNextQuestion();

    }

    /**
     * Drops the last chat bubble. If it was loaded from the DAO (it has an id), its stored row is
     * deleted too, so a later save does not bring it back.
     */
    private void removeLastChatItem() {
        NewPandaAnswerBean newPandaAnswerBean = chatList.get((chatList.size() - 1));
        chatList.remove(newPandaAnswerBean);
        LogUtils.debug(TAG, "deleteChatListLastItem newPandaAnswerBean.getId()=" + newPandaAnswerBean.getId());
        if (newPandaAnswerBean.getId() != null) {
            PandaAnswerDao.deleteById(newPandaAnswerBean.getId().longValue());
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Between 3 and 52 the user is asked whether to save. At 53 in a live session the finished
     * state is saved silently. Otherwise the screen closes with nothing written, which includes a
     * session restored at 53 (showLocal53).
     */
    private void handleBack() {
        LogUtils.debug(TAG, "showToastSaveDialog 返回了 = " + currentIndex + ",showLocal53=" + showLocal53);
        // Example: currentIndex 3 means question 2 was just shown, so there is at least one answer
        // worth keeping.
        if (currentIndex >= 3 && currentIndex < 53) {
            saveExitDialog.show();
        } else if (currentIndex == 53 && !showLocal53) {
            LogUtils.debug(TAG, "已经做完题目了");
            saveLocalAnswers();
            finish();
        } else {
            finish();
        }
    }

    /**
     * Persists enough to rebuild the screen: the progress values and company in preferences, the
     * chat bubbles through PandaAnswerDao, and each non-empty answer map as JSON.
     */
    private void saveLocalAnswers() {
        LogUtils.debug(TAG, "addAnserToLocal currentIndex=" + currentIndex);
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerBigType", bigType);
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerQCurrentIndex", currentIndex + "");
        // A null nextQuestionId is concatenated as the text "null", and initDataLoad reads that
        // back as a non-empty id.
        SharedPreferencesUtil.setStringData(this, "NewPandaAnswerNextNext_question_id", nextQuestionId + "");
        SharedPreferencesUtil.setBooleanData(this, "ShowAllAnswerQuestionShared_5", showAllAnswerQuestion);
        SharedPreferencesUtil.setStringData(this, "SelectCompanyId_7", companyId);
        SharedPreferencesUtil.setStringData(this, "SelectCompanyName_8", companyName);
        PandaAnswerDao.insertList(chatList);

        // An empty map skips the write, so any JSON stored earlier under that key stays in place.
        if (reportAAnswers.size() > 0) {
            saveReportAnswers(reportAAnswers, "NewPandaAnswerAReportAnswer_1");
        }
        if (reportBAnswers.size() > 0) {
            saveReportAnswers(reportBAnswers, "NewPandaAnswerBReportAnswer_2");

        }
        if (reportCAnswers.size() > 0) {
            saveReportAnswers(reportCAnswers, "NewPandaAnswerCReportAnswer_3");
        }
        if (reportDAnswers.size() > 0) {
            saveReportAnswers(reportDAnswers, "NewPandaAnswerDReportAnswer_4");

        }

    }

    /**
     * Serializes a map as {"pandaAnswer":[{"answerkey":"answer3","answervalue":"2"}, ...]}. This
     * is the shape parseLocalAnswers reads back into PandaAnswerLocalResponse.
     */
    private void saveReportAnswers(Map<String, String> answerMap, String key) {
        JSONObject mainObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : answerMap.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("answerkey", entry.getKey());
            jsonObject.put("answervalue", entry.getValue());
            jsonArray.add(jsonObject);
            LogUtils.debug(TAG, "aReportAnswerMap startupCommitAnswer key= " + entry.getKey() + " and value= " + entry.getValue());
        }
        mainObject.put("pandaAnswer", jsonArray);
        LogUtils.debug(TAG, "mainObject=" + mainObject.toString());
        SharedPreferencesUtil.setStringData(NewPandaAnswerQuestionActivity.this, key,
                mainObject.toString());
    }

    /**
     * Builds the answer bubble from the input rows and records each row. For the grouped 19–26
     * form, row i is stored as answer(19+i). It then either updates the long-pressed bubble or
     * appends a new one, and closes the panel with 4131, which leads to the next question.
     */
    private void confirmInput() {
        LogUtils.debug(TAG, "clickInputConfirm currentIndex= " + currentIndex);
        // The question answered is the one before currentIndex, unless a long press picked
        // another.
        int temp = currentIndex - 1;
        if (selectedIndex > 0) {
            temp = selectedIndex;
        }
        List<InputAnswerBean> inputcontentList = inputAdapter.getBeans();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < inputcontentList.size(); i++) {
            InputAnswerBean inputEditLayoutBean = inputcontentList.get(i);
            String input = inputEditLayoutBean.getInputContent();
            String unit = inputEditLayoutBean.getUnit();
            String content = inputEditLayoutBean.getContent();
            LogUtils.debug(TAG, " 确定了  ---------   inputContent=" + input);
            // Rows before the empty one have already been written to the report maps when this
            // returns, and no bubble is added.
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showShortToast(this, "输入的内容不能为空!");
                return;
            } else {
                // The row for question 19 gets a period label from getTimeLabel in place of the
                // question text.
                if ("19".equals(inputEditLayoutBean.getType())) {
                    content = getTimeLabel(content);
                }
                LogUtils.debug(TAG, "temp=" + temp);
                // Grouped case, used when bigType is not "1": each line reads "question: value
                // unit". Example: temp 19, row 2 with input 5 is stored as reportBAnswers answer21
                // = 5.
                if (temp == 19) {
                    if (!bigType.equals("1")) {
                        if (i < inputcontentList.size() - 1) {
                            sb.append(content + ": " + input + unit + ";\n");
                        } else {
                            sb.append(content + ": " + input + unit + ";");
                        }
                        reportBAnswers.put("answer" + (temp + i), input);
                        continue;
                    }
                }
                // Lines are joined with ";\n", and the last one ends with ";" only.
                if (i < inputcontentList.size() - 1) {
                    sb.append(input + unit + ";\n");
                    recordInputAnswer(temp, i, input);
                } else {
                    sb.append(input + unit + ";");
                    recordInputAnswer(temp, i, input);
                }

            }

        }
        if (selectedIndex <= 0 && temp == 19 && !bigType.equals("1")) {
            // After the grouped 19–26 form, once every row is filled, the next question shown is 27.
            currentIndex = 27;
        }

        // Re-answer path: the long-pressed bubble gets the new text. The prompt of the question
        // that was pending is removed and currentIndex steps back, so the next show step posts
        // that prompt again.
        if (selectedIndex > 0) {
            pendingAnswer.setRightContent(sb.toString());
            chatAdapter.notifyDataSetChanged();
            chatListView.setSelection(selectedIndex);
            selectedIndex = -1;
            removeLastChatItem();
            currentIndex--;
        } else {
            NewPandaAnswerBean newPandaAnswerBean = new NewPandaAnswerBean();
            newPandaAnswerBean.setRightContent(sb.toString());
            newPandaAnswerBean.setQuestionIndex(currentIndex - 1);
            newPandaAnswerBean.setShowLeftOrRight("right");
            chatList.add(newPandaAnswerBean);
            chatAdapter.notifyDataSetChanged();
        }

        // 4131 runs animateBottomPanel("bottomAnimOut"); its last frame sends 4116, which shows
        // the next question.
        handler.sendEmptyMessageDelayed(4131, tinyDelay);

    }


    /**
     * Returns the label used for the question-19 row: a fixed month or quarter string for bigType
     * "3" or "4". For bigType "2" it returns the last five characters of the content, for example
     * "abcdefg" becomes "cdefg". Otherwise, or when the content has five characters or fewer, it
     * returns "".
     */
    private String getTimeLabel(String content) {
        String title = "";
        if (bigType.equals("3")) {
            title = getString(R.string.last_month);
        } else if (bigType.equals("4")) {
            title = getString(R.string.last_quarter);
        } else if(bigType.equals("2")){
            if(!TextUtils.isEmpty(content)){
                // Content of exactly five characters or fewer yields "", not the whole text.
                if(content.length() > 5){
                    title = content.substring(content.length() - 5, content.length()) ;
                }
            }
        }
        return title;
    }

    /**
     * Stores one input row. Row 0 uses key "answer"+n and later rows use "answer"+n+"b", so a
     * two-unit question 7 gives answer7 and answer7b. A third row would overwrite answer7b.
     * Numbers above 52 are not stored.
     */
    private void recordInputAnswer(int questionIndex, int i, String input) {
        String key = "answer" + (questionIndex);
        if (i >= 1) {
            key = "answer" + (questionIndex) + "b";

        }
        // Ranges: up to 12 go to A, 13–28 to B, 29–40 to C, 41–52 to D.
        if (questionIndex <= 52) {
            if (questionIndex < 12) {
                reportAAnswers.put(key, input);

            } else if (questionIndex == 12) {
                reportAAnswers.put(key, input);

            } else if (questionIndex < 28) {
                reportBAnswers.put(key, input);

            } else if (questionIndex == 28) {
                reportBAnswers.put(key, input);

            } else if (questionIndex < 40) {
                reportCAnswers.put(key, input);

            } else if (questionIndex == 40) {
                reportCAnswers.put(key, input);

            } else if (questionIndex < 52) {
                reportDAnswers.put(key, input);

            } else if (questionIndex == 52) {
                reportDAnswers.put(key, input);

            }
        }
    }

    /**
     * Needs at least one ticked option. Bubble text lists each option's content on its own line,
     * and the stored answer joins the option values with single spaces, for example "2 5".
     */
    private void confirmMultiSelect() {
        List<NewPandaOption> moreSelectList = optionAdapter.getSelectedOptions();

        if (moreSelectList != null && moreSelectList.size() > 0) {
            LogUtils.debug(TAG, "selectMoreQuestionClickConfirm 多选题 = " + moreSelectList.size());
            NewPandaAnswerBean mNewPandaAnswerBean = new NewPandaAnswerBean();
            StringBuilder sb = new StringBuilder();
            StringBuilder answer = new StringBuilder();
            for (int i = 0; i < moreSelectList.size(); i++) {
                NewPandaOption newPandaOption = moreSelectList.get(i);
                String remark = "";
                // A blank option label shows the not_data string instead of an empty line.
                if (TextUtils.isEmpty(newPandaOption.getContent())) {
                    remark = getString(R.string.not_data);
                } else {
                    remark = newPandaOption.getContent().trim();
                }
                if (i < moreSelectList.size() - 1) {
                    sb.append(remark + ";\n");
                } else {
                    sb.append(remark + ";");
                }

                LogUtils.debug(TAG, "selectMoreQuestionClickConfirm 多选题  i= " + i + ",remark + + name=、 " + remark);
                // Overwritten on every pass, so the last ticked option decides the next question
                // id.
                nextQuestionId = newPandaOption.getNext_question_id();
                // The first value has no leading space, so "2", "5" yields "2 5", not " 2 5".
                if (i == 0) {
                    answer.append(newPandaOption.getValue());
                } else {
                    answer.append(" " + newPandaOption.getValue());
                }
            }
            recordMultiAnswer(answer.toString());
            // Re-answer branch, matching the single-choice and input handlers: update
            // pendingAnswer, drop the pending prompt and step currentIndex back.
            if (selectedIndex > 0) {
                pendingAnswer.setRightContent(sb.toString());
                chatAdapter.notifyDataSetChanged();
                chatListView.setSelection(selectedIndex);
                selectedIndex = -1;
                removeLastChatItem();
                currentIndex--;
            } else {
                mNewPandaAnswerBean.setRightContent(sb.toString());
                mNewPandaAnswerBean.setQuestionIndex(currentIndex - 1);
                mNewPandaAnswerBean.setShowLeftOrRight("right");
                chatList.add(mNewPandaAnswerBean);
                chatAdapter.notifyDataSetChanged();
            }

            // 4120 slides the option panel out; its last frame sends 4116 to show the next
            // question.
            handler.sendEmptyMessageDelayed(4120, tinyDelay);

        } else {
            ToastUtils.showShortToast(this, "至少选择一个！");
            LogUtils.debug(TAG, "moreSelectList = " + moreSelectList);
        }
    }

    /**
     * Must run before selectedIndex is reset to -1, because that value chooses the question
     * number. It uses the same ranges and keys as recordInputAnswer, without the "b" suffix.
     */
    private void recordMultiAnswer(String answer) {
        int questionIndex = currentIndex - 1;
        if(selectedIndex > 0){
            questionIndex = selectedIndex;
        }
        String key = "answer" + (questionIndex);
        if (questionIndex <= 52) {
            if (questionIndex < 12) {
                reportAAnswers.put(key, answer);

            } else if (questionIndex == 12) {
                reportAAnswers.put(key, answer);

            } else if (questionIndex < 28) {
                reportBAnswers.put(key, answer);

            } else if (questionIndex == 28) {
                reportBAnswers.put(key, answer);

            } else if (questionIndex < 40) {
                reportCAnswers.put(key, answer);

            } else if (questionIndex == 40) {
                reportCAnswers.put(key, answer);

            } else if (questionIndex < 52) {
                reportDAnswers.put(key, answer);

            } else if (questionIndex == 52) {
                reportDAnswers.put(key, answer);

            }
        }

    }


    private void confirmCompanySelection() {
        NewPandaAnswerBean rightNewPandaAnswerBean = new NewPandaAnswerBean();
        rightNewPandaAnswerBean.setRightContent(getString(R.string.i_know));
        rightNewPandaAnswerBean.setShowLeftOrRight("right");
        chatList.add(rightNewPandaAnswerBean);
        chatAdapter.notifyDataSetChanged();

        companyList.clear();
        companyList.addAll(companyItems);
        // More than five companies fix the list at 40% of the screen height so it scrolls;
        // otherwise it wraps its content.
        if (companyList.size() > 5) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) companyListView.getLayoutParams();
            params.height = (int) (screenHeight * 0.4);

        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) companyListView.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        }
        companyAdapter.notifyDataSetChanged();
        startTestTv.setVisibility(View.GONE);
        companyListView.setVisibility(View.VISIBLE);
        addCompanyTv.setVisibility(View.VISIBLE);
        // With a short list the panel height is the list plus the add button. With a long one the
        // whole bottom layout is measured.
        if (companyList.size() <= 5) {
            bottomHeight = AppUtils.measureHeight(companyListView) + AppUtils.measureHeight(addCompanyTv);
        } else {
            bottomHeight = AppUtils.measureHeight(bottomRootLayout);
        }
        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomRootLayout.getLayoutParams();
        // Hiding by negative margin is what the later slide-in animates from: a margin of
        // -bottomHeight moving to 0.
        bottomParams.bottomMargin = -bottomHeight;
        bottomRootLayout.setLayoutParams(bottomParams);
        // Leads to showAddCompanyPrompt, which sends 4115 to slide the panel in.
        handler.sendEmptyMessageDelayed(4129, tinyDelay);
    }

    /**
     * Binds dialogs and the chat list first, then the bottom panels. initListeners uses both sets
     * of views.
     */
    @Override
    protected void initLayout() {
        initTitleBar(getString(R.string.app_name));
        initShare();
        bindDialogsAndChat();
        bindViews();
    }

    /**
     * Looks up the three bottom panels (company list, option list and input list) that share
     * bottomRootLayout, and attaches each adapter to its own backing list.
     */
    private void bindViews() {
        addCompanyTv = (PingFangTextView) findViewById(R.id.add_company_tv);
        startTestTv = (PingFangTextView) findViewById(R.id.panda_start_test_tv);
        companyListView = (ListView) findViewById(R.id.question_listview);
        companyAdapter = new CompanyAdapter(this, R.layout.new_panda_chat_radiobutton_select_view, companyList);
        companyListView.setAdapter(companyAdapter);
        bottomRootLayout = (LinearLayout) findViewById(R.id.bottom_root_linear);
        optionList = new ArrayList<>();
        selectOptionListView = (ListView) findViewById(R.id.question_select_listview);
        optionAdapter = new NewPandaSelectQuestionAdapter(this, R.layout.new_panda_chat_radiobutton_select_view, optionList);
        selectOptionListView.setAdapter(optionAdapter);
        moreConfirmTv = (PingFangTextView) findViewById(R.id.more_confirm_tv);
        inputListView = (ListView) findViewById(R.id.input_listview);
        inputConfirmTv = (PingFangTextView) findViewById(R.id.inpu_confirm_tv);
        inputAnswerList = new ArrayList<>();
        inputAdapter = new NewPandaInputAnswerAdapter(this, R.layout.new_panda_input_listview, inputAnswerList);
        inputListView.setAdapter(inputAdapter);
    }

    /**
     * Creates the save-on-exit dialog and the add-company dialog, and attaches chatAdapter to
     * chatList.
     */
    private void bindDialogsAndChat() {
        saveExitDialog = new PandaAnswerDialog(this);
        saveExitDialog.setButtonTexts(getString(R.string.to_resolve), getString(R.string.continue_the_answer), getString(R.string.panda_answer_toast));
        showLocalLinear = (LinearLayout) findViewById(R.id.show_local_linear);
        retestTv = (PingFangTextView) findViewById(R.id.retest_tv);
        continuingDiagnosisTv = (PingFangTextView) findViewById(R.id.continuing_diagnosis_tv);

        showNumberTv = (TextView) findViewById(R.id.show_number_iv);
        showNumberTv.setText("");
        chatListView = (ListView) findViewById(R.id.listview);
        chatAdapter = new NewPandaAnswerAdapter(this, R.layout.new_panda_listviewitem, chatList);
        chatListView.setAdapter(chatAdapter);
        companyManagerDialog = new AddCompanyDialog(this);
    }

    /**
     * Receives the message codes this screen sends itself. Each case runs one step, and many steps
     * send the next code after a delay, forming chains such as 4120 or 4131, then 4116, then
     * showNextQuestion.
     */
    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {
        switch (msg.what) {
            case 4114://展示开始测试按钮
                showReportLayout();
                break;

            case 4115://隐藏开始测试按钮，展开公司列表
                hideReportLayout();
                break;

            case 4116://显示下一题
                showNextQuestion();
                break;

            case 4117://按公司类型加载题目
                loadQuestionsForBigType();
                break;

            case 4118://startFirstQuestion 开始第一个题目
                startFirstQuestion();
                break;

            case 4119://展示选项底部bottom LAYOUT
                animateSelectOptions("bottomAnimIn");
                break;

            case 4120://隐藏选项底部bottom LAYOUT
                animateSelectOptions("bottomAnimOut");
                break;

            case 4121://测试提醒
                showTestPrompt();
                break;

            case 4128://答题提示
                showQuestionTips();
                break;

            case 4129://添加提醒
                showAddCompanyPrompt();
                break;

            case 4130://展开输入答题布局
                animateBottomPanel("bottomAnimIn");
                break;

            case 4131://收起输入答题布局
                animateBottomPanel("bottomAnimOut");
                break;

            case 4133://本地显示列表
                scrollToLastAnswer();
                break;

            case 4134://打开A报告
                openReportA();
                break;

            case 4135://所有报告
                openFinalReports();
                break;

            case 4137://滚动到当前位置 长点击选项
                // Uses the field, not the message, so selectedIndex must be set before 4137 is
                // sent.
                showQuestionAt(selectedIndex);
                break;

            case 4144:
                inputAdapter.setActivity(this);
                break;

            case 4145://显示选择公司列表
                showCompanyList();
                break;

            case 4146://添加类型
                // An empty type list leaves the dialog unchanged.
                if (questionTypes.size() > 0) {
                    companyManagerDialog.addCompanyTypes(questionTypes);
                }
                break;

            case 4147://更新公司
                loadCompanyList("updateStatus");
                break;

            case 4148://打开B报告
                openReportB();
                break;

            case 4149://打开c报告
                openReportC();
                break;

            default:
                break;
        }

    }

    /**
     * Opened after the third upload succeeds. For bigType "1" it adds one C card and opens
     * GrowthTrendActivity. Otherwise it adds C and D cards and opens NewReportCActivity.
     */
    private void openReportC() {
        Class mClass;
        if ("1".equals(bigType)) {
            mClass = GrowthTrendActivity.class;
            NewPandaAnswerBean mNewPandaAnswerBean = new NewPandaAnswerBean();
            mNewPandaAnswerBean.setShowLeftOrRight("report");
            mNewPandaAnswerBean.setReportType("ReportC");
            mNewPandaAnswerBean.setSession_ids(sessionId);
            // Inserted before the last bubble, which is normally the prompt already posted for the
            // next question, so the card appears above it.
            chatList.add(chatList.size() - 1, mNewPandaAnswerBean);
            chatAdapter.notifyDataSetChanged();
        } else {
            mClass = NewReportCActivity.class;

            NewPandaAnswerBean mNewPandaAnswerBean = new NewPandaAnswerBean();
            mNewPandaAnswerBean.setShowLeftOrRight("report");
            mNewPandaAnswerBean.setReportType("ReportC");
            mNewPandaAnswerBean.setSession_ids(sessionId);
            chatList.add(chatList.size() - 1, mNewPandaAnswerBean);

            NewPandaAnswerBean mNewPandaAnswerD = new NewPandaAnswerBean();
            mNewPandaAnswerD.setShowLeftOrRight("report");
            mNewPandaAnswerD.setReportType("ReportD");
            mNewPandaAnswerD.setSession_ids(sessionId);
            chatList.add(chatList.size() - 1, mNewPandaAnswerD);
            chatAdapter.notifyDataSetChanged();
        }
        Intent bIntent = new Intent(this, mClass);
        bIntent.putExtra("inType", "answer");
        bIntent.putExtra("session_ids", sessionId);
        bIntent.putExtra("answer_big_type", bigType);
        startActivity(bIntent);
    }

    /**
     * Opened after the second upload succeeds. It adds a B card and opens LifeCycleActivity for
     * bigType "1", or GrowthTrendActivity otherwise.
     */
    private void openReportB() {
        Class mClass;
        NewPandaAnswerBean mNewPandaAnswerBean = new NewPandaAnswerBean();
        if ("1".equals(bigType)) {
            mClass = LifeCycleActivity.class;
            mNewPandaAnswerBean.setShowLeftOrRight("report");
            mNewPandaAnswerBean.setReportType("ReportB");
        } else {
            mClass = GrowthTrendActivity.class;
            mNewPandaAnswerBean.setShowLeftOrRight("report");
            mNewPandaAnswerBean.setReportType("ReportB");
        }
        mNewPandaAnswerBean.setSession_ids(sessionId);
        // Same placement rule as the other report cards: just above the most recent bubble.
        chatList.add(chatList.size() - 1, mNewPandaAnswerBean);
        chatAdapter.notifyDataSetChanged();
        Intent bIntent = new Intent(this, mClass);
        bIntent.putExtra("inType", "answer");
        bIntent.putExtra("session_ids", sessionId);
        bIntent.putExtra("answer_big_type", bigType);
        startActivity(bIntent);
    }


    /**
     * Reached after a company is added (4147, then 4145). It refreshes and sizes the company list,
     * parks the panel below the screen and sends 4115 to slide it in.
     */
    private void showCompanyList() {
        // The select prompt is only added when the shown list was empty before this refresh, so it
        // isn't repeated after every addition.
        if (companyList.size() == 0) {
            NewPandaAnswerBean mNewPandaAnswerBean = new NewPandaAnswerBean();
            mNewPandaAnswerBean.setLeftContent(getString(R.string.please_select_company));
            chatList.add(mNewPandaAnswerBean);
            chatAdapter.notifyDataSetChanged();
        }

        companyList.clear();
        companyList.addAll(companyItems);
        if (companyList.size() > 5) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) companyListView.getLayoutParams();
            params.height = (int) (screenHeight * 0.4);

        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) companyListView.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        }
        companyAdapter.notifyDataSetChanged();
        if (companyList.size() <= 5) {
            bottomHeight = AppUtils.measureHeight(companyListView) + AppUtils.measureHeight(addCompanyTv);
        } else {
            bottomHeight = AppUtils.measureHeight(bottomRootLayout);
        }
        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomRootLayout.getLayoutParams();
        // The margin is set to -bottomHeight here because hideReportLayout animates from that
        // height down to 0.
        bottomParams.bottomMargin = -bottomHeight;
        bottomRootLayout.setLayoutParams(bottomParams);
        handler.sendEmptyMessageDelayed(4115, shortDelay);


    }


    /**
     * Shows a question again for a long-press edit. For bigType other than "1", question 19
     * reopens the grouped 19–26 form, because those answers were given together.
     */
    private void showQuestionAt(int index) {
        if (index == 19) {//19~26
            if (!bigType.equals("1")) {//选择展示19~26题
                show19To26Questions();
            } else {
                showQuestionByIndex(selectedIndex);
            }
        } else {
            showQuestionByIndex(selectedIndex);
        }

    }

    /**
     * Sets the counter and shows the question for that number. It shows nothing when the number is
     * not in questionMap, which holds types above 4 only.
     */
    private void showQuestionByIndex(int index) {
        showNumberTv.setText(index + " / 52");
        NewPandaQuestionBean newPandaQuestionBean =questionMap.get("" + index);
        LogUtils.debug(TAG, "newPandaQuestionBean 超过5题了=" + newPandaQuestionBean);
        if (newPandaQuestionBean != null) {
            showQuestion(newPandaQuestionBean);
        }
    }


    /**
     * First step of the intro: a prompt bubble, then 4128 after 1.5 seconds.
     */
    private void showTestPrompt() {
        NewPandaAnswerBean promptPandaAnswer = new NewPandaAnswerBean();
        promptPandaAnswer.setLeftContent(getString(R.string.test1));
        chatList.add(promptPandaAnswer);
        chatAdapter.notifyDataSetChanged();
        // The longer pause gives the first prompt time to be read before the tips follow.
        handler.sendEmptyMessageDelayed(4128, 1500L);
    }

    /**
     * Second intro step. It is followed by 4114, which slides up the start button.
     */
    private void showQuestionTips() {
        NewPandaAnswerBean tipsPandaAnswer = new NewPandaAnswerBean();
        tipsPandaAnswer.setLeftContent(getString(R.string.tips_question2));
        chatList.add(tipsPandaAnswer);
        chatAdapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(4114, shortDelay);
    }

    /**
     * Opened after the first upload returns a session id. It adds an A card above the latest
     * bubble and opens NewReportAActivity with that id.
     */
    private void openReportA() {
        NewPandaAnswerBean mNewPandaAnswerBean = new NewPandaAnswerBean();
        mNewPandaAnswerBean.setShowLeftOrRight("report");
        mNewPandaAnswerBean.setReportType("reportA");
        mNewPandaAnswerBean.setSession_ids(sessionId);
        // Requires at least one bubble in chatList; the card lands just before the last one.
        chatList.add(chatList.size() - 1, mNewPandaAnswerBean);
        chatAdapter.notifyDataSetChanged();

        Intent intent_report = new Intent(this, NewReportAActivity.class);

        intent_report.putExtra("inType", "answer");
        intent_report.putExtra("session_ids", sessionId);
        intent_report.putExtra("answer_big_type", bigType);
        startActivity(intent_report);

    }

    /**
     * Final step after the last upload. It marks the session as fully done, hides all answer
     * panels and leaves only the retest button. It appends the closing report cards and opens
     * NewReportDActivity.
     */
    private void openFinalReports() {
        showAllAnswerQuestion = true;
        showLocalLinear.setVisibility(View.VISIBLE);
        retestTv.setVisibility(View.VISIBLE);
        continuingDiagnosisTv.setVisibility(View.GONE);
        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomRootLayout.getLayoutParams();
        bottomParams.bottomMargin = 0;
        LogUtils.debug(TAG, "retest_tv=" + retestTv.getVisibility());
        selectOptionListView.setVisibility(View.GONE);
        moreConfirmTv.setVisibility(View.GONE);
        inputListView.setVisibility(View.GONE);
        inputConfirmTv.setVisibility(View.GONE);
        // bigType "1" appends D, E, F and G cards. Other types already received their D card in
        // openReportC, so only E and F are appended here.
        if ("1".equals(bigType)) {
            NewPandaAnswerBean mNewPandaAnswerBeanD = new NewPandaAnswerBean();
            mNewPandaAnswerBeanD.setShowLeftOrRight("report");
            mNewPandaAnswerBeanD.setReportType("ReportD");
            chatList.add(mNewPandaAnswerBeanD);

            NewPandaAnswerBean mNewPandaAnswerBeanE = new NewPandaAnswerBean();
            mNewPandaAnswerBeanE.setShowLeftOrRight("report");
            mNewPandaAnswerBeanE.setReportType("ReportE");
            chatList.add(mNewPandaAnswerBeanE);

            NewPandaAnswerBean mNewPandaAnswerBeanF = new NewPandaAnswerBean();
            mNewPandaAnswerBeanF.setShowLeftOrRight("report");
            mNewPandaAnswerBeanF.setReportType("ReportF");
            chatList.add(mNewPandaAnswerBeanF);

            NewPandaAnswerBean mNewPandaAnswerBeanH = new NewPandaAnswerBean();
            mNewPandaAnswerBeanH.setShowLeftOrRight("report");
            mNewPandaAnswerBeanH.setReportType("ReportG");
            chatList.add(mNewPandaAnswerBeanH);

            chatAdapter.notifyDataSetChanged();
        } else {
            NewPandaAnswerBean mNewPandaAnswerBean = new NewPandaAnswerBean();
            mNewPandaAnswerBean.setShowLeftOrRight("report");
            mNewPandaAnswerBean.setReportType("ReportE");
            chatList.add(mNewPandaAnswerBean);

            NewPandaAnswerBean mNewPandaAnswerBeanD = new NewPandaAnswerBean();
            mNewPandaAnswerBeanD.setShowLeftOrRight("report");
            mNewPandaAnswerBeanD.setReportType("ReportF");
            chatList.add(mNewPandaAnswerBeanD);
            chatAdapter.notifyDataSetChanged();
        }
        // Every bigType goes to the same final screen. Only the cards differ.
        Intent it = new Intent(this, NewReportDActivity.class);
        it.putExtra("inType", "answer");
        it.putExtra("session_ids", sessionId);
        it.putExtra("answer_big_type", bigType);
        startActivity(it);
    }

    /**
     * Used after restoring a saved chat: jumps to the last bubble and shows the question that was
     * pending (currentIndex - 1).
     */
    private void scrollToLastAnswer() {
        chatListView.setSelection(chatList.size() - 1);
        showNumberTv.setText((currentIndex - 1) + " / 52");
    }

    /**
     * Slides the input panel. The animator counts from the measured height down to 0.
     * "bottomAnimIn" maps the value v to margin -v, and "bottomAnimOut" maps it to v - height.
     * Example with height 300: at v=120 the margin is -120 sliding in and -180 sliding out.
     */
    private void animateBottomPanel(final String type) {
        bottomHeight = AppUtils.measureHeight(inputListView) + AppUtils.measureHeight(inputConfirmTv);
        // The height is measured again here because the rows may have changed since the panel was
        // parked.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(bottomHeight, 0).setDuration(animDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                LogUtils.info("showReportLayout", "value=" + value);
                LinearLayout.LayoutParams targetLayoutParams = (LinearLayout.LayoutParams) bottomRootLayout.getLayoutParams();
                // Any other type string leaves the margin unchanged while frames still run.
                if (type.equals("bottomAnimIn")) {
                    targetLayoutParams.bottomMargin = -value;
                } else if (type.equals("bottomAnimOut")) {
                    targetLayoutParams.bottomMargin = value - bottomHeight;
                }
                bottomRootLayout.setLayoutParams(targetLayoutParams);
                // The animator ends on 0, so this runs once at the end. Only the slide-out moves
                // on to the next question through 4116.
                if (value == 0) {
                    if ("bottomAnimOut".equals(type)) {
                        handler.sendEmptyMessageDelayed(4116, shortDelay);
                    }
                }
            }
        });
        valueAnimator.start();

    }

    /**
     * Asks the user to pick a company when any exist, or to add one when the list is empty. Then
     * 4115 slides the panel in.
     */
    private void showAddCompanyPrompt() {
        if (companyItems.size() > 0) {
            NewPandaAnswerBean promptPandaAnswer = new NewPandaAnswerBean();
            promptPandaAnswer.setLeftContent(getString(R.string.please_select_company));
            chatList.add(promptPandaAnswer);
            chatAdapter.notifyDataSetChanged();
        } else {
            NewPandaAnswerBean promptPandaAnswer = new NewPandaAnswerBean();
            promptPandaAnswer.setLeftContent(getString(R.string.please_add_company));
            chatList.add(promptPandaAnswer);
            chatAdapter.notifyDataSetChanged();
        }
        handler.sendEmptyMessageDelayed(4115, shortDelay);
    }

    /**
     * Slides the company panel away after a pick, over 500 ms. On the last frame it changes stage
     * from "type" to "question" and hides the list, so later company clicks are ignored until
     * retest resets stage.
     */
    private void animateCompanyPanel(final String type) {
        if (companyList.size() <= 5) {
            bottomHeight = AppUtils.measureHeight(companyListView);
        } else {
            bottomHeight = AppUtils.measureHeight(bottomRootLayout);
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(bottomHeight, 0).setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                LogUtils.info("showReportLayout", "value=" + value);
                LinearLayout.LayoutParams targetLayoutParams = (LinearLayout.LayoutParams) bottomRootLayout.getLayoutParams();
                if (type.equals("bottomAnimIn")) {
                    targetLayoutParams.bottomMargin = -value;
                } else if (type.equals("bottomAnimOut")) {
                    targetLayoutParams.bottomMargin = value - bottomHeight;
                }
                bottomRootLayout.setLayoutParams(targetLayoutParams);
                if (value == 0) {
                    // Switching stage here, not at click time, keeps the list visible until the
                    // slide finishes.
                    if (stage.equals("type")) {
                        stage = "question";
                        companyListView.setVisibility(View.GONE);
                        addCompanyTv.setVisibility(View.GONE);
                    } else if (stage.equals("question")) {

                    }
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Slides the option panel in or out, using the same margin mapping as animateBottomPanel. The
     * out direction ends by sending 4116 for the next question.
     */
    private void animateSelectOptions(final String type) {
        // For answer types other than "1" or "2" with five or fewer options, bottomHeight keeps
        // its previous value.
        if (optionList.size() <= 5) {//5个选项的情况下
            if ("1".equals(currentAnswerType)) {//选一个
                bottomHeight = AppUtils.measureHeight(selectOptionListView);
            } else if ("2".equals(currentAnswerType)) {//选多个
                bottomHeight = AppUtils.measureHeight(selectOptionListView) + AppUtils.measureHeight(moreConfirmTv);
            }
        } else {//超过5个选项的情况下
            bottomHeight = AppUtils.measureHeight(bottomRootLayout);
        }
        LogUtils.info("showSelectOneView", "bottom_root_linear.getHeight()=" + bottomHeight);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(bottomHeight, 0).setDuration(animDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                LogUtils.info("showReportLayout", "value=" + value);
                LinearLayout.LayoutParams targetLayoutParams = (LinearLayout.LayoutParams) bottomRootLayout.getLayoutParams();
                if (type.equals("bottomAnimIn")) {
                    targetLayoutParams.bottomMargin = -value;
                } else if (type.equals("bottomAnimOut")) {
                    targetLayoutParams.bottomMargin = value - bottomHeight;
                }
                bottomRootLayout.setLayoutParams(targetLayoutParams);
                if (value == 0) {
                    if ("bottomAnimOut".equals(type)) {
                        handler.sendEmptyMessageDelayed(4116, shortDelay);
                    }
                }
            }
        });
        valueAnimator.start();
    }


    /**
     * Shows the start button and slides it up from below: its bottom margin goes from minus its
     * measured height to 0.
     */
    private void showReportLayout() {
        startTestTv.setVisibility(View.VISIBLE);
        int height = AppUtils.measureHeight(startTestTv);
        RelativeLayout.LayoutParams startParams = (RelativeLayout.LayoutParams) startTestTv.getLayoutParams();
        startParams.bottomMargin = -height;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(height, 0).setDuration(animDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                LogUtils.info("showReportLayout", "value=" + value);
                RelativeLayout.LayoutParams targetLayoutParams = (RelativeLayout.LayoutParams) startTestTv.getLayoutParams();
                targetLayoutParams.bottomMargin = -value;
                startTestTv.setLayoutParams(targetLayoutParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * Slides the company panel in. Despite the name, it also hides the start button. It animates
     * the margin from -bottomHeight to 0 and expects the margin to have been parked at
     * -bottomHeight already.
     */
    private void hideReportLayout() {
        startTestTv.setVisibility(View.GONE);
        if (companyList.size() <= 5) {
            bottomHeight = AppUtils.measureHeight(companyListView) + AppUtils.measureHeight(addCompanyTv);
        } else {
            bottomHeight = AppUtils.measureHeight(bottomRootLayout);
        }
        LogUtils.info("showSelectOneView", "bottom_root_linear.getHeight()=" + bottomHeight);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(bottomHeight, 0).setDuration(animDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                LogUtils.info("showReportLayout", "value=" + value);
                LinearLayout.LayoutParams targetLayoutParams = (LinearLayout.LayoutParams) bottomRootLayout.getLayoutParams();
                targetLayoutParams.bottomMargin = -value;
                bottomRootLayout.setLayoutParams(targetLayoutParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * Advances the questionnaire one step by currentIndex. Numbers up to 4 follow nextQuestionId,
     * and higher numbers come from questionMap. At 13, 29 and 41 the finished part is uploaded
     * while the next question is still shown. Past 52 only the last part is uploaded and no
     * question follows.
     */
    private void showNextQuestion() {
        LogUtils.debug(TAG, "showNextQuestionView 显示下一题currentIndex=" + currentIndex + ",next_question_id=" + nextQuestionId);
        // The counter is set before the increment, so it shows the number of the question being
        // posted.
        if (currentIndex <= 4) {
            showNumberTv.setText(currentIndex + " / 52");
            showLessFourQuestion();
            currentIndex++;
        } else if (currentIndex <= 52) {
            if (currentIndex <= 12) {
                showCurrentQuestion();

            } else if (currentIndex == 13) {
                // The guard skips a part that already uploaded successfully, for example after
                // restoring a session that had passed this point.
                if (!currentReportType.equals("reportA")) {
                    uploadReport(currentIndex);
                }
                showCurrentQuestion();

            } else if (currentIndex <= 28) {
                // Not incremented here: show19To26Questions increments once for the whole group.
                if (currentIndex == 19) {
                    if (!bigType.equals("1")) {
                        show19To26Questions();

                    }else{
                        showCurrentQuestion();
                    }
                }else{
                    showCurrentQuestion();
                }


            } else if (currentIndex == 29) {
                if (!currentReportType.equals("ReportB")) {
                    uploadReport(currentIndex);
                }
                showCurrentQuestion();

            } else if (currentIndex <= 40) {
                showCurrentQuestion();

            } else if (currentIndex == 41) {
                if (!currentReportType.equals("ReportC")) {
                    uploadReport(currentIndex);
                }
                showCurrentQuestion();

            } else if (currentIndex <= 52) {
                showCurrentQuestion();

            }
        } else {
            // Reached at 53. Success sends 4135, which opens the final reports. Failure leaves
            // currentReportType unchanged, so a later pass would upload again.
            if (!currentReportType.equals("ReportD")) {
                uploadReport(currentIndex);
            }
        }

    }

    /**
     * Builds one input form for questions 19–26. Each question in the map adds one row, and a
     * single chat bubble carries question 19's text. The list is fixed at 40% of the screen height
     * so the eight rows scroll, and 4130 slides it in.
     */
    private void show19To26Questions() {
        inputAnswerList.clear();
        showNumberTv.setText("19～26 / 52");
        for (int i = 19; i <= 26; i++) {
            NewPandaQuestionBean newPandaQuestionBean = questionMap.get("" + i);
            LogUtils.debug(TAG, "get19To26QuestionToView newPandaQuestionBean=" + newPandaQuestionBean);
            // During a long-press edit the existing bubbles stay and no new prompt is posted.
            if (i == 19 && selectedIndex < 0) {
                NewPandaAnswerBean mNewPandaAnswerBean = new NewPandaAnswerBean();
                mNewPandaAnswerBean.setLeftContent(newPandaQuestionBean.getContent());
                mNewPandaAnswerBean.setQuestionIndex(currentIndex);
                mNewPandaAnswerBean.setMba_content(newPandaQuestionBean.getMba_content());
                chatList.add(mNewPandaAnswerBean);
                chatAdapter.notifyDataSetChanged();
            }

            // Numbers missing from questionMap are simply left out of the form.
            if (newPandaQuestionBean != null) {
                InputAnswerBean bean = new InputAnswerBean();
                bean.setContent(newPandaQuestionBean.getContent());
                bean.setType(newPandaQuestionBean.getType());
                bean.setUnit(newPandaQuestionBean.getUnit());
                inputAnswerList.add(bean);
            }


        }
        LinearLayout.LayoutParams inputParam = (LinearLayout.LayoutParams) inputListView.getLayoutParams();
        // A fixed height, unlike the wrap-content height showQuestion uses for short forms.
        inputParam.height = (int) (screenHeight * 0.4);
        selectOptionListView.setVisibility(View.GONE);
        moreConfirmTv.setVisibility(View.GONE);
        inputConfirmTv.setVisibility(View.VISIBLE);
        inputListView.setVisibility(View.VISIBLE);
        inputAdapter.setAnswerType(bigType);
        inputAdapter.notifyDataSetChanged();

        bottomHeight = AppUtils.measureHeight(inputListView) + AppUtils.measureHeight(inputConfirmTv);
        LinearLayout.LayoutParams targetLayoutParams = (LinearLayout.LayoutParams) bottomRootLayout.getLayoutParams();
        targetLayoutParams.bottomMargin = -bottomHeight;
        bottomRootLayout.setLayoutParams(targetLayoutParams);
        // Incremented once for the whole group: 19 becomes 20. confirmInput sees 20 - 1 = 19 and
        // moves straight to 27. A re-answer leaves it, as showQuestionByIndex does.
        if (selectedIndex < 0) {
            currentIndex++;
        }
        handler.sendEmptyMessageDelayed(4130, shortDelay);
    }


    /**
     * Posts question currentIndex from questionMap and then increments, keeping the rule that the
     * question being answered is currentIndex - 1. The increment happens even if the number is
     * missing.
     */
    private void showCurrentQuestion() {
        showNumberTv.setText(currentIndex + " / 52");
        NewPandaQuestionBean newPandaQuestionBean = questionMap.get("" + currentIndex);
        LogUtils.debug(TAG, "newPandaQuestionBean 超过5题了=" + newPandaQuestionBean);
        if (newPandaQuestionBean != null) {
            showQuestion(newPandaQuestionBean);
        }
        // Example: at 12 the question shown is 12 and currentIndex becomes 13, so the next step
        // triggers the A upload.
        currentIndex++;
    }

    /**
     * Searches questionList linearly for the id chosen by the previous answer and shows the first
     * match. If none matches, nothing is shown but showNextQuestion still increments.
     */
    private void showLessFourQuestion() {
        for (NewPandaQuestionBean newPandaQuestionBean : questionList) {
            String question_id = newPandaQuestionBean.getQuestion_id();
            LogUtils.debug(TAG, "getLessFourQuestionList question_id=" + question_id);
            if (nextQuestionId.equals(question_id)) {
                showQuestion(newPandaQuestionBean);
                LogUtils.debug(TAG, "找到了--------------------");
                break;
            }

        }

    }

    /**
     * Sent as 4117 after a company pick, so the question fetch uses the bigType just set.
     */
    private void loadQuestionsForBigType() {
        loadQuestions(bigType);
    }

    /**
     * Wires the buttons, the chat scroll behavior, the company, option and long-press callbacks,
     * and the dialogs. These listeners carry the answer flow forward.
     */
    @Override
    protected void initListeners() {
        startTestTv.setOnClickListener(this);
        moreConfirmTv.setOnClickListener(this);
        inputConfirmTv.setOnClickListener(this);
        retestTv.setOnClickListener(this);
        continuingDiagnosisTv.setOnClickListener(this);
        addCompanyTv.setOnClickListener(this);
        // The list itself never sets autoScrollPending. The listener only acts when that flag is
        // true.
        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A finger drag cancels any pending automatic scroll, so the user's position wins.
                if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    autoScrollPending = false;
                }
                // Scrolls to position chatList.size() over 300 ms and clears the flag, so it fires
                // once.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && autoScrollPending) {
                    if (chatListView.getFirstVisiblePosition() != chatList.size()) {
                        chatListView.smoothScrollToPositionFromTop(chatList.size(), 0, 300);
                    }
                    autoScrollPending = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Company picks start the test. The handler posts the choice and records the company. It
        // then slides the panel away and, through 4117, fetches the question set for the new
        // bigType.
        companyAdapter.setListener(new CompanyAdapter.CompanySelectListener() {

            @Override
            public void onCompanySelected(CompanyItemBean companyItemBean) {
                boolean rightOpt = AppUtils.isNotFastClick();
                if (rightOpt) {
                    // In "question" stage clicks do nothing, so only the first pick counts.
                    if (stage.equals("type")) {
                        String type_desc = "";
                        String name = "";
                        if (TextUtils.isEmpty(companyItemBean.getName())) {
                            name = getString(R.string.not_data);
                        } else {
                            name = companyItemBean.getName().trim();
                        }
                        if (TextUtils.isEmpty(companyItemBean.getType_desc())) {
                            type_desc = "";
                        } else {
                            type_desc = companyItemBean.getType_desc();
                        }


                        NewPandaAnswerBean newPandaAnswerBean = new NewPandaAnswerBean();
                        newPandaAnswerBean.setRightContent(name + " (" + type_desc + ")");
                        newPandaAnswerBean.setShowLeftOrRight("right");
                        chatList.add(newPandaAnswerBean);
                        // Set before message 4117 reads it in loadQuestionsForBigType.
                        bigType = companyItemBean.getBig_type();
                        chatAdapter.setAnswerBigType(bigType);
                        companyId = companyItemBean.getId();
                        companyName = companyItemBean.getName();
                        // This animation also moves stage to "question" when it finishes.
                        animateCompanyPanel("bottomAnimOut");
                        handler.sendEmptyMessageDelayed(4117, shortDelay);
                    } else if (stage.equals("question")) {

                    }

                }
            }

        });

        // Single-choice answers take effect on tap, with no confirm button. The handler shows the
        // choice and records its value under the question's report range. It then slides the
        // options out, which leads to the next question.
        optionAdapter.setOnOptionSelectedListener(new NewPandaSelectQuestionAdapter.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(NewPandaOption newPandaOption) {
                boolean rightOpt = AppUtils.isNotFastClick();
                if (rightOpt) {
                    String name = "";
                    if (TextUtils.isEmpty(newPandaOption.getContent())) {
                        name = getString(R.string.not_data);
                    } else {
                        name = newPandaOption.getContent().trim();
                    }

                    String answer = "";
                    // A missing value is stored as "", while the bubble still shows the option
                    // label.
                    if (TextUtils.isEmpty(newPandaOption.getValue())) {
                        answer = "";
                    } else {
                        answer = newPandaOption.getValue();
                    }
                    // The question number is fixed before selectedIndex is reset in the re-answer
                    // branch.
                    int questionIndex = currentIndex - 1;
                    // A re-answer keeps the old nextQuestionId, so an edited early answer does not
                    // change which follow-up question was asked.
                    if (selectedIndex > 0) {
                        questionIndex = selectedIndex;
                        pendingAnswer.setRightContent(name);
                        chatAdapter.notifyDataSetChanged();
                        chatListView.setSelection(selectedIndex);
                        selectedIndex = -1;
                        removeLastChatItem();
                        currentIndex--;
                    } else {
                        // Normal path: the bubble is appended and nextQuestionId is taken from the
                        // chosen option for the question-1-to-4 chain.
                        NewPandaAnswerBean optionRightNewPandaAnswerBean = new NewPandaAnswerBean();
                        optionRightNewPandaAnswerBean.setRightContent(name);
                        optionRightNewPandaAnswerBean.setQuestionIndex(currentIndex - 1);
                        optionRightNewPandaAnswerBean.setShowLeftOrRight("right");
                        nextQuestionId = newPandaOption.getNext_question_id();
                        chatList.add(optionRightNewPandaAnswerBean);
                        chatAdapter.notifyDataSetChanged();
                    }
                    // Same ranges as recordMultiAnswer: 12 and below to A, up to 28 to B, up to 40
                    // to C, up to 52 to D.
                    if (questionIndex <= 52) {
                        if (questionIndex < 12) {
                            reportAAnswers.put("answer" + questionIndex,
                                    answer);

                        } else if (questionIndex == 12) {
                            reportAAnswers.put("answer" + questionIndex,
                                    answer);

                        } else if (questionIndex < 28) {
                            reportBAnswers.put("answer" + questionIndex,
                                    answer);

                        } else if (questionIndex == 28) {
                            reportBAnswers.put("answer" + questionIndex,
                                    answer);

                        } else if (questionIndex < 40) {
                            reportCAnswers.put("answer" + questionIndex,
                                    answer);

                        } else if (questionIndex == 40) {
                            reportCAnswers.put("answer" + questionIndex,
                                    answer);

                        } else if (questionIndex < 52) {
                            reportDAnswers.put("answer" + questionIndex,
                                    answer);

                        } else if (questionIndex == 52) {
                            reportDAnswers.put("answer" + questionIndex,
                                    answer);

                        }
                    }


                    // 4120 slides the options out; its last frame sends 4116.
                    handler.sendEmptyMessageDelayed(4120, tinyDelay);

                }

            }
        });


        // Left button saves progress and closes. Right button adds nothing, leaving the session
        // open.
        saveExitDialog.setCallback(new PandaAnswerDialog.PandaAnswerCallback() {
            @Override
            public void onLeftClick() {
                saveLocalAnswers();
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        //长点击题目 需要重新选择
        chatAdapter.setLongClickListener(new NewPandaAnswerAdapter.OnReportLongClickListener() {


            // Chooses which earlier question may be edited from where the session stands. Only
            // questions in the current report part are editable, since earlier parts were already
            // uploaded. If none qualifies, selectedIndex keeps its old value, and 4137 is sent
            // only when it exceeds 1.
            @Override
            public void onItemLongClick(NewPandaAnswerBean newPandaAnswerBean, int index) {
                LogUtils.debug(TAG, "长点击了updateQuestionCallback index=" + index + ",currentIndex" + currentIndex + ",showLocal53=" + showLocal53);
                pendingAnswer = newPandaAnswerBean;
                // Before 13 the editable range is questions below 12.
                if (currentIndex < 13) {
                    if (index < 12) {
                        selectedIndex = index;
                    }
                } else if (currentIndex >= 13 && currentIndex < 29) {
                    // For bigType other than "1", pressing the bubble recorded as 26 reopens the
                    // grouped form at 19.
                    if (index == 26 && !bigType.equals("1")) {
                        selectedIndex = 19;
                    } else if (index > 12) {
                        selectedIndex = index;
                    }
                } else if (currentIndex >= 29 && currentIndex < 41) {
                    if (index > 28) {
                        selectedIndex = index;
                    }
                } else if (currentIndex >= 41 && currentIndex < 53) {
                    if (index > 40) {
                        selectedIndex = index;
                    }
                } else if (currentIndex == 53) {
                    // After the final reports are opened, nothing can be edited.
                    if (!showAllAnswerQuestion) {
                        if (index > 40) {
                            selectedIndex = index;
                        }
                    }
                }
                // Example: a press on question 15 while at 20 sets selectedIndex 15 and sends
                // 4137, which reshows 15 without a new prompt bubble.
                if (selectedIndex > 1) {
                    handler.sendEmptyMessage(4137);

                }

            }
        });


        // Keyboard show and hide events are only logged and do not move the panels.
        KeyboardHeightObserver.attach(this, new KeyboardHeightObserver.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                LogUtils.debug(TAG, "软键盘显示了，软键盘高度 height=" + keyboardHeight);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                LogUtils.debug(TAG, "软键盘隐藏了，软键盘高度 height=" + keyboardHeight);
            }
        });

        // A submitted company is sent to the server; on success 4147 reloads the list and reopens
        // it.
        companyManagerDialog.setCallback(new AddCompanyDialog.AddCompanyCallback() {
            @Override
            public void onSubmit(String companyName, String big_type, String type_name) {
                LogUtils.debug(TAG, "activity setListenerToView commpanyManggerCallback " +
                        " companyName= " + companyName + ",big_type=" + big_type + ",type_name=" + type_name);
                submitCompany(big_type, companyName);

            }
        });

    }

    /**
     * Decides between a fresh start and a saved session. A fresh start happens when the stored
     * bigType is empty or "0", when there are no stored bubbles or the DAO read fails, or when no
     * companyId is stored. It sends 4121. Otherwise the chat, progress and answer maps are
     * restored and the continue or retest bar is shown.
     */
    @Override
    protected void initDataLoad() {
        List<NewPandaAnswerBean> newPandaAnswerList = null;
        // A failing DAO read is logged and treated like an empty store, which leads to a fresh
        // start.
        try {
            newPandaAnswerList = PandaAnswerDao.loadAll2();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "initLocalException e=" + e.toString());
        }
        String bigTypeTemp = SharedPreferencesUtil.getStringData(this, "NewPandaAnswerBigType");
        String currentIndexTemp = SharedPreferencesUtil.getStringData(this, "NewPandaAnswerQCurrentIndex");
        String next_question_id = SharedPreferencesUtil.getStringData(this, "NewPandaAnswerNextNext_question_id");
        currentReportType = SharedPreferencesUtil.getStringData(this, "CurrentReportType_6");
        companyName = SharedPreferencesUtil.getStringData(this, "SelectCompanyName_8");
        companyId = SharedPreferencesUtil.getStringData(this, "SelectCompanyId_7");
        LogUtils.debug(TAG, "initLocalDataToView currentIndexTemp=" + currentIndexTemp);
        // Every one of these must hold for a resume; a single missing piece restarts the intro.
        if (TextUtils.isEmpty(bigTypeTemp) || "0".equals(bigTypeTemp) || newPandaAnswerList == null || newPandaAnswerList.size() == 0 || TextUtils.isEmpty(companyId)) {
            handler.sendEmptyMessageDelayed(4121, shortDelay);
        } else {
            // Restored before currentIndex, so questionMap is ready when continueDiagnosis shows a
            // question.
            restoreQuestionList();
           showAllAnswerQuestion = SharedPreferencesUtil.getBooleanData(this, "ShowAllAnswerQuestionShared_5", false);
            LogUtils.debug(TAG, "showAllAnswerQuestion=" + showAllAnswerQuestion);
            sessionId =SharedPreferencesUtil.getStringData(this, "AnswerSessionId6");
            bigType = bigTypeTemp;
            chatAdapter.setAnswerBigType(bigType);

            // Integer.parseInt throws NumberFormatException on a non-numeric stored value.
            if (!TextUtils.isEmpty(currentIndexTemp)) {
                currentIndex = Integer.parseInt(currentIndexTemp);
            }
            if (!TextUtils.isEmpty(next_question_id)) {
                nextQuestionId = next_question_id;
            }
            chatList.addAll(newPandaAnswerList);
            chatAdapter.notifyDataSetChanged();
            showLocalLinear.setVisibility(View.VISIBLE);
            // Below 53 the continue option is offered. At 53 showLocal53 is set, so handleBack
            // closes without saving again.
            if (currentIndex < 53) {
                continuingDiagnosisTv.setVisibility(View.VISIBLE);
            } else if (currentIndex == 53) {
                showLocal53 = true;
            }
            //初始化本地数据， 拿到保存的答案数据
            restoreReportAnswers();
            // 4133 scrolls to the end and shows the pending question number.
            handler.sendEmptyMessageDelayed(4133, shortDelay);

        }
    }

    /**
     * Reads each saved report map back from its preference key. Empty or missing keys leave that
     * map as it is.
     */
    private void restoreReportAnswers() {
        String aReportAnswerJson = SharedPreferencesUtil.getStringData(NewPandaAnswerQuestionActivity.this, "NewPandaAnswerAReportAnswer_1"); //A报告
        String bReportAnswerJson = SharedPreferencesUtil.getStringData(NewPandaAnswerQuestionActivity.this, "NewPandaAnswerBReportAnswer_2");//b
        String cReportAnswerJson = SharedPreferencesUtil.getStringData(NewPandaAnswerQuestionActivity.this, "NewPandaAnswerCReportAnswer_3");//C
        String dReportAnswerJson = SharedPreferencesUtil.getStringData(NewPandaAnswerQuestionActivity.this, "NewPandaAnswerDReportAnswer_4");//D

        if (!TextUtils.isEmpty(aReportAnswerJson)) {
            LogUtils.debug(TAG, "----------解析A");
            parseLocalAnswers(aReportAnswerJson, reportAAnswers);
        }

        if (!TextUtils.isEmpty(bReportAnswerJson)) {
            LogUtils.debug(TAG, "----------解析B");
            parseLocalAnswers(bReportAnswerJson, reportBAnswers);
        }

        if (!TextUtils.isEmpty(cReportAnswerJson)) {
            LogUtils.debug(TAG, "----------解析C");
            parseLocalAnswers(cReportAnswerJson, reportCAnswers);
        }

        if (!TextUtils.isEmpty(dReportAnswerJson)) {
            LogUtils.debug(TAG, "----------解析D");
            parseLocalAnswers(dReportAnswerJson, reportDAnswers);
        }
    }

    /**
     * Parses the {"pandaAnswer":[...]} JSON written by saveReportAnswers and puts each pair into
     * the map. Duplicate keys keep the last value.
     */
    private void parseLocalAnswers(String answerJson, Map<String, String> answerMap) {
        PandaAnswerLocalResponse response = JSONObject.parseObject(answerJson, PandaAnswerLocalResponse.class);
        List<PandaAnswerLocal> pandaAnswerLocalList = response.getPandaAnswer();
        if (pandaAnswerLocalList != null && pandaAnswerLocalList.size() > 0) {
            for (PandaAnswerLocal panda : pandaAnswerLocalList) {
                answerMap.put(panda.getAnswerkey(), panda.getAnswervalue());
                LogUtils.debug(TAG, "parserLocalAnserJson key=" + panda.getAnswerkey() + ",value=" + panda.getAnswervalue());
            }
        }
    }

    /**
     * Rebuilds questionList and questionMap from JSON stored under NewPandaAnswerAllQuestion. This
     * happens only when that JSON is present and its result code is "0".
     */
    private void restoreQuestionList() {
        String questionListJson = SharedPreferencesUtil.getStringData(this, "NewPandaAnswerAllQuestion");
        if (!TextUtils.isEmpty(questionListJson)) {
            NewPandaResponse newPandaResponse = JSONObject.parseObject(questionListJson, NewPandaResponse.class);
            String result_code = newPandaResponse.getResultCode();
            if ("0".equals(result_code)) {
                questionList.clear();
                List<NewPandaQuestionBean> questionsTemp = newPandaResponse.getData();
                if (questionsTemp != null && questionsTemp.size() > 0) {
                    questionList.addAll(questionsTemp);
                    loadQuestionMap(questionsTemp);

                }
            }
        }
    }

    /**
     * Fetches the company types for the add dialog and the company list. loadCompanyList(null)
     * fills companyItems without opening the list.
     */
    @Override
    protected void initExtra() {
        requestQuestionTypes();
        loadCompanyList(null);
    }

    /**
     * The presenter field is created on first use and reused by every request here. All requests
     * cast it to QuestionTypePresenter.
     */
    private void requestQuestionTypes() {
        // A presenter set elsewhere is kept, and the casts below require it to be a
        // QuestionTypePresenter.
        if (presenter == null) {
            presenter = new QuestionTypePresenter();
        }

        ((QuestionTypePresenter) presenter).requestQuestionType(new String[]{"type"}, new String[]{"question"}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                GetQuestionTypeResponse response = (GetQuestionTypeResponse) baseResponse;
                LogUtils.info("SelectFragmentView", "getQuestionTypeResponse=" + response.getData());
                LogUtils.info("SelectFragmentView", "getQuestionTypeResponse=" + response.getData().getQuestion());
                String code = response.getResultCode();
                if ("0".equals(code)) {
                    questionTypes.clear();
                    questionTypes.addAll(response.getData().getList());
                    // 4146 passes the types to the add-company dialog on the handler's thread.
                    handler.sendEmptyMessage(4146);
                }
            }

            @Override
            public void onError(String error) {
            }
        });


    }


    /**
     * Fetches every question for the given bigType. On result "0" with a non-empty list it fills
     * questionList and questionMap, then starts question 1 through 4118.
     */
    private void loadQuestions(String big_type) {
        if (presenter == null) {
            presenter = new QuestionTypePresenter();
        }
        loadingDialog2.show();
        ((QuestionTypePresenter) presenter).requestAllQuestions(new String[]{"big_type"}, new String[]{big_type}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                loadingDialog2.dismiss();
                NewPandaResponse newPandaResponse = (NewPandaResponse) baseResponse;
                String result_code = newPandaResponse.getResultCode();
                if ("0".equals(result_code)) {
                    questionList.clear();
                    List<NewPandaQuestionBean> questionsTemp = newPandaResponse.getData();
                    if (questionsTemp != null && questionsTemp.size() > 0) {
                        questionList.addAll(questionsTemp);
                        loadQuestionMap(questionsTemp);
                        // An empty list or a non-"0" code leaves the screen with no question and
                        // no message.
                        handler.sendEmptyMessageDelayed(4118, shortDelay);
                    }

                }
            }

            // A failed request only shows a toast; the user has to pick a company again after
            // retest.
            @Override
            public void onError(String error) {
                loadingDialog2.dismiss();
                ToastUtils.showShortToast(getBaseContext(), getString(R.string.error_data_wrong_panda));
            }
        });
    }

    /**
     * Indexes questions by their type string, which doubles as the question number. Blank types
     * count as "0". Only numbers above 4 are kept, because questions 1–4 are found by id instead.
     * A non-numeric type throws NumberFormatException, and a repeated type overwrites the earlier
     * entry.
     */
    private void loadQuestionMap(List<NewPandaQuestionBean> questionsTemp) {
        for (NewPandaQuestionBean newPandaQuestionBean : questionsTemp) {
            String type = "";
            if (TextUtils.isEmpty(newPandaQuestionBean.getType())) {
                type = "0";
            } else {
                type = newPandaQuestionBean.getType();
            }
            // The number is parsed only for the comparison. The map key stays the original string,
            // for example "5".
            int temp = Integer.parseInt(type);
            LogUtils.debug(TAG, "addDataToMap type=" + type + ",temp=" + temp);
            // Example: type "3" is skipped, while type "27" becomes questionMap["27"].
            if (temp > 4) {//5题后的存入map
                questionMap.put(type, newPandaQuestionBean);
            }
        }
    }

    /**
     * Posts the question whose type is "1" and leaves currentIndex at 2. From there
     * showNextQuestion continues the chain through nextQuestionId. If no such question exists
     * nothing is shown, but the index still moves to 2.
     */
    private void startFirstQuestion() {
        currentIndex = 1;
        showNumberTv.setText(currentIndex + " / 52");
        for (NewPandaQuestionBean mNewPandaQuestionBean : questionList) {
            String type = mNewPandaQuestionBean.getType();
            LogUtils.debug(TAG, "type=" + type);
            if ("1".equals(type)) {
                showQuestion(mNewPandaQuestionBean);
                break;
            }

        }
        // After this, currentIndex - 1 = 1 is the question being answered.
        currentIndex++;
    }

    /**
     * Routes a question to its panel: answer_type "1" is single choice and "2" is multiple choice,
     * both through showOptions and 4119. Any other value builds an input form with one row per
     * comma-separated unit, slid in through 4130.
     */
    private void showQuestion(NewPandaQuestionBean mNewPandaQuestionBean) {
        optionList.clear();
        currentAnswerType = mNewPandaQuestionBean.getAnswer_type();
        LogUtils.debug(TAG, "currentAnswer_type 查看显示类型 =" + currentAnswerType);
        // The answer type is saved in currentAnswerType because animateSelectOptions sizes the
        // panel by it later.
        if ("1".equals(currentAnswerType)) {
            if (mNewPandaQuestionBean.getOption() != null) {
                optionList.addAll(mNewPandaQuestionBean.getOption());
            }
            showOptions(mNewPandaQuestionBean);
            // 传递一个类型  bottomAnimIn 的类型
            handler.sendEmptyMessageDelayed(4119, shortDelay);
        } else if ("2".equals(currentAnswerType)) {
            if (mNewPandaQuestionBean.getOption() != null) {
                optionList.addAll(mNewPandaQuestionBean.getOption());
            }
            showOptions(mNewPandaQuestionBean);
            handler.sendEmptyMessageDelayed(4119, shortDelay);
        } else {
            // A blank unit still produces one row, because "".split(",") returns a single empty
            // string.
            String unit = "";
            if (TextUtils.isEmpty(mNewPandaQuestionBean.getUnit())) {
                unit = "";
            } else {
                unit = mNewPandaQuestionBean.getUnit();
            }
            // Example: unit "a,b" gives two rows with units "a" and "b", stored later as answerN
            // and answerNb.
            String[] unitsStr = unit.split(",");
            inputAnswerList.clear();
            if (unitsStr != null && unitsStr.length > 0) {
                for (String content : unitsStr) {
                    InputAnswerBean bean = new InputAnswerBean();
                    bean.setContent(mNewPandaQuestionBean.getContent());
                    bean.setType(mNewPandaQuestionBean.getType());
                    bean.setUnit(content);
                    inputAnswerList.add(bean);
                }
                // A long-press edit reuses the existing prompt, so no new left bubble is added.
                if (selectedIndex < 0) {
                    NewPandaAnswerBean mNewPandaAnswerBean = new NewPandaAnswerBean();
                    mNewPandaAnswerBean.setQuestionIndex(currentIndex);
                    mNewPandaAnswerBean.setLeftContent(mNewPandaQuestionBean.getContent());
                    mNewPandaAnswerBean.setMba_content(mNewPandaQuestionBean.getMba_content());
                    chatList.add(mNewPandaAnswerBean);
                    chatAdapter.notifyDataSetChanged();

                }

                // Wraps the content, unlike the fixed 40% used by the grouped 19–26 form.
                LinearLayout.LayoutParams inputParam = (LinearLayout.LayoutParams) inputListView.getLayoutParams();
                inputParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                selectOptionListView.setVisibility(View.GONE);
                moreConfirmTv.setVisibility(View.GONE);
                inputConfirmTv.setVisibility(View.VISIBLE);
                inputListView.setVisibility(View.VISIBLE);
                inputAdapter.setAnswerType(bigType);
                inputAdapter.notifyDataSetChanged();

                // The panel is parked below the screen at its measured height; 4130 then slides it
                // from there to 0.
                bottomHeight = AppUtils.measureHeight(inputListView) + AppUtils.measureHeight(inputConfirmTv);
                LinearLayout.LayoutParams targetLayoutParams = (LinearLayout.LayoutParams) bottomRootLayout.getLayoutParams();
                targetLayoutParams.bottomMargin = -bottomHeight;
                bottomRootLayout.setLayoutParams(targetLayoutParams);
                handler.sendEmptyMessageDelayed(4130, shortDelay);
            }

        }
    }


    /**
     * Posts the question prompt (unless re-answering) and fills the option list. It shows the
     * confirm button only for multiple choice, and parks bottomRootLayout below the screen by its
     * measured height for the slide-in.
     */
    private void showOptions(NewPandaQuestionBean mNewPandaQuestionBean) {
        if (selectedIndex < 0) {
            NewPandaAnswerBean mNewPandaAnswerBean = new NewPandaAnswerBean();
            mNewPandaAnswerBean.setQuestionIndex(currentIndex);
            mNewPandaAnswerBean.setLeftContent(mNewPandaQuestionBean.getContent());
            mNewPandaAnswerBean.setMba_content(mNewPandaQuestionBean.getMba_content());
            chatList.add(mNewPandaAnswerBean);
            chatAdapter.notifyDataSetChanged();

        }


        // Above five options the list is fixed at 40% of the screen height and scrolls.
        if (optionList.size() > 5) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selectOptionListView.getLayoutParams();
            params.height = (int) (screenHeight * 0.4);

        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selectOptionListView.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        }
        inputListView.setVisibility(View.GONE);
        inputConfirmTv.setVisibility(View.GONE);
        optionAdapter.notifyDataSetChanged();
        optionAdapter.setAnswerType(currentAnswerType);
        selectOptionListView.setVisibility(View.VISIBLE);
        // With five or fewer options only the visible parts are measured. With more, the whole
        // bottom layout is measured.
        if (optionList.size() <= 5) {//5个选项的情况下
            if ("1".equals(currentAnswerType)) {//选一个
                moreConfirmTv.setVisibility(View.GONE);
                bottomHeight = AppUtils.measureHeight(selectOptionListView);
            } else if ("2".equals(currentAnswerType)) {//选多个
                moreConfirmTv.setVisibility(View.VISIBLE);
                bottomHeight = AppUtils.measureHeight(selectOptionListView) + AppUtils.measureHeight(moreConfirmTv);
            }
        } else {//超过5个选项的情况下
            if ("1".equals(currentAnswerType)) {//选一个
                moreConfirmTv.setVisibility(View.GONE);
            } else if ("2".equals(currentAnswerType)) {//选多个
                moreConfirmTv.setVisibility(View.VISIBLE);
            }
            bottomHeight = AppUtils.measureHeight(bottomRootLayout);
        }
        // The margin set here is the starting point of the 4119 slide-in.
        LinearLayout.LayoutParams targetLayoutParams = (LinearLayout.LayoutParams) bottomRootLayout.getLayoutParams();
        targetLayoutParams.bottomMargin = -bottomHeight;
        bottomRootLayout.setLayoutParams(targetLayoutParams);
    }

    /**
     * Uploads one report part. The index picks the map and path: 13 is A, 29 is B, 41 is C, and
     * anything else is D. Paths use startupReport for bigType "1" and companyReport otherwise. On
     * success it records the part and sends the message that opens the matching report.
     */
    private void uploadReport(int index) {
        JSONObject jsonObject = new JSONObject();
        Map<String, String> answerMap;
        String url = "";
        // Read again from storage because the first upload's success callback writes the new id
        // there.
        sessionId = SharedPreferencesUtil.getStringData(this, "AnswerSessionId6");
        reportLoadingDialog = new CommonLoadingDialog(this, R.style.dialog, "", null);
        reportLoadingDialog.withTitle(getString(R.string.being_generated_report));
        reportLoadingDialog.show();

        // Part A carries the company, and later parts carry the session id that part A returned.
        if (index == 13) {
            answerMap = reportAAnswers;
            LogUtils.debug(TAG, "index A报告=" + index);

            if (bigType.equals("1")) {
                url = "v201/startupReport/uploadFirPart";
                jsonObject.put("company_type", bigType);
                jsonObject.put("company_id", companyId);
                jsonObject.put("company_name", companyName);
            } else {
                url = "v201/companyReport/uploadFirPart";
                jsonObject.put("company_type", bigType);
                jsonObject.put("company_id", companyId);
                jsonObject.put("company_name", companyName);
            }


        } else if (index == 29) {
            // For bigType other than "1", part B also sends company_type.
            LogUtils.debug(TAG, "index B报告=" + index);
            answerMap = reportBAnswers;
            if (bigType.equals("1")) {
                url = "v201/startupReport/uploadSecPart";
                jsonObject.put("session_id", sessionId);
            } else {
                url = "v201/companyReport/uploadSecPart";
                jsonObject.put("session_id", sessionId);
                jsonObject.put("company_type", bigType);

            }

        } else if (index == 41) {
            LogUtils.debug(TAG, "index B报告=" + index);
            answerMap = reportCAnswers;
            if (bigType.equals("1")) {
                url = "v201/startupReport/uploadThiPart";
                jsonObject.put("session_id", sessionId);

            } else {
                url = "v201/companyReport/uploadThiPart";
                jsonObject.put("session_id", sessionId);

            }
        } else {
            // Any index that is not 13, 29 or 41 is treated as the last part; showNextQuestion
            // calls it with 53.
            LogUtils.debug(TAG, "index D报告=" + index);
            answerMap = reportDAnswers;
            if (bigType.equals("1")) {
                url = "v201/startupReport/uploadFouPart";
                jsonObject.put("session_id", sessionId);

            } else {
                url = "v201/companyReport/uploadFouPart";
                jsonObject.put("session_id", sessionId);

            }
        }
        LogUtils.debug(TAG, "url=" + url);
        // Answers are added as top-level fields next to the company or session fields, for example
        // "answer3": "2".
        fillReportJson(answerMap, jsonObject);
        LogUtils.debug(TAG, "jo参数jo=" + jsonObject.toString());
        if (presenter == null) {
            presenter = new QuestionTypePresenter();
        }

        ((QuestionTypePresenter) presenter).sendQuestionResult(url, jsonObject, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (reportLoadingDialog != null) {
                    reportLoadingDialog.dismiss();
                }
                NewPandaResultResponse response = (NewPandaResultResponse) baseResponse;
                String code = response.getResultCode();
                // A non-"0" code closes the dialog but records nothing, so the part can be
                // uploaded again on a later pass.
                if ("0".equals(code)) {
                    // Part A succeeds only when data is present: the session id is saved to
                    // preferences and the field before 4134 opens the report.
                    if (index == 13) {
                        if (response.getData() != null) {
                            String sessionid = response.getData().getSession_id();
                            LogUtils.debug(TAG, "sessionid=" + sessionid);
                            SharedPreferencesUtil.setStringData(NewPandaAnswerQuestionActivity.this,
                                    "AnswerSessionId6", sessionid);
                            SharedPreferencesUtil.setStringData(NewPandaAnswerQuestionActivity.this,
                                    "CurrentReportType_6", "reportA");
                            currentReportType = "reportA";
                            sessionId = sessionid;
                            handler.sendEmptyMessage(4134);
                        }
                    } else if (index == 29) {
                        SharedPreferencesUtil.setStringData(NewPandaAnswerQuestionActivity.this,
                                "CurrentReportType_6", "ReportB");
                        currentReportType = "ReportB";
                        handler.sendEmptyMessage(4148);
                    } else if (index == 41) {
                        SharedPreferencesUtil.setStringData(NewPandaAnswerQuestionActivity.this,
                                "CurrentReportType_6", "ReportC");
                        currentReportType = "ReportC";
                        handler.sendEmptyMessage(4149);
                    } else if (index > 41) {
                        SharedPreferencesUtil.setStringData(NewPandaAnswerQuestionActivity.this,
                                "CurrentReportType_6", "ReportD");
                        currentReportType = "ReportD";
                        handler.sendEmptyMessage(4135);
                    }
                }

            }

            // Failure shows a toast and leaves currentReportType unchanged.
            @Override
            public void onError(String error) {
                LogUtils.debug(TAG, "failCallback=" + error);
                ToastUtils.showShortToast(getBaseContext(), getString(R.string.error_data_wrong_panda));
                if (reportLoadingDialog != null) {
                    reportLoadingDialog.dismiss();
                }
            }

        });
    }


    /**
     * Copies every answer into the request body. A key already set, such as company_type, would be
     * replaced by an answer with the same key.
     */
    private void fillReportJson(Map<String, String> answerMap, JSONObject jsonObject) {
        for (Map.Entry<String, String> entry : answerMap.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
            LogUtils.debug(TAG, "aReportAnswerMap startupCommitAnswer key= " + entry.getKey() + " and value= " + entry.getValue());
        }
    }

    /**
     * Refreshes companyItems from the server. A non-null updateState also opens the list through
     * 4145. An empty result keeps the previous items and does not open the list.
     */
    private void loadCompanyList(final String updateState) {
        if (companyRequest == null) {
            companyRequest = new CompanyRequest();
        }

        companyRequest.getCompanyList(null, null, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                loadingDialog2.dismiss();
                CompanyManagerResponse mCompanyManagerResponse = (CompanyManagerResponse) baseResponse;
                // Both a null response and a non-"0" code are ignored silently.
                if (mCompanyManagerResponse != null && "0".equals(mCompanyManagerResponse.getResultCode())) {
                    if (mCompanyManagerResponse.getData() != null && mCompanyManagerResponse.getData().size() > 0) {
                        companyItems.clear();
                        companyItems.addAll(mCompanyManagerResponse.getData());
                        // initExtra passes null, so the first load only caches the companies.
                        if (!TextUtils.isEmpty(updateState)) {
                            handler.sendEmptyMessage(4145);
                        }
                    }

                }
            }

            @Override
            public void onError(String error) {
                loadingDialog2.dismiss();
                ToastUtils.showShortToast(getBaseContext(), getString(R.string.error_data_wrong_panda));
            }
        });
    }


    /**
     * Adds a company with the chosen type and name. On success 4147 reloads the list and reopens
     * it so the new company can be picked.
     */
    private void submitCompany(String type, String companyName) {
        if (companyRequest == null) {
            companyRequest = new CompanyRequest();
        }
        loadingDialog2.show();

        companyRequest.addCompany2(new String[]{"type", "name"}, new String[]{type, companyName}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                loadingDialog2.dismiss();
                String code = baseResponse.getResultCode();
                // A non-"0" code closes the dialog without a message.
                if ("0".equals(code)) {
                    handler.sendEmptyMessage(4147);
                }

            }

            @Override
            public void onError(String error) {
                loadingDialog2.dismiss();
                ToastUtils.showShortToast(getBaseContext(), getString(R.string.error_data_wrong_panda));
            }
        });
    }


}
