/*
 * Runs a quiz of up to eight questions. It loads a question for the intent's "code" extra, lists
 * its options, and takes a free-text answer that is either typed or dictated through the iFlytek
 * speech recognizer. Picking an option submits it together with the text, and the reply either
 * loads the next question or opens the result page. The request callbacks share questionId,
 * questionNumber and sessionId. Recognizer callbacks and UI code post handler messages that switch
 * between the record panel and the answer panel. The recording, recordSuccess and resultMap fields
 * carry one dictation from press to release.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.presenter.ButterflyRequest;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.KeyboardHeightObserver;
import com.melsator.furturemap_2.util.SpeechResultParser;
import com.melsator.furturemap_2.util.SpeechConfig;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ButterFlyOptionsItemBean;
import com.melsator.furturemap_2.model.bean.ButterflyXAnswerQuestionBean;
import com.melsator.furturemap_2.model.bean.ButterflyXAnswerResultBean;
import com.melsator.furturemap_2.model.bean.ButterflyXQuestionBean;
import com.melsator.furturemap_2.model.bean.ShareTitleBean;
import com.melsator.furturemap_2.model.bean.ShareTitleDataBean;
import com.melsator.furturemap_2.model.response.ButterflyXAnswerResultResponse;
import com.melsator.furturemap_2.model.response.ButterflyXQuestionResponse;
import com.melsator.furturemap_2.model.response.ShareTitleResponse;
import com.melsator.furturemap_2.ui.adapters.ButterFlyAnswerTwoAdapter;
import com.melsator.furturemap_2.widget.WaveView;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe  蝴蝶答题页面
 */

public class ButterflyAnswerTwoActivity extends NewBaseActivity {
    /**
     * Comes from the intent and is sent with every request. initExtra only asks for a question
     * when it is non-empty.
     */
    private String code = "";
    private ListView listView;
    /**
     * This same list instance is handed to the adapter, so it is always cleared and refilled in
     * place and never replaced.
     */
    private List<ButterFlyOptionsItemBean> options;
    private ButterFlyAnswerTwoAdapter adapter;
    private ImageView questionMarkIcon;
    private ShareDialog shareDialog;
    private String title = "";
    private LinearLayout answerLayout;
    private EditText answerEditText;

    private TextView titleView;
    private TextView answerTitleView;

    //题目id
    private int questionId = 1;

    /**
     * Set by the adapter's selection callback and reset to null whenever a new question is shown,
     * so an old choice never carries over.
     */
    private ButterFlyOptionsItemBean selectedOption;
    /**
     * Empty on the first submit. It is replaced by the server's session_id after each reply that
     * carries a completion status, and it is passed on to the result page.
     */
    private String sessionId = "";

    private TextView numberView;
    /**
     * Counter shown as "n/8", starting at 1. It is only incremented in showNextQuestion and is
     * kept apart from questionId, which comes from the server.
     */
    private int questionNumber = 1;
    private ImageView distinguishGifView;
    /**
     * Used only when the server gave no share titles. The first entry is empty, so drawing it
     * makes the isEmpty check substitute the string resource.
     */
    private String[] defaultShareTitles = {"", "做好这几个方向，产品就能卖爆？", "影响产品竞争力的几个维度，竟然是这些...", "产品与独角兽的距离，只差一次AI评测", "原来产品的这个要素决定了公司价值...", "AI厉害，测到了我公司产品的这项决定企业生死...", "只有产品经理才知道的，这个AI也知道..", "最牛的产品经理也不一定懂这个雷达图..."};
    //推荐分享标题
    public List<ShareTitleBean> shareTitleList = new ArrayList<>();
    private ImageView soundRecordView;
    //语音识别
    private SpeechRecognizer speechRecognizer;
    private RelativeLayout recordLayout;
    private TextView deleteButton;
    private WaveView waveView;
    /**
     * True only between a long press and the finger lift, so releasing after a short tap does not
     * stop anything.
     */
    private boolean recording = false;
    //云端识别
    private String engineType = "cloud";

    /**
     * Return value of startListening; any non-zero value is treated as a failed start.
     */
    private int errorCode = 0;
    //识别结果
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    /**
     * Makes the permission request happen only on the first recording attempt of this screen.
     */
    private boolean firstRecord = true;
    //录音结束标示，true表示识别已结束或出错
    private boolean recordSuccess = false;


