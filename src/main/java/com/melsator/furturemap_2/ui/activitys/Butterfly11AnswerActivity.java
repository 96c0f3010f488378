/*
 * Runs an eight-question test screen for the test identified by the "code" extra. It loads one
 * question at a time from the server and shows its options in a list. The user writes a free-text
 * answer by typing or by holding the record button for speech recognition. Tapping an option then
 * sends that option's English content with the text to the server. The reply either supplies the
 * next question or marks the test complete, which opens the result screen. Recognizer callbacks
 * post numbered handler messages that handleExtraMessage turns into panel and image changes, and a
 * share dialog offers titles fetched from the server with built-in fallbacks.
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

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.base.NewBaseActivity;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.ButterflyRequest;
import com.melsator.furturemap_2.util.permission.ClickHandler;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.KeyboardHeightObserver;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.SpeechConfig;
import com.melsator.furturemap_2.util.SpeechResultParser;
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
import com.melsator.furturemap_2.ui.adapters.ButterFlyOptionAdapter;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.ShareDialog;
import com.melsator.furturemap_2.widget.WaveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Butterfly11AnswerActivity extends NewBaseActivity implements ClickHandler {

    private ImageView questionMarkView;
    private ListView optionsListView;
    private ImageView recordButton;
    private RelativeLayout recordPanel;
    private LinearLayout answerPanel;
    private EditText answerInput;
    private TextView deleteView;
    private WaveView waveView;

    private List<ButterFlyOptionsItemBean> options;
    private ButterFlyOptionAdapter optionsAdapter;
    private ShareDialog sharePopup;
    private ImageView recordGifView;

    private TextView questionCounterView;
    private TextView questionTitle;
    private TextView answerTitle;

    /**
     * Sent to the server as "qid". It starts at 1 and after each answer is replaced by the next
     * question's id; initExtra only loads a question while it is between 1 and 8.
     */
    private int questionId = 1; //批次
    /**
     * Empty for the first submission, then overwritten with the session id from every answer
     * response that carries a non-empty is_complete, and passed on to the result screen.
     */
    private String sessionId = "";
    /**
     * Position shown to the user as "n/8"; it is incremented once per next question and is
     * independent of questionId.
     */
    private int questionNumber = 1; //真实题号
    /**
     * Set by the adapter's selection listener and reset to null whenever a new question's options
     * are shown.
     */
    private ButterFlyOptionsItemBean selectedOption;
    private String questionCode = "";
    private String title = "";

    /**
     * Filled asynchronously by loadShareTitles; while it is still empty, or if that request fails,
     * both share actions fall back to shareDescriptions.
     */
    public List<ShareTitleBean> shareTitles = new ArrayList<>();
    private String[] shareDescriptions = new String[]{"我只用了这一招，团队凝聚力提升了50%...", "一直被看低，测了才知我的潜能是它..."};
    private String engineType = SpeechConstant.TYPE_CLOUD;
    /**
     * Set only by the long press, so a touch-up that ends a short tap does not stop a recognizer
     * that was never started.
     */
    private boolean recording = false;
    private int listenResult = ErrorCode.SUCCESS;
    private SpeechRecognizer recognizer;
    /**
     * Partial recognition results keyed by their "sn" value. The insertion order of LinkedHashMap
     * keeps the joined text in arrival order, and a repeated sn replaces its earlier text instead
     * of duplicating it. It is cleared at the start of every recording.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>(); //语音识别结果
    /**
     * Ensures permissionHelper.requestPermissions is called on the first recording attempt only.
     */
    private boolean firstRecord = true;
    /**
     * True after a failed start, after a recognizer error, and also after the final result
     * arrives; in each case stopRecording clears the record image instead of posting the
     * identification image.
     */
    private boolean recognizeError = false;

    /**
     * Recognizer callbacks and other flows post these message numbers rather than touching views
     * directly. 4105 shows the record panel, 4112 and 4113 load the listening and identification
     * images, 4103 clears the image, and 4104 moves a non-empty typed or recognized answer to the
     * answer panel.
     */
    @Override
    protected void handleExtraMessage(Message message, NewBaseActivity baseActivity) {
        switch (message.what) {
            case 4105:
                showRecordPanel();
                break;
            //语音识别
            case 4112:
                GlideUtils.loadResourceImage(this, recordGifView, R.mipmap.listen_for_record_icon);
                break;
            case 4113:
                GlideUtils.loadResourceImage(this, recordGifView, R.mipmap.identification_record_icon);
                break;
            case 4103:
                clearRecordImage();
                break;
            case 4104:
                submitInputIfNotEmpty();
                break;
        }
    }

    private void clearRecordImage() {
        recordGifView.setImageDrawable(null);
    }

    private void showRecordPanel() {
        // The visibility check stops the swap and the adapter refresh from repeating when the
        // panel is already showing, for example on every empty-text change.
        if (recordPanel.getVisibility() != View.VISIBLE) {
            answerPanel.setVisibility(View.GONE);
            recordPanel.setVisibility(View.VISIBLE);
            optionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reached when the keyboard hides and from message 4104. It only switches panels through
     * onAnswerTextReady; nothing goes to the server until an option is tapped.
     */
    private void submitInputIfNotEmpty() {
        if (!TextUtils.isEmpty(answerInput.getText().toString().trim())) {
            onAnswerTextReady();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butterfly_answer_11);
        options = new ArrayList<>();
        questionCode = getIntent().getStringExtra("code");
        title = getIntent().getStringExtra("title");
        LogUtils.d(TAG, "code==" + questionCode);
        // The loading dialog must exist before initComponents, because loadQuestion calls show on
        // it.
        loadingDialog = ProgressDialog2.showProgress(this, getString(R.string.request_data));
        initPermission();
        initComponents();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.delete_tv:
                clearInput();
                break;
            case R.id.question_mark:
                // The share dialog opens only when AppUtils.isFastClick returns true.
                if (AppUtils.isFastClick()) {
                    sharePopup.show2();
                }
                break;
            default:
                break;
        }
    }

    private void clearInput() {
        // Setting empty text fires afterTextChanged, which hides the delete button and brings the
        // record panel back.
        answerInput.setText("");
        AppUtils.hideSoftInput(answerInput, this);

    }

    //输入的内容
    private void onAnswerTextReady() {
        // The trimmed text is read only for logging; the answer is read again from the field at
        // submission time.
        String fill_answer = answerInput.getText().toString().trim();
        LogUtils.d(TAG, ",填写的fill_answer=" + fill_answer);
        showAnswerPanel();
    }

    /**
     * Both an option and non-empty trimmed text are required. For example, an option whose
     * content_en is "A" with typed text "hello" leads to submitAnswer("A", "hello"). A null or
     * empty content_en is sent as "".
     */
    private void submitSelectedOption() {
        if (selectedOption == null) {
            ToastUtils.showShortToast(this, getString(R.string.not_select_answer));
        } else {
            String currentSelextBFOption = TextUtils.isEmpty(selectedOption.getContent_en()) ? "" : selectedOption.getContent_en();
            String fill_answer = answerInput.getText().toString().trim();
            LogUtils.d(TAG, "currentSelextBFOption用户选择的=" + currentSelextBFOption + ",填写的fill_answer=" + fill_answer);
            if (TextUtils.isEmpty(fill_answer)) {
                ToastUtils.showShortToast(this, "填写的答案不能为空！");
            } else {
                submitAnswer(currentSelextBFOption, fill_answer);
            }
        }
    }

    private void showAnswerPanel() {
        // Hiding the keyboard first keeps it from covering the answer panel that replaces the
        // record panel.
        AppUtils.hideSoftInput(answerInput, this);
        recordPanel.setVisibility(View.GONE);
        answerPanel.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initLayout() {
        // Falls back to the strategic-test string when no "title" extra was passed, and the
        // resolved value is also forwarded to the result screen.
        title = TextUtils.isEmpty(title) ? getString(R.string.strategic_test) : title;
        initTitleBar(title);
        Typeface typeface = MainApplication.getInstance().font;
        optionsAdapter = new ButterFlyOptionAdapter(this, options, R.layout.butterfly2_strategic_test_item, typeface);
        optionsListView = (ListView) findViewById(R.id.listview);
        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        questionMarkView.setOnClickListener(this);
        optionsListView.setAdapter(optionsAdapter);
        answerPanel = (LinearLayout) findViewById(R.id.show_answer_linea);
        answerInput = (EditText) findViewById(R.id.input_edittext);
        questionTitle = (TextView) findViewById(R.id.show_title_tv);
        answerTitle = (TextView) findViewById(R.id.show_answer_title_tv);
        questionCounterView = (TextView) findViewById(R.id.show_number_iv);
        // The counter always starts at "1/8", because questionNumber is only advanced in
        // showNextQuestion.
        questionCounterView.setText(questionNumber + "/8");

        // The application font may be null, in which case the default typefaces are kept.
        if (typeface != null) {
            answerInput.setTypeface(typeface);
            questionTitle.setTypeface(typeface);
            answerTitle.setTypeface(typeface);
        }

        initRecognizerViews();
    }

    /**
     * 初始化语音识别
     */
    private void initRecognizerViews() {
        // The recognizer is created here with initListener, which is already assigned because
        // field initializers run before any lifecycle method.
        recordButton = (ImageView) findViewById(R.id.sound_record_tv);
        recordGifView = (ImageView) findViewById(R.id.show_distinguish_gif_iv);
        recognizer = SpeechRecognizer.createRecognizer(this, initListener);
        recordPanel = (RelativeLayout) findViewById(R.id.record_rela);
        deleteView = (TextView) findViewById(R.id.delete_tv);
        waveView = (WaveView) findViewById(R.id.wave_view);
        // Fixed ripple settings for the animation that runs between startRecording and
        // stopRecording.
        waveView.setInitialRadius(90.0F);
        waveView.setDuration(1500L);
        waveView.setSpeed(400);
        waveView.setStyle(Paint.Style.FILL); // 设置扩散波的样式 FILL
        waveView.setColor(ContextCompat.getColor(this, R.color.add_company_confirm_title));  //颜色
    }


    @Override
    protected void initListeners() {
        deleteView.setOnClickListener(this);
        answerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e(TAG, "afterTextChanged");
                // Empty text restores the hint and the record panel, so clearing the field or
                // loading a new question returns the screen to voice input; non-empty text shows
                // the delete button.
                if (TextUtils.isEmpty(answerInput.getText().toString().trim())) {
                    deleteView.setVisibility(View.GONE);
                    answerInput.setHint(getString(R.string.bf2_hint_answer));
                    showRecordPanel();
                } else {
                    answerInput.setHint("");
                    deleteView.setVisibility(View.VISIBLE);
                }
            }
        });
        optionsAdapter.setOnItemSelectListener(new ButterFlyOptionAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(ButterFlyOptionsItemBean option) {
                // Choosing an option submits immediately, so the text answer must already be
                // filled in before the user taps.
                selectedOption = option;
                submitSelectedOption();
            }
        });
        sharePopup = new ShareDialog();
        sharePopup.createDialog(this);
        questionMarkView.setOnClickListener(this);
        sharePopup.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                // Picks a random server title, with a resource string when that title is empty,
                // and the bean's sec_title or a default as the description. Without server titles,
                // a random built-in line becomes the title and a resource string becomes the
                // description. The last share argument is 0 here and 1 in onCircleShare.
                String title;
                String description;
                if (shareTitles.size() > 0) {
                    ShareTitleBean bean = shareTitles.get(AppUtils.getRandomIndex(shareTitles.size()));
                    title = bean.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                    description = TextUtils.isEmpty(bean.getSec_title()) ? getResources().getString(R.string.share_friend_description) : bean.getSec_title();
                } else {
                    description = shareDescriptions[AppUtils.getRandomIndex(shareDescriptions.length)];
                    title = TextUtils.isEmpty(description) ? getResources().getString(R.string.leadership_style_share_title) : description;
                    description = getResources().getString(R.string.share_friend_description);
                }
                String shareUrl = "http://h5.share.example/WXShare/Html/WXShare.html";
                WeChatShare.shareWebpage(shareUrl, title, description, Butterfly11AnswerActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                // Same title choice as onWechatShare, but it sends an empty description.
                String title;
                if (shareTitles.size() > 0) {
                    ShareTitleBean bean = shareTitles.get(AppUtils.getRandomIndex(shareTitles.size()));
                    title = bean.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.leadership_style_share_title);
                    }
                } else {
                    title = shareDescriptions[AppUtils.getRandomIndex(shareDescriptions.length)];
                    title = TextUtils.isEmpty(title) ? getResources().getString(R.string.leadership_style_share_title) : title;
                }
                String shareUrl = "http://h5.share.example/WXShare/Html/WXShare.html";
                WeChatShare.shareWebpage(shareUrl, title, "", Butterfly11AnswerActivity.this, 1);
            }
        });

        KeyboardHeightObserver.attach(this, new KeyboardHeightObserver.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {
                LogUtils.i(TAG, "软键盘显示了，软键盘高度 height=" + height);
            }

            @Override
            public void onKeyboardHidden(int height) {
                LogUtils.i(TAG, "软键盘隐藏了，软键盘高度 height=" + height);
                // Hiding the keyboard after typing is what moves a typed answer from the record
                // panel to the answer panel.
                submitInputIfNotEmpty();
            }
        });
        setRecordListeners();
    }

    /**
     * 设置语音识别的监听
     */
    private void setRecordListeners() {
        //语音识别事件
        recordButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Recording starts only on a long press. Returning false from onLongClick leaves
                // the event unconsumed, and returning false from onTouch below lets the view keep
                // detecting the long press.
                handler.sendEmptyMessage(4112);
                recording = true;
                LogUtils.i(TAG, "setSoundRecordViewListener 产点击了= ");
                startRecording();
                return false;
            }
        });
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 手指按上的时候
                        LogUtils.i(TAG, "手指按上....");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 手指松起的时候
                        LogUtils.i(TAG, "手指离开....");
                        // Both ACTION_UP and ACTION_CANCEL stop recording, so a gesture taken over
                        // by a parent view still ends the session.
                        stopRecording();
                        break;
                }

                return false;
            }
        });
    }

    private void startRecording() {
        // The permission request runs once, and listening starts right after it without waiting
        // for the user's answer.
        if (firstRecord && permissionHelper != null) {
            firstRecord = false;
            permissionHelper.requestPermissions();
        }
        // State from the previous recording is reset so that old partial results are not joined to
        // the new ones.
        recognizeError = false;
        resultMap.clear();
        // 设置语音识别参数
        SpeechConfig.configure(recognizer, engineType);
        waveView.start();
        listenResult = recognizer.startListening(recognizerListener);
        // When startListening returns a non-success code, the code is shown in a toast and
        // recognizeError is set so the release clears the image instead of showing the
        // identification image.
        if (listenResult != ErrorCode.SUCCESS) {
            ToastUtils.showShortToast(this, "听写失败,错误码：" + listenResult);
            recognizeError = true;
            clearRecordImage();
        }
    }

    private void stopRecording() {
        // Guarded by recording, so a second touch-up or a tap without a long press does nothing.
        if (recording) {
            recording = false;
            recognizer.stopListening();
            waveView.stop();
            if (recognizeError) {
                clearRecordImage();
            } else {  //否则显示识别成功的图片
                handler.sendEmptyMessage(4113);
            }
            LogUtils.i(TAG, "soundRecordActionUp 手指长按离开了");
        }
    }

    /**
     * 设置语音识别初始化监听
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // Only failures are reported to the user; a successful init is just logged.
            if (code != ErrorCode.SUCCESS) {
                LogUtils.i(TAG, "初始化失败，错误码：" + code);
                ToastUtils.showShortToast(Butterfly11AnswerActivity.this, "初始化失败！");
            }
        }
    };
    /**
     * 语音识别的监听就 onResult();是返回结果
     */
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
            LogUtils.i(TAG, "结束说话..");
            // The end of speech posts 4104, so recognized text already in the field moves to the
            // answer panel.
            handler.sendEmptyMessage(4104);
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            Log.d(TAG, "识别结果onResult = " + recognizerResult.getResultString());
            // Each result first clears the record image, then rewrites the field with all results
            // collected so far.
            handler.sendEmptyMessage(4103);
            //长按录制语音获得的处理
            appendRecognizedResult(recognizerResult);
            // On the last result recognizeError is set even though recognition succeeded, so
            // stopRecording then clears the image rather than posting 4113.
            if (b) { //是否结束了
                recognizeError = true;
                handler.sendEmptyMessage(4104);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Marks the failure and clears the image. Message 4358 is not one of the cases in
            // handleExtraMessage.
            recognizeError = true;
            handler.sendEmptyMessage(4103);
            handler.sendEmptyMessage(4358);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * 拼接语音识别结果
     */
    private void appendRecognizedResult(RecognizerResult recognizerResult) {
        // The text is parsed separately from the "sn" lookup. If the JSON cannot be parsed, sn
        // stays null and the text is stored under the null key, which LinkedHashMap accepts. For
        // example, results with sn "1" then "2" carrying "ab" and "cd" produce "abcd".
        String text = SpeechResultParser.parseSpeechResult(recognizerResult.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn, text);
        StringBuffer resultStr = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultStr.append(resultMap.get(key));
        }
        // Setting the text fires the TextWatcher, and the cursor is moved to the end so further
        // typing appends.
        answerInput.setText(resultStr.toString());
        answerInput.setSelection(answerInput.length());

    }

    @Override
    protected void initDataLoad() {

    }

    @Override
    protected void initExtra() {
        // No request is made without a test code; the share titles are requested in every case.
        if (!TextUtils.isEmpty(questionCode) && questionId >= 1 && questionId <= 8) {
            loadQuestion();
        }
        loadShareTitles();

    }

    private void showQuestion(ButterflyXQuestionBean bean) {
        // The selection is reset both in the adapter and here, so a highlight or option from the
        // previous question cannot carry over; clearing the text also switches back to the record
        // panel.
        options.clear();
        optionsAdapter.selectedPosition = -1;
        selectedOption = null;
        answerInput.setText("");
        if (bean.getOptions() != null && bean.getOptions().size() > 0) {
            options.addAll(bean.getOptions());
        }
        optionsAdapter.notifyDataSetChanged();
        String title = bean.getContent();
        questionTitle.setText(title);  //上面的问题题目
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recognizer is cancelled before it is destroyed so an active session does not keep
        // listening.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
    }

    // 请求测试问题
    private void loadQuestion() {
        // The presenter is created lazily and shared by all three requests. Keys and values are
        // parallel arrays matched by index.
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }
        loadingDialog.show();
        ((ButterflyRequest) presenter).getButterflyxQuestion(new String[]{"code", "qid"},
                new String[]{questionCode, questionId + ""}, this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadingDialog.dismiss();
                        ButterflyXQuestionResponse data = (ButterflyXQuestionResponse) response;
                        // Success needs a resultCode of "0". Otherwise the server's result message
                        // is shown, or a default string when it is empty.
                        if (data == null || !"0".equals(data.getResultCode())) {
                            String error = TextUtils.isEmpty(data.getResult()) ? getString(R.string.request_data_fial) : data.getResult();
                            ToastUtils.showShortToast(Butterfly11AnswerActivity.this, error);
                            return;
                        }
                        ButterflyXQuestionBean question = data.getData();
                        if (question != null) {
                            showQuestion(question);
                        } else {
                            String error = TextUtils.isEmpty(data.getResult()) ? getString(R.string.request_data_fial) : data.getResult();
                            ToastUtils.showShortToast(Butterfly11AnswerActivity.this, error);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        String error = TextUtils.isEmpty(msg) ? getString(R.string.request_data_fial) : msg;
                        ToastUtils.showShortToast(Butterfly11AnswerActivity.this, error);
                    }
                });
    }

    private void goToResult() {
        // The session id, title and code let the result screen identify the completed test, and
        // finish removes this screen from the back stack.
        Intent intent = new Intent(Butterfly11AnswerActivity.this, Butterfly11ResultActivity.class);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("title", title);
        intent.putExtra("code", questionCode);
        startActivity(intent);
        finish();
    }

    private void showNextQuestion(ButterflyXAnswerResultBean data) {
        questionNumber++;
        ButterflyXAnswerQuestionBean question = data.getNextQ();
        String title = TextUtils.isEmpty(question.getContent()) ? "" : question.getContent();
        // An empty id falls back to 1, and a non-numeric id makes parseInt throw. The new id
        // becomes the qid for the next submission.
        questionId = Integer.parseInt(TextUtils.isEmpty(question.getId()) ? "1" : question.getId());

        questionCounterView.setText(questionNumber + "/8");

        options.clear();
        selectedOption = null;
        optionsAdapter.selectedPosition = -1;
        answerInput.setText("");
        if (question.getOptions() != null && question.getOptions().size() > 0) {
            options.addAll(question.getOptions());
        }
        optionsAdapter.notifyDataSetChanged();
        questionTitle.setText(title);
        // Posting 4105 makes sure the record panel is shown for the new question.
        handler.sendEmptyMessage(4105);
    }

    // 答案提交
    private void submitAnswer(String currentOption, String fill_answer) {
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }
        loadingDialog.show();
        ((ButterflyRequest) presenter).getButterflyxReport2(new String[]{"code", "qid", "session_id", "fill_answer", "match_answer"},
                new String[]{questionCode, questionId + "", sessionId, fill_answer, currentOption}, this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadingDialog.dismiss();
                        ButterflyXAnswerResultResponse data = (ButterflyXAnswerResultResponse) response;
                        if (data == null || !"0".equals(data.getResultCode())) {
                            String error = TextUtils.isEmpty(data.getResult()) ? getString(R.string.request_data_fial) : data.getResult();
                            ToastUtils.showShortToast(Butterfly11AnswerActivity.this, error);
                            return;
                        }
                        ButterflyXAnswerResultBean question = data.getData();
                        if (question != null) {
                            String is_complete = TextUtils.isEmpty(question.getIs_complete()) ? "" : question.getIs_complete();

                            // A non-empty is_complete stores the returned session id. "0" advances
                            // to the next question and "1" opens the result screen; any other
                            // non-empty value only updates the session id. An empty value shows
                            // the error message.
                            if (!TextUtils.isEmpty(is_complete)) {
                                sessionId = question.getSession_id();
                                if ("0".equals(is_complete)) {  //提交成功，够8个题就去评分
                                    showNextQuestion(question);
                                } else if ("1".equals(is_complete)) {  //提交成功，并获得结果
                                    goToResult();
                                }
                            } else {
                                String error = TextUtils.isEmpty(data.getResult()) ? getString(R.string.request_data_fial) : data.getResult();
                                ToastUtils.showShortToast(Butterfly11AnswerActivity.this, error);
                            }
                        } else {
                            String error = TextUtils.isEmpty(data.getResult()) ? getString(R.string.request_data_fial) : data.getResult();
                            ToastUtils.showShortToast(Butterfly11AnswerActivity.this, error);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        // A failed request only posts 4358 and leaves the current question,
                        // selection and text in place.
                        handler.sendEmptyMessage(4358);
                    }
                });
    }

    private void loadShareTitles() {
        if (presenter == null) presenter = new ButterflyRequest();
        ((ButterflyRequest) presenter).getShareTitle3(new String[]{"type", "sec_type"}, new String[]{"butterfly", questionCode}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                ShareTitleResponse data = (ShareTitleResponse) response;
                if (data == null || !"0".equals(data.getResultCode())) {
                    return;
                }
                ShareTitleDataBean bean = data.getData();
                // Titles are appended, not replaced, so each call to this method adds to any
                // titles already loaded.
                if (bean.getTitles() != null && bean.getTitles().size() > 0)
                    shareTitles.addAll(bean.getTitles());
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
