/*
 * Runs a fixed 52-screen questionnaire inside a custom view. Questions come from the presenter or
 * the local question database and are shown one at a time in a RecyclerView, as a single-choice,
 * multi-choice or text-input adapter. Each answer goes into a 52-slot list, answerBeans, at the
 * slot for its question type minus one. Each accepted Next saves that list and a resume marker
 * through SharedPreferencesHelper, so onNextQuestion can continue where the user left off. At
 * fixed positions Next asks the presenter for a report over a range of answers, either directly or
 * after the user confirms a loading dialog in onResult. When select_type is "2", questions 19 to
 * 26 share one screen of eight inputs, kept in a separate preferences file.
 */
package com.melsator.furturemap_2.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.AnswerContract;
import com.melsator.furturemap_2.model.bean.AnswerQusetionBean;
import com.melsator.furturemap_2.model.bean.QuestionBean;
import com.melsator.furturemap_2.model.bean.QuestionContent;
import com.melsator.furturemap_2.model.bean.QuestionEdit;
import com.melsator.furturemap_2.model.bean.QustionInfo;
import com.melsator.furturemap_2.model.bean.RadioChoose;
import com.melsator.furturemap_2.model.bean.ReportQuestionData;
import com.melsator.furturemap_2.model.bean.ReportReultA;
import com.melsator.furturemap_2.model.bean.ReportReultD;
import com.melsator.furturemap_2.model.db.QustionDBManager;
import com.melsator.furturemap_2.model.db.SharedPreferencesHelper;
import com.melsator.furturemap_2.model.db.SharedPreferencesUtil;
import com.melsator.furturemap_2.ui.activitys.MainViewActivity;
import com.melsator.furturemap_2.ui.activitys.NewReportAActivity;
import com.melsator.furturemap_2.ui.activitys.NewReportBActivity;
import com.melsator.furturemap_2.ui.activitys.QusetionAnswerActivity;
import com.melsator.furturemap_2.ui.adapters.QuestionAdapter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.util.StringUtils;
import com.melsator.furturemap_2.util.TokenUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.CommonLoadingDialog;
import com.melsator.furturemap_2.widget.ConfirmDialog;
import com.melsator.furturemap_2.widget.FanShuRecyclerview;
import com.melsator.furturemap_2.widget.FirstMbaDialog;
import com.melsator.furturemap_2.widget.MarqueeText;
import com.melsator.furturemap_2.widget.MbaDialog;
import com.melsator.furturemap_2.widget.RecerlyViewScrollview;
import com.melsator.furturemap_2.widget.RecycleViewDivider;
import com.melsator.furturemap_2.widget.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QusetionAnswerView extends RootView<AnswerContract.Presenter> implements View.OnClickListener, AnswerContract.AnswerView, ConfirmDialog.OnConfirmListener, CommonLoadingDialog.LoadingCallback {

    private TextView numberText;
    /**
     * Cached question rows from QustionDBManager. showQuestion reloads them on every call, and the
     * two find methods scan them.
     */
    private List<QustionInfo> dbQuestions;
    private List<QuestionContent> questionContents;
    private Animation slideAnimation;
    private RecerlyViewScrollview animScrollView;
    private QuestionContent currentQuestion;
    /**
     * One chosen flag per option of the current choice question. It backs the adapter built by
     * createChoiceAdapter; the select listeners change these flags, then refresh the adapter.
     */
    private List<RadioChoose> radioChoices;
    /**
     * The eight values of the merged 19-to-26 screen. initViews sizes it to eight empty strings;
     * entry i belongs to answer slot 18 + i and to entry i of the list saved in "reporteghit".
     */
    private List<String> inputValues;
    /**
     * Input A and B restored from a saved answer. showQuestion clears them, then refills them only
     * when it restores a slot.
     */
    private String firstAnswer = "";
    private String secondAnswer = "";
    private String mbaContent = "";
    /**
     * Input A and B typed on the current screen. The text listener prefers these over the restored
     * values when it builds pendingAnswer.
     */
    private String firstInputValue = "";
    private String secondInputValue = "";
    private MarqueeText titleText;
    private FanShuRecyclerview contentRecycler;
    private TextView questionTitleView;
    private TextView hiddenTitleView;
    private Button upButton;
    private Button nextButton;
    private MbaDialog mbaDialog;
    private FirstMbaDialog guideDialog;
    private QuestionAdapter questionAdapter;
    private ConfirmDialog tipDialog;
    private int selectedUnit = 0;
    private ArrayList<QuestionEdit> editList;
    private ArrayList<String> editValues;
    private FragmentManager fragmentManager;
    private RelativeLayout hiddenLayout;
    private CheckBox upDownCheckBox;
    private int answerType;
    private int questionId, questionType;
    private float weight = 0;
    /**
     * questionIndex is the zero-based position of the current screen. nextQuestionId is the branch
     * target taken from the chosen option of question type 1 or 2, and 0 otherwise; while it is
     * non-zero, forward navigation loads fresh content instead of a saved answer.
     */
    private int questionIndex = 0, nextQuestionId = 0;
    private String answerText = "";
    /**
     * Gate for the Next button. Choosing an option, entering valid text, restoring an answered
     * screen, or a failed request or network check sets it true; an accepted Next sets it false
     * again.
     */
    private boolean canGoNext = false;
    private int selectedPosition = 0;
    /**
     * Per-option selection restored from a saved answer, with -1 for unselected options.
     * createChoiceAdapter reads it once, then clears it and sets it to null.
     */
    private List<Integer> selectedIndexes;
    /**
     * The answer the text-input listener builds as the user types. Next writes it into answerBeans
     * only while hasEditInput is true.
     */
    private AnswerQusetionBean pendingAnswer;
    /**
     * Direction of the last showQuestion call. The text listener uses it to read the saved answer
     * from slot index (forward) or index - 1 (backward).
     */
    private boolean isForward;
    private CommonLoadingDialog reportDialog;
    /**
     * One AnswerQusetionBean per question, indexed by question type minus one. It is persisted
     * under "pathprogress" on each accepted Next and reloaded by onNextQuestion.
     */
    private List<AnswerQusetionBean> answerBeans;
    /**
     * True while the last text change on an input screen was non-empty. It tells Next to commit
     * pendingAnswer.
     */
    private boolean hasEditInput = false;
    private TextView questionMarkView;
    /**
     * The resume marker written to "questionnonow". showQuestion sets it to the one-based type of
     * the screen it shows, so after Next on position 5 (type 6) it holds 6, and resuming calls
     * showQuestion(6, true), the screen that follows the saved answer.
     */
    private int savedIndex = 0;
    /**
     * False until the first showQuestion call, so the first screen appears without the slide-in
     * animation.
     */
    private boolean initialized = false;
    /**
     * Set once server questions arrive, so onNextQuestion does not also show the first question
     * from the local cache.
     */
    private boolean dataLoaded = false;
    private List<ReportQuestionData> reportDataList;
    private LinearLayout topLayout;
    private ImageView questionMarkIcon;
    private ShareDialog sharePanel;

    public QusetionAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(AnswerContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter, so no view can be
        // wired without one.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorMessage) {
        // Turning the gate back on lets the user press Next again to retry after the server call
        // fails.
        canGoNext = true;
        Toast.makeText(context, "访问服务器失败，请稍等..", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showQuestions(List<QuestionContent> questions) {
        // A null list is ignored; in that case the screen is left to onNextQuestion or
        // onLoadError.
        if (questions != null) {
            dataLoaded = true;
            questionTitleView.setVisibility(View.VISIBLE);
            // Cached rows are loaded before the loop; showQuestion reloads them anyway before each
            // lookup.
            dbQuestions = QustionDBManager.getInstance(context).getAll();
            questionContents = new ArrayList<>();
            for (int i = 0; i < questions.size(); i++) {
                QustionInfo info = new QustionInfo();
                // The task key is the list position, and each question's type and id are parsed as
                // integers, so a non-numeric value throws NumberFormatException here. The whole
                // question is stored as JSON, and showQuestion parses it back into a
                // QuestionContent.
                info.setTaskKey(i + "");
                info.setType(Integer.parseInt(questions.get(i).getType()));
                info.setQuesid(Integer.parseInt(questions.get(i).getQuestion_id()));

                String json = JSON.toJSONString(questions.get(i));
                info.setContent(json);

                // replace writes each row into the local database, so later sessions and
                // onLoadError can work offline from this cache.
                QustionDBManager.getInstance(context).replace(info);
            }
            LogUtils.info("tag", "size:" + questions.size());
            questionContents.addAll(questions);

            // Only a fresh start, or a saved marker of 0, shows the first question here; any other
            // saved marker is resumed by onNextQuestion.
            if (!SharedPreferencesHelper.getInstance().contains("questionnonow")) {
                showQuestion(0, true);

            } else {

                // Integer.valueOf throws if the stored marker is not numeric.
                savedIndex = Integer.valueOf(SharedPreferencesHelper.getInstance().get("questionnonow"));
                if (savedIndex == 0) {
                    showQuestion(0, true);
                }
            }
        }
    }

    @Override
    public void reportLeaveCount() {
        // Sends an analytics event with the current zero-based screen position and the user's
        // token, through the analytics library's onEvent call.
        Map map = new HashMap();
        map.put("number", "" + questionIndex);
        map.put("用户token", TokenUtils.loadTokens(context).getToken());
        MobclickAgent.onEvent(context, "leave_question_number", map);
        LogUtils.debug("umneg", "已发送");
    }

    @Override
    public void onNextQuestion() {
        LogUtils.info("QusetionAnswerView", "下一题");

        // Saved progress exists: the stored marker becomes the current position, and the saved
        // answer list replaces the placeholder slots.
        if (SharedPreferencesHelper.getInstance().contains("questionnonow")) {

            savedIndex = Integer.valueOf(SharedPreferencesHelper.getInstance().get("questionnonow"));
            questionIndex = savedIndex;
            LogUtils.debug("QusetionAnswerView", "DataList：" + SharedPreferencesHelper.getInstance().getDataList("pathprogress").size() + "ap:" + savedIndex);
            answerBeans = Collections.synchronizedList(new ArrayList<>());
            answerBeans = SharedPreferencesHelper.getInstance().getDataList("pathprogress");
            // A marker of 52 means the last screen was passed. All stored progress, the whole
            // helper store and the report flags are erased, and the user goes back to the main
            // activity.
            if (questionIndex == 52) {
                LogUtils.info("tag", "删除了吗");
                questionIndex = 0;
                //清除答题记录
                SharedPreferencesHelper.getInstance().remove("pathprogress");
                SharedPreferencesHelper.getInstance().remove("questionnonow");
                // clear() runs after the two targeted removes and wipes every key the helper
                // holds, not only the two progress keys.
                SharedPreferencesHelper.getInstance().clear();
                StringUtils.clearReportFlag(context);
                context.startActivity(new Intent(context, MainViewActivity.class));
                if (context instanceof QusetionAnswerActivity) {
                    ((QusetionAnswerActivity) context).finish();
                }
            } else {
                showQuestion(savedIndex, true);
            }
        } else {
            // No saved progress: the local cache is read so a first question can still be shown
            // without server data.
            dbQuestions = QustionDBManager.getInstance(context).getAll();
            LogUtils.debug("QusetionAnswerView", "isgetdata" + dataLoaded + dbQuestions.size());
            // Skipped when showQuestions has already run, which prevents showing question 0 twice;
            // an empty cache leaves the screen blank.
            if (!dataLoaded) {
                if (dbQuestions.size() > 0) {
                    showQuestion(0, true);
                }
            }

        }
    }

    @Override
    public void onLoadError(String errorMsg) {
        // Broadcasts the "sendmissdialog" action before falling back to the local question cache.
        Intent intent = new Intent();
        intent.setAction("sendmissdialog");
        context.sendBroadcast(intent);
        LogUtils.info("QusetionAnswerView", "errordata");
        // With no cached rows there is nothing to show, so only a toast appears; otherwise the
        // same resume rule as showQuestions applies.
        dbQuestions = QustionDBManager.getInstance(context).getAll();
        LogUtils.info("QusetionAnswerView", "errordata" + dbQuestions.size());
        if (dbQuestions.size() == 0) {
            Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
        } else {
            if (!SharedPreferencesHelper.getInstance().contains("questionnonow")) {
                LogUtils.info("QusetionAnswerView", "errordata2");
                showQuestion(0, true);
            } else {
                LogUtils.info("QusetionAnswerView", "errordata3");
                savedIndex = Integer.valueOf(SharedPreferencesHelper.getInstance().get("questionnonow"));
                if (savedIndex == 0) {
                    showQuestion(0, true);
                }
            }
        }
    }

    @Override
    public void onReportAReady(List<ReportReultA> reportReult, String url, String sessionId) {
        // The session id is saved here because onReportDReady receives none and reads it back from
        // this key.
        SharedPreferencesUtil.setStringData(context, "AnswerSessionId6", sessionId);
        Intent intent = new Intent(context, NewReportAActivity.class);
        intent.putExtra("inType", "answer");
        intent.putExtra("session_ids", sessionId);
        context.startActivity(intent);
    }

    @Override
    public void onReportDReady(List<ReportReultD> reportReultD) {
        // Reads the session id that onReportAReady stored, so this only has a value after an A
        // report has arrived at least once.
        String sessionId = SharedPreferencesUtil.getStringData(context, "AnswerSessionId6");
        Intent intent = new Intent(context, NewReportBActivity.class);
        intent.putExtra("inType", "answer");
        intent.putExtra("session_ids", sessionId);
        context.startActivity(intent);
    }

    @Override
    public void setFragmentManager(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    @Override
    protected View getLayout() {
        // Inflates the questionnaire layout with this view as its parent.
        return inflate(context, R.layout.activity_qusetion_answer_view, this);
    }

    private void setDateSharedPreferences(List<ReportQuestionData> reportQuestionDatas) {
        // Saves the merged-screen values as a Gson JSON array in the "reporteghit" preferences
        // file.
        SharedPreferences share = context.getSharedPreferences("reporteghit", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // A null or empty list writes nothing, so any earlier saved values stay in place.
        if (reportQuestionDatas != null && reportQuestionDatas.size() > 0) {
            LogUtils.debug("QusetionAnswerView", "保存");
            editor = share.edit();//获取编辑器
            Gson gson = new Gson();
            String userListJson = gson.toJson(reportQuestionDatas);
            LogUtils.debug("Qusetion", "" + userListJson);
            // clear() drops every key in the file before the new array is written, so the file
            // holds only this one entry.
            editor.clear();
            editor.putString("reporteghit", userListJson);
            editor.commit();//提交修改
        }
    }

    private List<ReportQuestionData> getdatas() {
        // Returns an empty list when nothing was saved; otherwise Gson rebuilds the list from the
        // stored JSON through a TypeToken for the generic type.
        List<ReportQuestionData> reportQuestionDatas = Collections.synchronizedList(new ArrayList<ReportQuestionData>());
        SharedPreferences sharePreferences = context.getSharedPreferences("reporteghit", Context.MODE_PRIVATE);
        String getjson = sharePreferences.getString("reporteghit", null);
        LogUtils.debug("Qus", getjson);
        if (getjson != null) {
            Gson gson = new Gson();
            reportQuestionDatas = gson.fromJson(getjson, new TypeToken<List<ReportQuestionData>>() {
            }.getType());
            return reportQuestionDatas;
        } else {
            return reportQuestionDatas;
        }
    }

    @Override
    protected void initViews() {
        // Reset so that the first showQuestion after view setup skips the slide-in animation.
        initialized = false;
        numberText = (TextView) findViewById(R.id.show_number_iv);
        titleText = (MarqueeText) findViewById(R.id.center_title_tv);
        titleText.setText(context.getString(R.string.app_name));
        animScrollView = (RecerlyViewScrollview) findViewById(R.id.anim_lin);
        questionMarkView = (TextView) findViewById(R.id.question_mark_mba);
        contentRecycler = (FanShuRecyclerview) findViewById(R.id.question_content_recycler);
        questionTitleView = (TextView) findViewById(R.id.normal_question_title);
        hiddenTitleView = (TextView) findViewById(R.id.normal_question_title_gone);
        upButton = (Button) findViewById(R.id.btn_up);
        nextButton = (Button) findViewById(R.id.btn_next);
        hiddenLayout = (RelativeLayout) findViewById(R.id.ques_2_gone);
        upDownCheckBox = (CheckBox) findViewById(R.id.checkbox_up_dowm);
        topLayout = (LinearLayout) findViewById(R.id.topview);
        // Top padding equal to the status bar height keeps the header below the status bar.
        topLayout.setPadding(0, AppUtils.statusBarHeight, 0, 0);
        questionMarkIcon = (ImageView) findViewById(R.id.question_mark);
        findViewById(R.id.back).setOnClickListener(this);
        questionMarkIcon.setOnClickListener(this);
        // First-time guide dialog. Tapping its icon saves isFirstaction = false in "sharesaction",
        // and showQuestion checks that flag before showing the guide again.
        guideDialog = new FirstMbaDialog(context, R.style.Dialog, new FirstMbaDialog.FirstMbaCallback() {

            @Override
            public void onIconClick() {
                SharedPreferences share = context.getSharedPreferences("sharesaction", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();
                editor.putBoolean("isFirstaction", false);
                editor.commit();
                guideDialog.dismiss();
            }
        });
        questionMarkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new explanation dialog is built on each tap, using mbaContent as it is at that
                // moment, so it always shows the current question's text.
                mbaDialog = new MbaDialog(context, R.style.dialog, new MbaDialog.MbaCallback() {
                    @Override
                    public void onConfirm() {
                        mbaDialog.dismiss();
                    }
                }, mbaContent);
                mbaDialog.show();
                DialogUtils.applyMediumSize(mbaDialog, context);
            }
        });
        upDownCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtils.info("isChecked", b + "k:" + mbaContent);
                // The hidden panel, whose title holds mbaContent, opens only while the box is
                // checked and the question has explanation text.
                if (b) {
                    if (!TextUtils.isEmpty(mbaContent)) {
                        hiddenLayout.setVisibility(View.VISIBLE);
                    } else {
                        hiddenLayout.setVisibility(View.GONE);
                    }
                } else {
                    hiddenLayout.setVisibility(View.GONE);
                }
            }
        });
        nextButton.setOnClickListener(this);
        upButton.setOnClickListener(this);
        contentRecycler = (FanShuRecyclerview) findViewById(R.id.question_content_recycler);
        setupRecycler();
        // Initial state before any question loads: 52 placeholder answers whose question content
        // stays null, so showQuestion treats each slot as unanswered and loads it from the cache.
        dbQuestions = Collections.synchronizedList(new ArrayList<>());
        answerBeans = Collections.synchronizedList(new ArrayList<>());
        for (int i = 0; i < 52; i++) {
            AnswerQusetionBean answerQusetionBean = new AnswerQusetionBean();
            answerQusetionBean.setPosition(0);
            answerQusetionBean.setAnsweiposition(0);
            answerBeans.add(answerQusetionBean);
        }
        inputValues = Collections.synchronizedList(new ArrayList<>());
        // Eight empty inputs for the merged 19-to-26 screen, so createUnitAdapter can read entries
        // 0 to 7 before anything is typed.
        for (int i = 0; i < 8; i++) {
            inputValues.add("");
        }
        reportDataList = new ArrayList<>();
        sharePanel = new ShareDialog();
        sharePanel.createDialog(context);
        // The share panel offers two share targets; both open the same page through WeChatShare.
        sharePanel.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                String webpageUrl = "http://h5.app.example/WXShare/Html/WXShare.html";

                // The last argument selects the share target: 0 here, with a description.
                WeChatShare.shareWebpage(webpageUrl, getResources().getString(R.string.share_friend_title), getResources().getString(R.string.share_friend_description), context, 0);
            }

            @Override
            public void onCircleShare() {
                String webpageUrl = "http://h5.app.example/WXShare/Html/WXShare.html";

                // Target 1 is shared with an empty description.
                WeChatShare.shareWebpage(webpageUrl, getResources().getString(R.string.share_friend_title), "", context, 1);

            }
        });

    }

    /**
     * Returns the first cached row whose question id matches, or null if none does. showQuestion
     * calls getContent on the result directly, so the id must exist in the cache.
     */
    public QustionInfo findInfoByQuestionId(int questionId) {
        QustionInfo result = null;
        for (QustionInfo questionInfo : dbQuestions) {
            Log.i("tag", "" + questionInfo.getContent() + ":" + questionInfo.getTaskKey());
            if (questionId == questionInfo.getQuesid()) {
                result = questionInfo;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first cached row with the given type, or null. showQuestion asks for type index
     * + 1, so screen position n needs a cached row of type n + 1.
     */
    public QustionInfo findInfoByType(int typeid) {
        QustionInfo result = null;
        for (QustionInfo questionInfo : dbQuestions) {
            Log.i("tag", "" + questionInfo.getContent() + ":" + questionInfo.getTaskKey());
            if (typeid == questionInfo.getType()) {
                result = questionInfo;
                break;
            }
        }
        return result;
    }

    /**
     * Renders screen index. When forward, it restores slot index if answered, or loads fresh
     * content. When backward, callers pass the position before a post-decrement, so slot index - 1
     * is the screen being returned to.
     */
    private void showQuestion(int index, boolean forward) {
        // Per-screen input state is cleared so values from the previous question cannot leak into
        // this one.
        hiddenLayout.setVisibility(View.GONE);
        firstAnswer = "";
        secondAnswer = "";
        firstInputValue = "";
        secondInputValue = "";
        this.isForward = forward;
        /*加载动画*/
        slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
        // The slide-in runs only after the first screen and never for position 0.
        if (initialized) {
            if (index > 0) {
                LogUtils.debug("QusetionAnswerView", "第一次就动画" + index);
                animScrollView.setAnimation(slideAnimation);
            }
        }
        initialized = true;
        // Starts empty on every call; only a restored answer fills it.
        selectedIndexes = new ArrayList<>();
        dbQuestions = QustionDBManager.getInstance(context).getAll();
        // Forward navigation: content comes from the cache when the slot is empty or a branch
        // target is pending, and from the saved answer otherwise.
        if (forward) {
            if (answerBeans.get(index).getQuestionContent() == null || nextQuestionId != 0) {
                if (index == 0) {
                    // Positions 0, 1 and 2 differ: position 0 is the type 1 question, positions 1
                    // and 2 follow the branch id stored in the previous answer, and later
                    // positions map to type index + 1.
                    currentQuestion = JSONObject.parseObject(findInfoByType(1).getContent(), QuestionContent.class);
                } else if (index == 1 || index == 2) {
                    LogUtils.info("QusetionAnswerView", "下一道题2");
                    // Reads the branch id through questionIndex - 1, so callers set questionIndex
                    // to index before calling. For example, Next sets questionIndex to 1 and then
                    // calls showQuestion(1, true), which reads slot 0.
                    currentQuestion = JSONObject.parseObject(findInfoByQuestionId(answerBeans.get(questionIndex - 1).getNextselectposition()).getContent(), QuestionContent.class);
                } else {
                    LogUtils.info("QusetionAnswerView", "下一道题");
                    currentQuestion = JSONObject.parseObject(findInfoByType(index + 1).getContent(), QuestionContent.class);
                }
            } else {
                // Restores an answered screen: its stored content, chosen position and text
                // inputs. The gate is opened because the answer already exists.
                currentQuestion = answerBeans.get(index).getQuestionContent();
                selectedPosition = answerBeans.get(index).getPosition();
                firstAnswer = answerBeans.get(index).getAnswer_inputA();
                secondAnswer = answerBeans.get(index).getAnswer_inputB();
                // Restoring position 19 in merged mode sets questionIndex to 18 and refills the
                // eight inputs from "reporteghit". This keeps the merged screen's values in step
                // with the stored list.
                if (TokenUtils.loadTokens(context).getSelect_type().equals("2") && index == 19) {
                    LogUtils.info("QusetionAnswerView", "不为空");
                    questionIndex = 18;
                    reportDataList = getdatas();
                    for (int i = 0; i < reportDataList.size(); i++) {
                        inputValues.set(i, reportDataList.get(i).getData());
                    }
                } else {
                    LogUtils.info("QusetionAnswerView", "为空");
                }
                LogUtils.info("QusetionAnswerView", "进入");
                canGoNext = true;
            }
        } else {
            // Backward: the saved answer in slot index - 1 is reused as is. For example, pressing
            // Up at position 5 calls showQuestion(5, false), sets questionIndex to 4, and restores
            // slot 4.
            currentQuestion = answerBeans.get(index - 1).getQuestionContent();
            selectedPosition = answerBeans.get(index - 1).getPosition();
            firstAnswer = answerBeans.get(index - 1).getAnswer_inputA();
            secondAnswer = answerBeans.get(index - 1).getAnswer_inputB();
            // Any backward step landing inside 19 to 26 in merged mode refills the eight inputs,
            // because they all belong to the one merged screen.
            if (TokenUtils.loadTokens(context).getSelect_type().equals("2") && index >= 19 && index <= 26) {
                LogUtils.debug("QusetionAnswerView", "you");
                reportDataList = getdatas();
                for (int i = 0; i < reportDataList.size(); i++) {
                    inputValues.set(i, reportDataList.get(i).getData());
                }

            } else {
                LogUtils.debug("QusetionAnswerView", "meiyou");
            }
            // A screen that is returned to was answered before, so Next is allowed right away.
            canGoNext = true;
        }

        LogUtils.info("tags", JSON.toJSONString(currentQuestion).toString() + index);
        // Id, type and answer type are parsed from strings, so non-numeric values throw here.
        questionId = Integer.parseInt(currentQuestion.getQuestion_id());
        questionType = Integer.parseInt(currentQuestion.getType());
        // The resume marker tracks the one-based type of the screen shown, not its zero-based
        // position.
        savedIndex = questionType;

        Log.i("tag", ":tiltel:" + currentQuestion.getContent());
        String quesionContent = currentQuestion.getContent();

        // The help icon is visible only for questions with explanation text. The first such
        // question also opens the guide until the user dismisses it through its icon.
        mbaContent = currentQuestion.getMBA_Content();
        if(!TextUtils.isEmpty(mbaContent)){
            if (mbaContent.length() > 0) {
                SharedPreferences share = context.getSharedPreferences("sharesaction", Context.MODE_PRIVATE);
                Boolean isFirst = share.getBoolean("isFirstaction", true);
                if (isFirst) {
                    guideDialog.show();
                    DialogUtils.applyFullScreenSize(guideDialog, context);
                }
                questionMarkView.setVisibility(View.VISIBLE);
            } else {
                questionMarkView.setVisibility(View.INVISIBLE);
            }
        } else {
            questionMarkView.setVisibility(View.INVISIBLE);
        }



        answerType = Integer.parseInt(currentQuestion.getAnswer_type());
        questionTitleView.setText(quesionContent);
        hiddenTitleView.setText(mbaContent);
        Log.i("tag", "answerType" + answerType);
        // The merged screen shows "19～26 / 52" as its counter; every other screen shows "type /
        // 52".
        if (TokenUtils.loadTokens(context).getSelect_type().equals("2") && questionType == 19) {
            numberText.setText(questionType + "～26 / 52");
        } else {
            numberText.setText(questionType + " / 52");
        }
        // Answer type 1 is single choice. A restored answer copies its selection, and forward is
        // set to false so the adapter opens in history mode, because isHistory is !forward.
        if (answerType == 1) {
            if (forward) {
                // This is the same restore condition as the content check above, so the selection
                // is copied only when the content was restored too.
                if (answerBeans.get(index).getQuestionContent() != null && nextQuestionId == 0) {
                    selectedIndexes.addAll(answerBeans.get(index).getmListSelection());
                    forward = false;
                }
            } else {
                selectedIndexes.addAll(answerBeans.get(index - 1).getmListSelection());
            }

            Log.i("tag", "");
            // Built after selectedIndexes is filled, because createChoiceAdapter reads it and then
            // discards it.
            questionAdapter = createChoiceAdapter(currentQuestion.getOption(), !forward, selectedPosition);
            contentRecycler.setAdapter(questionAdapter);
            // One entry per option, -1 meaning unselected; a choice writes the option's own index
            // into its entry.
            final List<Integer> mListSelection = new ArrayList<Integer>();
            for (int i = 0; i < currentQuestion.getOption().size(); i++) {
                mListSelection.add(-1);
            }
            if (answerType == 1) {
                questionAdapter.setItemSelectListener(new QuestionAdapter.ItemSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        // Only question types 1 and 2 branch: the chosen option's next_question_id
                        // becomes the pending target. Later types reset it to 0.
                        if (questionType <= 2) {
                            nextQuestionId = Integer.parseInt(currentQuestion.getOption().get(position).getNext_question_id());
                        } else {
                            nextQuestionId = 0;
                        }
                        canGoNext = true;
                        nextButton.setClickable(true);
                        AnswerQusetionBean answerQusetionBean = new AnswerQusetionBean();
                        answerQusetionBean.setAnswereg(currentQuestion.getOption().get(position).getValue());
                        answerQusetionBean.setQuestionContent(currentQuestion);
                        answerQusetionBean.setPosition(position);
                        answerQusetionBean.setAnsweiposition(index + 1);
                        for (int i = 0; i < currentQuestion.getOption().size(); i++) {
                            if (i == position) {
                                mListSelection.set(position, position);
                            } else {
                                mListSelection.set(i, -1);
                            }

                        }
                        answerQusetionBean.setmListSelection(mListSelection);
                        answerQusetionBean.setNextselectposition(nextQuestionId);
                        // The answer is stored under questionType - 1 with the chosen position,
                        // the selection list and the branch target, which the position 1 and 2
                        // lookups read later.
                        answerBeans.set(questionType - 1, answerQusetionBean);
                        // selectChoice keeps the flags radio-like; choosing the option that is
                        // already chosen changes nothing.
                        if (!radioChoices.get(position).isChoose()) {
                            selectChoice(position);
                        }

                    }
                });
            } else {
                questionAdapter.setItemSelectListener(new QuestionAdapter.ItemSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        if (!radioChoices.get(position).isChoose()) {
                            selectChoice(position);
                        }

                    }
                });
            }

        } else if (answerType == 2) {
            // Answer type 2 is multi choice. A restored answer brings back both its per-option
            // selection and its joined answer text, and switches the adapter to history mode.
            if (forward) {
                if (answerBeans.get(index).getQuestionContent() != null && nextQuestionId == 0) {
                    selectedIndexes.addAll(answerBeans.get(index).getmListSelection());
                    answerText = answerBeans.get(index).getAnswereg();
                    forward = false;
                }
            } else {
                LogUtils.debug("QusetionAnswerView", "历史" + answerBeans.get(index - 1).getAnswereg() + "size:" + answerBeans.get(index - 1).getmListSelection().size());
                selectedIndexes.addAll(answerBeans.get(index - 1).getmListSelection());
                answerText = answerBeans.get(index - 1).getAnswereg();
            }
            // The selection list is seeded from the restored indexes, so earlier choices stay
            // marked when more options are toggled.
            final List<Integer> mListSelection = new ArrayList<Integer>();
            for (int i = 0; i < currentQuestion.getOption().size(); i++) {
                mListSelection.add(-1);
            }
            // Entry i is copied to option i, so the restored list must not be longer than the
            // option list.
            if (selectedIndexes != null) {
                for (int i = 0; i < selectedIndexes.size(); i++) {
                    mListSelection.set(i, selectedIndexes.get(i));
                }
            }
            // The slow item animator is set before the adapter is attached.
            questionAdapter = createChoiceAdapter(currentQuestion.getOption(), forward ? false : true, selectedPosition);
            setupAnimator();

            contentRecycler.setAdapter(questionAdapter);
            for (int i = 0; i < currentQuestion.getOption().size(); i++) {
                LogUtils.debug("QusetionAnswerView", "" + currentQuestion.getOption().get(i).getValue());
            }

            questionAdapter.setItemSelectListener(new QuestionAdapter.ItemSelectListener() {
                @Override
                public void onSelect(int position) {
                    String stringBuffer = "";
                    if (questionType <= 2) {
                        nextQuestionId = Integer.parseInt(currentQuestion.getOption().get(position).getNext_question_id());
                    } else {
                        nextQuestionId = 0;
                    }


                    // Tapping toggles the option. The answer text is then rebuilt from the option
                    // values in one of two ways, depending on the question type.
                    if (radioChoices.get(position).isChoose()) {
                        radioChoices.get(position).setChoose(false);
                        mListSelection.set(position, -1);
                        LogUtils.info("QusetionAnswerView", "stringBuffer:ture" + currentQuestion.getOption().get(position).getValue());

                        answerText = answerText.trim();
                        // Type 4 keeps whole values separated by spaces. Removing "Y" from "X Y"
                        // matches the longer " Y" first, leaving "X"; when the text is no longer
                        // than the value, the value alone is removed.
                        if (questionType == 4) {
                            if (answerText.length() > currentQuestion.getOption().get(position).getValue().length()) {
                                answerText = answerText.replace(" " + currentQuestion.getOption().get(position).getValue(), "").trim();
                                answerText = answerText.replace(currentQuestion.getOption().get(position).getValue(), "").trim();
                            } else {
                                answerText = answerText.replace(currentQuestion.getOption().get(position).getValue(), "").trim();
                            }
                            stringBuffer = answerText;

                        } else {
                            // Other types treat each value as characters. Deselecting "B" from "A
                            // B C" gives "AC" once spaces are removed; the loop then rebuilds " A
                            // C", trimmed later to "A C".
                            answerText = answerText.replace(currentQuestion.getOption().get(position).getValue(), "").replace(" ", "").trim();
                            answerText = StringUtils.removeDuplicateChars(answerText);
                            for (int chac = 0; chac < answerText.length(); chac++) {
                                stringBuffer = stringBuffer + " " + answerText.charAt(chac);
                            }
                        }
                        LogUtils.info("QusetionAnswerView", "radiotetx::" + stringBuffer + "长度：" + answerText.length());
                    } else {
                        // Selecting appends the value. For type 4 it is added as a new
                        // space-separated word.
                        radioChoices.get(position).setChoose(true);
                        mListSelection.set(position, position);
                        LogUtils.info("QusetionAnswerView", "stringBuffer:" + answerText);
                        if (questionType == 4) {
                            answerText = answerText + " " + currentQuestion.getOption().get(position).getValue().trim();
                            stringBuffer = answerText;
                        } else {
                            // Selecting "C" with "A B" gives "ABC" after spaces are removed.
                            // StringUtils.removeDuplicateChars is applied, and the loop rebuilds
                            // it as "A B C".
                            answerText = (answerText + currentQuestion.getOption().get(position).getValue().trim()).replace(" ", "");
                            answerText = StringUtils.removeDuplicateChars(answerText);

                            for (int chac = 0; chac < answerText.length(); chac++) {
                                stringBuffer = stringBuffer + " " + answerText.charAt(chac);
                            }
                        }
                        LogUtils.info("QusetionAnswerView", "stringBuffertss:" + stringBuffer.trim());

                    }
                    AnswerQusetionBean answerQusetionBean = new AnswerQusetionBean();
                    answerQusetionBean.setAnswereg(stringBuffer.trim());
                    answerQusetionBean.setQuestionContent(currentQuestion);
                    answerQusetionBean.setmListSelection(mListSelection);
                    answerQusetionBean.setPosition(position);
                    answerQusetionBean.setAnsweiposition(index + 1);
                    answerQusetionBean.setNextselectposition(nextQuestionId);
                    answerBeans.set(questionType - 1, answerQusetionBean);
                    // Next is allowed only while at least one option remains chosen; deselecting
                    // the last one closes the gate.
                    canGoNext = false;
                    for (RadioChoose radioChooses : radioChoices) {
                        if (radioChooses.isChoose()) {
                            canGoNext = true;
                            nextButton.setClickable(true);
                            break;
                        }
                    }
                    if (canGoNext) {

                    }
                    questionAdapter.notifyDataSetChanged();
                }
            });
        } else {

            // For any other answer type the screen is text input; a restored answer switches the
            // adapter to history mode.
            if (forward) {
                if (answerBeans.get(index).getQuestionContent() != null && nextQuestionId == 0) {
                    forward = false;
                }
            }

            questionType = Integer.parseInt(currentQuestion.getType());
            answerType = Integer.parseInt(currentQuestion.getAnswer_type());
            // The unit string is split on commas, one input field per part. For example, "a,b"
            // gives two fields, and both must be filled before Next is allowed.
            String[] types = currentQuestion.getUnit().split(",");
            questionAdapter = createUnitAdapter(firstAnswer, secondAnswer, currentQuestion.getUnit(), forward ? false : true);
            editValues = new ArrayList<>();
            // Each edit rebuilds pendingAnswer from the field that changed and the other field.
            // The other field's value is taken from this screen's typing if present, else from the
            // saved slot.
            questionAdapter.setTextChangeListener(new QuestionAdapter.TextChangeListener() {
                @Override
                public void onTextChanged2(int position, String value) {

                    canGoNext = false;
                    LogUtils.info("QusetionAnswerView", "position" + position + "value:" + value);
                    pendingAnswer = new AnswerQusetionBean();
                    answerText = answerText + value;
                    // On the merged screen each field writes straight into inputValues, which Next
                    // copies into answer slots 18 to 25.
                    if (TokenUtils.loadTokens(context).getSelect_type().equals("2") && questionType == 19) {
                        inputValues.set(position, value);
                    } else {
                        // Field 0 becomes input A; input B comes from this screen's typing, else
                        // from the saved slot chosen by direction.
                        if(position == 0){
                            firstInputValue = value;
                            pendingAnswer.setAnswer_inputA(value);
                            if (secondInputValue.length() > 0) {
                                pendingAnswer.setAnswer_inputB(secondInputValue);
                            } else if (isForward) {
                                if (answerBeans.get(index).getAnswer_inputB() != null) {
                                    pendingAnswer.setAnswer_inputB(answerBeans.get(index).getAnswer_inputB());
                                }
                            } else {
                                if (answerBeans.get(index - 1).getAnswer_inputB() != null) {
                                    pendingAnswer.setAnswer_inputB(answerBeans.get(index - 1).getAnswer_inputB());
                                }
                            }
                        } else{
                            // Field 1 becomes input B; input A is taken from this screen's typing
                            // first, then from the saved slot.
                            if ((isForward ? answerBeans.get(index) : answerBeans.get(index - 1)).getAnswer_inputA() != null) {
                                if(firstInputValue.length() > 0){
                                    pendingAnswer.setAnswer_inputA(firstInputValue);
                                } else {
                                    if (isForward) {
                                        pendingAnswer.setAnswer_inputA(answerBeans.get(index).getAnswer_inputA());
                                    } else {
                                        pendingAnswer.setAnswer_inputA(answerBeans.get(index - 1).getAnswer_inputA());
                                    }
                                }
                            } else {
                                pendingAnswer.setAnswer_inputA(firstInputValue);
                            }
                            secondInputValue = value;
                            pendingAnswer.setAnswer_inputB(value);
                        }

                    }
                    pendingAnswer.setAnsweiposition(index + 1);
                    pendingAnswer.setmListSelection(null);
                    pendingAnswer.setQuestionContent(currentQuestion);
                    // Any non-empty value opens the gate and marks the input for commit; an empty
                    // value only clears the commit mark.
                    if (null != value && value.length() != 0) {
                        hasEditInput = true;
                        canGoNext = true;
                        nextButton.setClickable(true);
                    } else {
                        hasEditInput = false;
                    }
                    // With two fields, each must have a new or restored value. For example, typing
                    // "3" in field 0 with nothing saved keeps the gate closed, and typing "5" in
                    // field 1 then opens it with A = "3", B = "5".
                    if (types.length > 1) {
                        if ((TextUtils.isEmpty(pendingAnswer.getAnswer_inputB()) && secondAnswer.length() <= 0) || (TextUtils.isEmpty(pendingAnswer.getAnswer_inputA()) && firstAnswer.length() <= 0)) {
                            canGoNext = false;
                        } else {
                            canGoNext = true;
                            nextButton.setClickable(true);
                        }
                    }

                    for (String editValue : editValues) {
                        if (editValue == null || editValue.length() == 0) {
                            canGoNext = false;
                            break;
                        }
                    }
                }
            });
            setupAnimator();

            contentRecycler.setAdapter(questionAdapter);


        }
    }

    /**
     * Sets up a vertical list with a one-pixel divider. Called once from initViews, because each
     * call adds another divider decoration.
     */
    public void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        contentRecycler.setLayoutManager(layoutManager);
        contentRecycler.addItemDecoration(new RecycleViewDivider(LinearLayout.VERTICAL, 1, R.color.ai_robot_re_divi));
    }

    /**
     * Item add and remove animations last 10000 ms each.
     */
    private void setupAnimator() {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(10000);
        animator.setRemoveDuration(10000);
        contentRecycler.setItemAnimator(animator);
    }

    /*处理题目*/
    public QuestionAdapter createUnitAdapter(String value, String value2, String type, boolean isHistory) {
        // A fresh field list is built on every call, so fields from the previous question never
        // remain in the adapter.
        if (editList != null && editList.size() > 0) {
            editList.clear();
            editList = null;
        }
        editList = new ArrayList<>();
        String[] types = type.split(",");
        Log.i("tag", "types" + type + types.length);
        // The merged screen always gets eight fields, all of the first unit's type and prefilled
        // from inputValues. Other screens get one field per comma-separated unit.
        if (TokenUtils.loadTokens(context).getSelect_type().equals("2") && questionType == 19) {
            for (int i = 0; i < 8; i++) {
                QuestionEdit questionEdit = new QuestionEdit();
                questionEdit.setType(types[0]);
                questionEdit.setHinttype(1);
                questionEdit.setValueA(value);
                questionEdit.setValueB(value2);
                questionEdit.setmList(inputValues.get(i));
                editList.add(questionEdit);
            }

        } else {
            for (int i = 0; i < types.length; i++) {
                QuestionEdit questionEdit = new QuestionEdit();
                questionEdit.setType(types[i]);
                questionEdit.setHinttype(1);
                questionEdit.setValueA(value);
                questionEdit.setValueB(value2);
                editList.add(questionEdit);
            }
        }
        selectedUnit = 0;
        QuestionBean questionBean = new QuestionBean();
        questionBean.setQuestionEdits(editList);
        // Type 1 marks this QuestionBean as text input; createChoiceAdapter uses type 0 for
        // choices.
        questionBean.setMtype(1);
        return new QuestionAdapter(context, questionBean, isHistory);

    }

    /**
     * Builds one RadioChoose per option, with a name, a value and a chosen flag.
     */
    public QuestionAdapter createChoiceAdapter(List<QuestionContent.OptionContentBean> choices, boolean isHistory, int position) {
        radioChoices = new ArrayList<>();
        LogUtils.info("QusetionAnswerView", "shab" + choices.size());
        for (int i = 0; i < choices.size(); i++) {
            RadioChoose radioChoose = new RadioChoose();
            // A restored selection wins: every entry other than -1 is chosen. This requires at
            // least as many entries as options.
            if (selectedIndexes != null && selectedIndexes.size() > 0) {
                LogUtils.info("QusetionAnswerView", "k:" + selectedIndexes.get(i) + selectedIndexes.size() + choices.size());
                if (selectedIndexes.get(i) != -1) {
                    radioChoose.setChoose(true);
                } else {
                    radioChoose.setChoose(false);
                }
            } else {
                // With no restored selection, history mode marks only the saved single position.
                if (isHistory && position == i) {
                    radioChoose.setChoose(true);
                } else {
                    radioChoose.setChoose(false);
                }
            }


            radioChoose.setName(choices.get(i).getContent());
            radioChoose.setValue(choices.get(i).getValue());
            radioChoices.add(radioChoose);
        }

        // The restored selection is used once here and then discarded, so a later adapter rebuild
        // on the same screen starts from the flags alone.
        if (selectedIndexes != null && selectedIndexes.size() > 0) {
            selectedIndexes.clear();
            selectedIndexes = null;
        }

        QuestionBean questionBean = new QuestionBean();
        questionBean.setmRadioChoose(radioChoices);
        questionBean.setMtype(0);
        return new QuestionAdapter(context, questionBean, isHistory);
    }

    /**
     * Radio behaviour: clears every flag, sets the one at position, and redraws.
     */
    public void selectChoice(int position) {
        for (int i = 0; i < radioChoices.size(); i++) {
            radioChoices.get(i).setChoose(false);
        }
        radioChoices.get(position).setChoose(true);
        questionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Records in "positionclick" that Next has been accepted at least once.
     */
    private void markPositionClicked() {
        SharedPreferences share = context.getSharedPreferences("positionclick", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("positionclicks", true);
        editor.commit();
    }

    @Override
    public void onClick(View view) {
        // Clicks from the back arrow, the share icon and the Up and Next buttons are all handled
        // here.
        switch (view.getId()) {
            case R.id.back:
                if (context instanceof QusetionAnswerActivity) {
                    ((QusetionAnswerActivity) context).finish();
                }
                break;
            // The question-mark icon in the header opens the share panel, not the explanation
            // text.
            case R.id.question_mark:
                sharePanel.show2();
                break;
            case R.id.btn_up:
                LogUtils.info("QuestionNumber", "" + questionIndex + questionType);
                // Clearing the branch target makes the next forward step restore the saved screen
                // instead of loading fresh content.
                nextQuestionId = 0;
                nextButton.setClickable(true);
                tipDialog = new ConfirmDialog(context, R.style.dialog, "已经生成一份报告，如要返回，将生成一份新的报告", this);
                tipDialog.setTitleMessage("提示");
                // Position 12 is the first screen after the first report request at position 11.
                // Going back there asks for confirmation first, and onResult performs the step.
                if (questionIndex == 12) {

                    tipDialog.show();
                } else {
                    if (questionIndex >= 1) {
                        hasEditInput = false;
                        pendingAnswer = null;
                        LogUtils.debug("QusetionAnswerView", "test:" + questionIndex);
                        // In merged mode a position or type between 20 and 26 jumps back to the
                        // merged screen. For example, at position 26 Up sets 19, and
                        // showQuestion(19, false) restores slot 18.
                        if (TokenUtils.loadTokens(context).getSelect_type().equals("2") && (questionIndex <= 26 && questionIndex > 19 || questionType <= 26 && questionType > 19)) {
                            questionIndex = 19;
                        }
                        // The post-decrement passes the current position while questionIndex drops
                        // by one, which is the contract of backward showQuestion.
                        showQuestion(questionIndex--, false);
                    } else {
                        Toast.makeText(context, "已是第一题了！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.btn_next:
                answerText = "";
                // The button is disabled during the check and turned back on once the gate passes,
                // which blocks repeated taps.
                nextButton.setClickable(false);
                LogUtils.info("position", "" + questionIndex + canGoNext);

                reportDialog = new CommonLoadingDialog(context, R.style.dialog, "", this);
                reportDialog.withTitle("即将生成一份报告");
                // Refused when no answer has been given or when the last position, 51, has already
                // been passed.
                if (!canGoNext || questionIndex > 51) {
                    Toast.makeText(context, "您还没有选择答案噢，不能进行下一步", Toast.LENGTH_SHORT).show();
                } else {
                    // Closed again so the next screen must earn the gate, unless it is restored.
                    canGoNext = false;

                    nextButton.setClickable(true);
                    // Next on the merged screen jumps to position 25, so the increment below lands
                    // on position 26, which is type 27.
                    if (TokenUtils.loadTokens(context).getSelect_type().equals("2") && questionType == 19) {
                        questionIndex = 25;
                    }
                    // Text answers are written only when the last edit was non-empty; choice
                    // answers were already stored by their listeners.
                    if (hasEditInput) {
                        LogUtils.info("QusetionAnswerView", "iseditinput:" + hasEditInput + questionType);
                        hasEditInput = false;
                        // The merged screen fills slots 18 to 25 from the eight inputs and saves
                        // them to "reporteghit" for later restores. The resume marker is set to 26
                        // to match.
                        if (TokenUtils.loadTokens(context).getSelect_type().equals("2") && questionType == 19) {
                            reportDataList = new ArrayList<>();
                            for (int i = 18; i < 26; i++) {
                                LogUtils.debug("type:", ":::" + i);
                                AnswerQusetionBean answerQusetionBean = new AnswerQusetionBean();
                                answerQusetionBean.setAnswer_inputA(inputValues.get(i - 18));
                                answerQusetionBean.setAnsweiposition(26);
                                answerQusetionBean.setmListSelection(null);
                                answerQusetionBean.setQuestionContent(currentQuestion);
                                answerBeans.set(i, answerQusetionBean);
                                ReportQuestionData reportQuestionData = new ReportQuestionData();
                                reportQuestionData.setData(inputValues.get(i - 18));
                                reportDataList.add(reportQuestionData);
                            }
                            questionIndex = 25;
                            savedIndex = 26;
                            setDateSharedPreferences(reportDataList);
                        } else {
                            // Other input screens store the built answer in the slot for their own
                            // type.
                            answerBeans.set(questionType - 1, pendingAnswer);
                        }
                    }

                    // Progress is saved before any report request or navigation, so a restart
                    // resumes from this point.
                    SharedPreferencesHelper.getInstance().setDataList("pathprogress", answerBeans);
                    SharedPreferencesHelper.getInstance().put("questionnonow", "" + savedIndex);

                    markPositionClicked();

                    // Position 11 opens a loading dialog; the request for answers 1 to 12 is sent
                    // only when the user confirms it in onResult.
                    if (questionIndex == 11) {
                        if (NetworkUtils.isNetworkAvailable((QusetionAnswerActivity) context)) {
                            reportDialog.show();
                        } else {
                            canGoNext = true;
                            nextButton.setClickable(true);
                            Toast.makeText(context, "网络不可用，请检查你的网络", Toast.LENGTH_SHORT).show();
                        }


                    } else if (questionIndex == 27) {
                        // Position 27 requests the report for answers 13 to 28 at once and moves
                        // on without a dialog.
                        if (NetworkUtils.isNetworkAvailable((QusetionAnswerActivity) context)) {
                            ((AnswerContract.Presenter) presenter).requestData(answerBeans, 13, 28, context);
                            ++questionIndex;
                            showQuestion(questionIndex, true);
                        } else {
                            canGoNext = true;
                            nextButton.setClickable(true);
                            Toast.makeText(context, "网络不可用，请检查你的网络", Toast.LENGTH_SHORT).show();
                        }
                    } else if (questionIndex == 39) {
                        // Position 39 requests answers 29 to 40 and advances.
                        if (NetworkUtils.isNetworkAvailable((QusetionAnswerActivity) context)) {
                            if (TokenUtils.loadTokens(context).getSelect_type().equals("2")) {
                                ((AnswerContract.Presenter) presenter).requestData(answerBeans, 29, 40, context);
                            } else {
                                ((AnswerContract.Presenter) presenter).requestData(answerBeans, 29, 40, context);
                            }
                            ++questionIndex;
                            showQuestion(questionIndex, true);
                        } else {
                            canGoNext = true;
                            Toast.makeText(context, "网络不可用，请检查你的网络", Toast.LENGTH_SHORT).show();
                        }
                    } else if (questionIndex == 51) {
                        // Position 51 opens the loading dialog again; confirming in onResult
                        // requests answers 41 to 52.
                        if (NetworkUtils.isNetworkAvailable((QusetionAnswerActivity) context)) {
                            if (TokenUtils.loadTokens(context).getSelect_type().equals("1")) {
                                reportDialog = new CommonLoadingDialog(context, R.style.dialog, "", this);
                                reportDialog.withTitle("即将生成三份报告");
                            } else {
                                reportDialog = new CommonLoadingDialog(context, R.style.dialog, "", this);
                                reportDialog.withTitle("即将生成三份报告");
                            }
                            canGoNext = true;
                            reportDialog.show();
                        } else {
                            canGoNext = true;
                            Toast.makeText(context, "网络不可用，请检查你的网络", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Every other position simply advances one screen.
                        ++questionIndex;
                        showQuestion(questionIndex, true);

                    }
                }
                break;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // The presenter is detached and context is set to null, so methods that use context must
        // not run after this point.
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }
        attached = false;
        context = null;
        LogUtils.info("QusetionAnswerView", "消失");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter is attached again whenever the view is reattached, so its callbacks reach
        // this view.
        if (presenter != null) {
            presenter.attachView(this);
        }
        attached = true;
    }

    @Override
    public void onResult(Dialog dialog, boolean confirm) {
        // Shared result handler for the confirm and loading dialogs. The current position tells
        // which dialog answered.
        LogUtils.debug("confirm", "" + confirm + questionIndex);
        if (confirm) {
            // At position 12, confirming the warning steps back the same way as Up does: it passes
            // 12 and leaves questionIndex at 11.
            if (questionIndex == 12) {
                tipDialog.dismiss();
                showQuestion(questionIndex--, false);
            } else if (questionIndex == 11) {
                ((AnswerContract.Presenter) presenter).requestData(answerBeans, 1, 12, context);
                // Confirming at 11 or 51 sends the report request for answers 1 to 12 or 41 to 52
                // and closes the dialog; the report activities open later from the presenter
                // callbacks.
                reportDialog.dismiss();
            } else if (questionIndex == 51) {
                ((AnswerContract.Presenter) presenter).requestData(answerBeans, 41, 52, context);
                reportDialog.dismiss();
            }
        } else {
            // Cancelling either dialog closes the warning dialog if there is one and reopens the
            // gate, so Next can be tried again.
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
            canGoNext = true;
        }

    }
}