    /**
     * Maps the codes posted by the recognizer callbacks and UI code: 4103 clears the animation,
     * 4104 checks the input after recognition, 4105 shows the record panel, 4112 shows the
     * listening image and 4113 shows the recognizing image. Other codes do nothing here.
     */
    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {
        switch (msg.what) {
            case 4103:
                //停止录音执行
                clearRecordIcon();
                break;
            case 4104:
                //识别结束后检查输入框
                checkAnswerInput();
                break;
            case 4105:
                //显示录音面板
                showRecordPanel();
                break;
            case 4112:
                GlideUtils.loadResourceImage(this, distinguishGifView, R.mipmap.listen_for_record_icon);
                break;
            case 4113:
                GlideUtils.loadResourceImage(this, distinguishGifView, R.mipmap.identification_record_icon);
                break;
            default:
                break;
        }
    }

    //清除图标
    private void clearRecordIcon() {
        distinguishGifView.setImageDrawable(null);
    }

    //显示录音面板
    private void showRecordPanel() {
        // The check makes repeated calls, such as every empty-text change from the watcher, a
        // no-op while the record panel is already up.
        if (recordLayout.getVisibility() != View.VISIBLE) {
            answerLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            // Refreshes the option list. It runs only when the record panel was hidden before.
            adapter.notifyDataSetChanged();
        }
    }

    //输入框有内容时显示答题面板
    private void checkAnswerInput() {
        // Called when recognition ends and when the soft keyboard hides. Only non-blank text moves
        // the user to the answer panel; blank text leaves the record panel in place.
        if (!TextUtils.isEmpty(answerEditText.getText().toString().trim())) {
            onAnswerTextReady();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read here; title gets a resource fallback in initLayout. The loading
        // dialog is created here once and is shown and dismissed around each question or answer
        // request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butterfly_answer_two);
        options = new ArrayList<>();
        code = getIntent().getStringExtra("code");
        title = getIntent().getStringExtra("title");
        LogUtils.info(TAG, "code==" + code);
        loadingDialog = ProgressDialog2.showProgress(this, getString(R.string.request_data));
        initPermission();
        initComponents();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The question-mark icon opens the share dialog, throttled by isClickAllowed against rapid
        // repeat taps. The delete button clears the typed or dictated answer.
        switch (v.getId()) {
            case R.id.question_mark:
                if (AppUtils.isClickAllowed()) {
                    shareDialog.show2();
                }

                break;
            case R.id.delete_tv:
                //清除已录入的内容
                clearAnswerInput();
                break;
            default:
                break;
        }
    }

    //清除已录入的内容
    private void clearAnswerInput() {
        // Setting empty text fires afterTextChanged, which hides the delete button and shows the
        // record panel; the keyboard is then raised for typing.
        answerEditText.setText("");
        AppUtils.showSoftInput(answerEditText, this);
    }


    //答案输入框输入完毕，显示答题面板
    private void onAnswerTextReady() {
        // Only logs the trimmed text and switches panels; nothing is sent until an option is
        // picked.
        String answer = answerEditText.getText().toString().trim();
        LogUtils.info(TAG, ",填写的fill_answer=" + answer);
        showAnswerPanel();
    }

    /**
     * Runs on each option tap. A submit needs both a selected option and non-blank text. The
     * option's English content becomes match_answer, and null or empty becomes "". For example,
     * content_en null with text "abc" sends match_answer "" and fill_answer "abc"; blank text only
     * shows a toast.
     */
    private void submitSelectedOption() {
        if (selectedOption == null) {
            ToastUtils.showShortToast(this, getString(R.string.not_select_answer));
            return;
        }
        String select = TextUtils.isEmpty(selectedOption.getContent_en()) ? "" : selectedOption.getContent_en();
        String fill_answer = answerEditText.getText().toString().trim();
        LogUtils.info(TAG, "currentSelextBFOption用户选择的=" + select + ",填写的fill_answer=" + fill_answer);
        if (TextUtils.isEmpty(fill_answer)) {
            ToastUtils.showShortToast(this, "填写的答案不能为空！");
            return;
        }
        //提交答案
        submitAnswer(select, fill_answer);


    }

    //显示答题功能区，隐藏录音面板
    private void showAnswerPanel() {
        // Acts only while the answer panel is GONE, so calling it again while the panel is open
        // does not re-raise the keyboard.
        int f = answerLayout.getVisibility();
        if (f == View.GONE) {
            AppUtils.showSoftInput(answerEditText, this);
            recordLayout.setVisibility(View.GONE);
            answerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initLayout() {
        // Uses the intent title or the strategic-test string resource. The adapter is bound to the
        // shared options list, and the app typeface is applied to the text views only when it is
        // not null.
        title = TextUtils.isEmpty(title) ? getString(R.string.strategic_test) : title;
        initTitleBar(title);
        Typeface typeface = MainApplication.getInstance().font;
        adapter = new ButterFlyAnswerTwoAdapter(this, options, R.layout.butterfly2_strategic_test_item, typeface);
        listView = (ListView) findViewById(R.id.listview);
        questionMarkIcon = (ImageView) findViewById(R.id.question_mark);
        questionMarkIcon.setOnClickListener(this);
        listView.setAdapter(adapter);
        //答题功能面板
        answerLayout = ((LinearLayout) findViewById(R.id.show_answer_linea));
        answerEditText = (EditText) findViewById(R.id.input_edittext);
        titleView = (TextView) findViewById(R.id.show_title_tv);
        answerTitleView = (TextView) findViewById(R.id.show_answer_title_tv);
        numberView = (TextView) findViewById(R.id.show_number_iv);
        numberView.setText(questionNumber + "/8");
        if (typeface != null) {
            answerEditText.setTypeface(typeface);
            titleView.setTypeface(typeface);
            answerTitleView.setTypeface(typeface);
        }


        initRecordViews();
    }

    private void initRecordViews() {
        // The recognizer is built with initListener, a field that already holds its value because
        // field initializers run at construction. The wave view is configured here and is started
        // and stopped by the recording methods.
        soundRecordView = (ImageView) findViewById(R.id.sound_record_tv);
        distinguishGifView = (ImageView) findViewById(R.id.show_distinguish_gif_iv);
        //初始化录音引擎
        speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);
        recordLayout = (RelativeLayout) findViewById(R.id.record_rela);
        deleteButton = (TextView) findViewById(R.id.delete_tv);
        waveView = (WaveView) findViewById(R.id.wave_view);
        waveView.setInitialRadius(90);
        waveView.setDuration(1500);
        waveView.setSpeed(400);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(ContextCompat.getColor(this, R.color.add_company_confirm_title));

    }

    @Override
    protected void initListeners() {
        // The watcher fires on every change, including setText from code in showQuestion,
        // showNextQuestion, clearAnswerInput and appendRecognition. So clearing the field for a
        // new question also brings back the record panel.
        deleteButton.setOnClickListener(this);
        //问题答案输入框
        answerEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e(TAG, "afterTextChanged");

                if (TextUtils.isEmpty(answerEditText.getText().toString().trim())) {
                    deleteButton.setVisibility(View.GONE);
                    answerEditText.setHint(getString(R.string.bf2_hint_answer));
                    //并且显示录音面板
                    showRecordPanel();
                } else {
                    answerEditText.setHint("");
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Choosing an option submits at once, so the text must already be filled in; otherwise the
        // empty-answer toast appears and the selection stays for a later tap.
        adapter.setOnItemSelectListener(new ButterFlyAnswerTwoAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(ButterFlyOptionsItemBean bean) {
                selectedOption = bean;
                submitSelectedOption();
            }

        });

        // Both share paths prefer a random server title and fall back to defaultShareTitles. An
        // empty pick is replaced by the leadership-style title resource.
        shareDialog = new ShareDialog();
        shareDialog.createDialog(this);
        questionMarkIcon.setOnClickListener(this);
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                String shareTitle;
                String desc;
                // The description comes from the chosen bean's sec_title or the share-description
                // resource. The call passes 0 as the last argument, where the moments path passes
                // 1.
                if (shareTitleList.size() > 0) {
                    ShareTitleBean bean = shareTitleList.get(AppUtils.randomIndex(shareTitleList.size()));
                    shareTitle = bean.getTitle();
                    shareTitle = TextUtils.isEmpty(shareTitle) ? getResources().getString(R.string.leadership_style_share_title) : shareTitle;
                    desc = TextUtils.isEmpty(bean.getSec_title()) ? getResources().getString(R.string.share_friend_description) : bean.getSec_title();
                } else {
                    shareTitle = defaultShareTitles[AppUtils.randomIndex(defaultShareTitles.length)];
                    shareTitle = TextUtils.isEmpty(shareTitle) ? getResources().getString(R.string.leadership_style_share_title) : shareTitle;
                    desc = getResources().getString(R.string.share_friend_description);

                }

                WeChatShare.shareWebpage("http://share.example/WXShare/Html/WXShare.html", shareTitle, desc, ButterflyAnswerTwoActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                String shareTitle;
                // Same title choice as the chat share, but no description is sent.
                if (shareTitleList.size() > 0) {
                    shareTitle = shareTitleList.get(AppUtils.randomIndex(shareTitleList.size())).getTitle();
                    shareTitle = TextUtils.isEmpty(shareTitle) ? getResources().getString(R.string.leadership_style_share_title) : shareTitle;
                } else {
                    shareTitle = defaultShareTitles[AppUtils.randomIndex(defaultShareTitles.length)];
                    shareTitle = TextUtils.isEmpty(shareTitle) ? getResources().getString(R.string.leadership_style_share_title) : shareTitle;
                }
                WeChatShare.shareWebpage("http://share.example/WXShare/Html/WXShare.html", shareTitle, "", ButterflyAnswerTwoActivity.this, 1);
            }
        });


        // When the keyboard closes, checkAnswerInput moves to the answer panel if text was
        // entered; the heights are only logged.
        KeyboardHeightObserver.attach(this, new KeyboardHeightObserver.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {
                LogUtils.debug(TAG, "软键盘显示了，软键盘高度 height=" + height);
            }

            @Override
            public void onKeyboardHidden(int height) {
                LogUtils.debug(TAG, "软键盘隐藏了，软键盘高度 height=" + height);
                //检查答案输入框的数据
                checkAnswerInput();
            }
        });
        initRecordTouch();
    }

    /**
     * A long press starts dictation. The touch listener returns false so the view still detects
     * the long press, and ACTION_UP or ACTION_CANCEL stops recording.
     */
    private void initRecordTouch() {
        //长按事件
        soundRecordView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handler.sendEmptyMessage(4112);
                recording = true;
                LogUtils.debug(TAG, "setSoundRecordViewListener 产点击了= ");
                startRecording();
                return false;
            }
        });
        soundRecordView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下
                        LogUtils.debug(TAG, "手指按上....");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        LogUtils.debug(TAG, "手指离开....");
                        //抬起
                        stopRecording();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // Resets recordSuccess and the segments before each dictation. If startListening returns a
        // non-zero code, a toast shows and recordSuccess is set to true, so the later release
        // clears the icon instead of showing the recognizing image.
        if (firstRecord && permissionHelper != null) {
            firstRecord = false;
            permissionHelper.requestPermissions();
        }
        recordSuccess = false;
        //清空结果
        resultMap.clear();
        SpeechConfig.configure(speechRecognizer, engineType);
        waveView.start();
        errorCode = speechRecognizer.startListening(recognizerListener);
        if (errorCode != 0) {
            ToastUtils.showShortToast(this, "听写失败,错误码：" + errorCode);
            recordSuccess = true;
            clearRecordIcon();
        }


    }

    /**
     * Acts only after a long press. If the final result or an error already arrived, the icon is
     * cleared. Otherwise the recognizing image stays until onResult or onError posts 4103.
     */
    private void stopRecording() {
        //松开手指时停止录音
        if (recording) {
            recording = false;
            speechRecognizer.stopListening();
            waveView.stop();
            LogUtils.debug(TAG, "recordSuccess=" + recordSuccess);
            if (recordSuccess) {//识别已结束
                clearRecordIcon();
            } else {
                //识别尚未结束
                handler.sendEmptyMessage(4113);
            }

            LogUtils.debug(TAG, "soundRecordActionUp 手指长按离开了");
        }
    }

    @Override
    protected void initDataLoad() {

    }


    @Override
    protected void initExtra() {
        // A question is requested only when code is non-empty and questionId is within 1..8. Share
        // titles are requested regardless.
        if (!TextUtils.isEmpty(code) && (questionId >= 1 && questionId <= 8))
            requestQuestion();
        requestShareTitles();
    }

    //显示题目
    private void showQuestion(ButterflyXQuestionBean bean) {
        // Clears the old options and the selection, with adapter selectedPosition -1 meaning
        // nothing is chosen. Emptying the input makes the watcher show the record panel before the
        // new options are drawn.
        options.clear();
        adapter.selectedPosition = -1;
        selectedOption = null;
        //清空答案输入框
        answerEditText.setText("");
        if (bean.getOptions() != null && bean.getOptions().size() > 0) {
            options.addAll(bean.getOptions());
        }
        adapter.notifyDataSetChanged();
        String content = bean.getContent();
        titleView.setText(content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any active dictation before destroying the recognizer, so no callback reaches
        // the closing screen.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
    }

    //请求问题
    private void requestQuestion() {
        // The presenter is created lazily and shared with submitAnswer and requestShareTitles. A
        // reply counts as a success only when resultCode is "0" and data is present. Every other
        // case toasts the server message or the request-failed string.
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }
        loadingDialog.show();
        ((ButterflyRequest) presenter).getButterflyxQuestion(new String[]{"code", "qid"}, new String[]{code, questionId + ""}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                loadingDialog.dismiss();
                ButterflyXQuestionResponse response = (ButterflyXQuestionResponse) baseResponse;
                if (response != null && "0".equals(response.getResultCode())) {
                    ButterflyXQuestionBean bean = response.getData();

                    if (bean != null) {
                        showQuestion(bean);
                    } else {
                        String result = TextUtils.isEmpty(response.getResult()) ? getString(R.string.request_data_fial) : response.getResult();
                        ToastUtils.showShortToast(ButterflyAnswerTwoActivity.this, result);
                    }
                } else {
                    String result = response == null || TextUtils.isEmpty(response.getResult()) ? getString(R.string.request_data_fial) : response.getResult();
                    ToastUtils.showShortToast(ButterflyAnswerTwoActivity.this, result);
                }
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                String result = TextUtils.isEmpty(error) ? getString(R.string.request_data_fial) : error;
                ToastUtils.showShortToast(ButterflyAnswerTwoActivity.this, result);

            }
        });
    }

    /**
     * Passes the session, title and code on, then finishes this screen, so going back skips the
     * quiz.
     */
    private void openResultPage() {
        Intent intent = new Intent(this, ButterflyTwoResultActivity.class);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("title", title);
        intent.putExtra("code", code);
        startActivity(intent);
        finish();
    }

    //显示下一题
    private void showNextQuestion(ButterflyXAnswerResultBean bean) {
        // A missing next id falls back to "1". For example, qid "5" with questionNumber 2 sets
        // questionId to 5 and shows "3/8". The record panel is shown through message 4105 rather
        // than directly.
        questionNumber++;
        ButterflyXAnswerQuestionBean nextQuestion = bean.getNextQ();
        String content = TextUtils.isEmpty(nextQuestion.getContent()) ? "" : nextQuestion.getContent();
        String qid = TextUtils.isEmpty(nextQuestion.getId()) ? "1" : nextQuestion.getId();
        this.questionId = Integer.parseInt(qid);
        numberView.setText(questionNumber + "/8");

        options.clear();
        selectedOption = null;
        adapter.selectedPosition = -1;
        //清空答案输入框
        answerEditText.setText("");
        if (nextQuestion.getOptions() != null && nextQuestion.getOptions().size() > 0) {
            options.addAll(nextQuestion.getOptions());
        }
        adapter.notifyDataSetChanged();
        titleView.setText(content);
        //显示录音面板
        handler.sendEmptyMessage(4105);
    }


    //提交答案
    private void submitAnswer(String select, String fill_answer) {
        // On resultCode "0", is_complete "0" loads the next question and "1" opens the result
        // page. Any other non-empty value only stores sessionId, and an empty value shows a toast.
        // Network errors post 4358.
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }
        loadingDialog.show();
        ((ButterflyRequest) presenter).getButterflyxReport2(new String[]{"code", "qid", "session_id", "fill_answer", "match_answer"}, new String[]{code, questionId + "", sessionId, fill_answer, select}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                loadingDialog.dismiss();
                ButterflyXAnswerResultResponse response = (ButterflyXAnswerResultResponse) baseResponse;
                if (response != null && "0".equals(response.getResultCode())) {
                    ButterflyXAnswerResultBean bean = response.getData();
                    if (bean != null) {
                        String is_complete = TextUtils.isEmpty(bean.getIs_complete()) ? "" : bean.getIs_complete();
                        //返回了完成状态
                        if (!TextUtils.isEmpty(is_complete)) {
                            //保存sessionId，下一题
                            sessionId = bean.getSession_id();
                            if ("0".equals(is_complete)) {
                                //显示下一题
                                showNextQuestion(bean);
                            } else if ("1".equals(is_complete)) {
                                //显示分析结果
                                openResultPage();
                            }
                        } else {
                            String result = TextUtils.isEmpty(response.getResult()) ? getString(R.string.request_data_fial) : response.getResult();
                            ToastUtils.showShortToast(ButterflyAnswerTwoActivity.this, result);
                        }
                    } else {
                        String result = TextUtils.isEmpty(response.getResult()) ? getString(R.string.request_data_fial) : response.getResult();
                        ToastUtils.showShortToast(ButterflyAnswerTwoActivity.this, result);
                    }
                } else {
                    String result = response == null || TextUtils.isEmpty(response.getResult()) ? getString(R.string.request_data_fial) : response.getResult();
                    ToastUtils.showShortToast(ButterflyAnswerTwoActivity.this, result);
                }
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                ButterflyAnswerTwoActivity.this.handler.sendEmptyMessage(4358);
            }
        });
    }

    /**
     * Runs without the loading dialog, and failures are ignored, so sharing falls back to
     * defaultShareTitles. Titles are appended to shareTitleList.
     */
    private void requestShareTitles() {
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }

        ((ButterflyRequest) presenter).getShareTitle3(new String[]{"type", "sec_type"}, new String[]{"butterfly", code}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ShareTitleResponse response = (ShareTitleResponse) baseResponse;
                if (response != null && "0".equals(response.getResultCode())) {
                    ShareTitleDataBean bean = response.getData();
                    if (bean.getTitles() != null && bean.getTitles().size() > 0)
                        shareTitleList.addAll(bean.getTitles());
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    //语音识别
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                LogUtils.debug(TAG, "初始化失败，错误码：" + code);
                ToastUtils.showShortToast(ButterflyAnswerTwoActivity.this, "初始化失败！");
            }
        }
    };
    private RecognizerListener recognizerListener = new RecognizerListener() {


        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            Log.d(TAG, "返回音频数据：" + bytes.length);
        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {
            LogUtils.debug(TAG, "结束说话..");
        }


        // Each partial result clears the animation and rewrites the input. Only the last one marks
        // the dictation finished and posts 4104 to check the input.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, "识别结果onResult = " + results.getResultString());
            handler.sendEmptyMessage(4103);
            appendRecognition(results);
            if (isLast) {//讯飞SDK 录音结束
                recordSuccess = true;
                //识别结束后检查输入框
                handler.sendEmptyMessage(4104);
            }
        }

        @Override
        public void onError(SpeechError error) {
            // An error marks the dictation finished, so a later release just clears the icon, then
            // clears the animation and posts 4358.
            recordSuccess = true;
            handler.sendEmptyMessage(4103);
            LogUtils.debug(TAG, "录音失败onError");
            handler.sendEmptyMessage(4358);

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    //识别成功,构造数据
    private void appendRecognition(RecognizerResult results) {
        // The parsed text is stored under the result's sn. If the JSON fails to parse, sn stays
        // null and the text is stored under a null key. All segments are then joined in order, for
        // example sn "1" → "hello" and sn "2" → " world" gives "hello world", which replaces the
        // input text and fires the watcher. The cursor is then moved to the end.
        String text = SpeechResultParser.parseSpeechResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        //输入框显示结果
        answerEditText.setText(resultBuffer.toString());
        answerEditText.setSelection(answerEditText.length());
    }

    @Override
    public void onPermissionDenied() {
        // Removes any listening or recognizing image that a recording attempt left behind.
        super.onPermissionDenied();
        clearRecordIcon();

    }

}
