/*
 * Runs one answering session of a Butterfly test whose counter counts up to eight, where each
 * answer pairs a chosen option with typed or dictated text. The question is fetched through
 * ButterflyRequest using the "code" Intent extra, and its options are shown through
 * ButterFlyTextColorAdapter. Choosing an option sends that option and the input text to the
 * server; the reply either loads the next question or opens Butterfly18ResultActivity with the
 * session id. Dictation uses the iFlytek SpeechRecognizer: a long press starts listening, release
 * stops it, and recognised segments fill the input box. Recognizer callbacks post message codes
 * through handler, and handleExtraMessage turns each code into a layout or icon change.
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
import com.melsator.furturemap_2.ui.adapters.ButterFlyTextColorAdapter;
import com.melsator.furturemap_2.widget.WaveView;
import com.melsator.furturemap_2.widget.ProgressDialog2;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Butterfly18AnswerActivity extends NewBaseActivity implements ClickHandler {

    /**
     * Test code read from the "code" extra; it is sent with every request, and initExtra skips
     * loading the question while it is empty.
     */
    private String questionCode = "";
    /**
     * Title from the "title" extra; initLayout falls back to the strategic_test string when it is
     * empty, and the title is passed on to the result screen.
     */
    private String activityTitle = "";

    /**
     * Each case matches a code that this class posts with handler.sendEmptyMessage: 4104 from the
     * recognizer's end-of-speech and last-result callbacks, 4105 from showNextQuestion, 4112 on
     * long press, 4113 on release, and 4103 on each result or error.
     */
    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity baseActivity) {
        switch (msg.what) {
            case 4104: {
                submitAnswerIfNotEmpty();
                break;
            }
            case 4105: {
                showRecordLayout();
                break;
            }
            case 4112:
                GlideUtils.loadResourceImage(this, recognizeGifView, R.mipmap.listen_for_record_icon);
                break;
            case 4113:
                GlideUtils.loadResourceImage(this, recognizeGifView, R.mipmap.identification_record_icon);
                break;
            case 4103:
                clearRecordIcon();
                break;
            default:
                break;
        }
    }

    /**
     * Removes the listening or recognising image so the record area shows no status icon.
     */
    private void clearRecordIcon() {
        recognizeGifView.setImageDrawable(null);
    }

    /**
     * The visibility check makes repeated calls harmless: the text watcher calls this on every
     * empty edit, and showNextQuestion also reaches it through message 4105. The adapter refresh
     * redraws the options once the record panel is showing again.
     */
    private void showRecordLayout() {
        if (recordLayout.getVisibility() != View.VISIBLE) {
            answerLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            optionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by the keyboard-hidden callback and by message 4104 after dictation, so the answer
     * panel only replaces the record panel when there is non-blank text.
     */
    private void submitAnswerIfNotEmpty() {
        if (!TextUtils.isEmpty(answerInput.getText().toString().trim())) {
            submitTypedAnswer();
        }
    }

    /**
     * The loading dialog is created before initComponents because requestQuestion calls
     * loadingDialog.show() and would fail on a null dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butterfly_answer_18);
        optionItems = new ArrayList<>();
        questionCode = getIntent().getStringExtra("code");
        activityTitle = getIntent().getStringExtra("title");
        LogUtils.i(TAG, "code==" + questionCode);
        loadingDialog = ProgressDialog2.showProgress(this, getString(R.string.request_data));
        initPermission();
        initComponents();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Clearing the text fires afterTextChanged with empty content, which hides the delete
            // button and switches back to the record panel.
            case R.id.delete_tv:
                clearAnswerInput();
                break;
            case R.id.question_mark:
                // The share dialog opens only when AppUtils.canClick() returns true.
                if (AppUtils.canClick()) {
                    shareDialog5.show2();
                }
                break;
            default:
                break;
        }
    }

    private void clearAnswerInput() {
        answerInput.setText("");
        AppUtils.showSoftInput(answerInput, this);
    }

    /**
     * Logs the trimmed text and reveals the answer panel; nothing is sent to the server here,
     * since sending happens in submitSelectedOption once an option is picked.
     */
    private void submitTypedAnswer() {
        String fill_answer = answerInput.getText().toString().trim();
        LogUtils.i(TAG, ",填写的fill_answer=" + fill_answer);
        showAnswerPanel();
    }

    /**
     * Runs from the adapter's item-select callback. It needs both a selected option and non-blank
     * input text. The option's content_en becomes match_answer, or an empty string when content_en
     * is empty. Example: option content_en "B" with input " hello " sends match_answer "B" and
     * fill_answer "hello".
     */
    private void submitSelectedOption() {
        if (selectedOption == null) {
            ToastUtils.showShortToast(this, getString(R.string.not_select_answer));
        } else {
            String match_answer = "";
            if (!TextUtils.isEmpty(selectedOption.getContent_en())) {
                match_answer = selectedOption.getContent_en();
            }
            String fill_answer = answerInput.getText().toString().trim();
            LogUtils.i(TAG, "currentSelextBFOption用户选择的=" + match_answer + ",填写的fill_answer=" + fill_answer);
            if (TextUtils.isEmpty(fill_answer)) {
                ToastUtils.showShortToast(this, "填写的答案不能为空！");
            } else {
                submitAnswer(match_answer, fill_answer);
            }
        }
    }

    /**
     * The check on GONE makes the soft keyboard open only when the panel actually switches, so
     * later calls do nothing.
     */
    private void showAnswerPanel() {
        if (answerLayout.getVisibility() == View.GONE) {
            AppUtils.showSoftInput(answerInput, this);
            recordLayout.setVisibility(View.GONE);
            answerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initLayout() {
        // The title must be settled here before initTitleBar, because the result screen later
        // receives the same activityTitle value.
        activityTitle = TextUtils.isEmpty(activityTitle) ? getString(R.string.strategic_test) : activityTitle;
        initTitleBar(activityTitle);
        // The app font may be null; the adapter receives it as is, while the three text views
        // below only get it when it is set.
        Typeface mtypeface = MainApplication.getInstance().font;
        optionsAdapter = new ButterFlyTextColorAdapter(this, optionItems, R.layout.butterfly18_strategic_test_item, mtypeface);
        optionsListView = (ListView) findViewById(R.id.listview);
        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        questionMarkView.setOnClickListener(this);
        optionsListView.setAdapter(optionsAdapter);
        answerLayout = (LinearLayout) findViewById(R.id.show_answer_linea);
        answerInput = (EditText) findViewById(R.id.input_edittext);

        questionTitleView = (TextView) findViewById(R.id.show_title_tv);
        answerTitleView = (TextView) findViewById(R.id.show_answer_title_tv);
        questionCounter = (TextView) findViewById(R.id.show_number_iv);
        // questionNumber is the position shown to the user, not the server question id; for
        // example, the third answered question shows "3/8".
        questionCounter.setText(questionNumber + "/8");

        if (mtypeface != null) {
            answerInput.setTypeface(mtypeface);
            questionTitleView.setTypeface(mtypeface);
            answerTitleView.setTypeface(mtypeface);
        }
        initSpeechViews();
    }

    /**
     * Creating the recognizer passes initListener, whose onInit reports an initialisation failure
     * with a toast. The WaveView settings control the pulsing animation that startRecording and
     * stopRecording start and stop.
     */
    private void initSpeechViews() {
        soundRecordView = (ImageView) findViewById(R.id.sound_record_tv);// 录音
        recognizeGifView = (ImageView) findViewById(R.id.show_distinguish_gif_iv);// 识别语音gif
        speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener); // 识别语音
        recordLayout = (RelativeLayout) findViewById(R.id.record_rela);// 录音layout
        deleteView = (TextView) findViewById(R.id.delete_tv); // 删除
        waveView = (WaveView) findViewById(R.id.wave_view);
        waveView.setInitialRadius(90);
        waveView.setDuration(1500);
        waveView.setSpeed(400);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(ContextCompat.getColor(this, R.color.add_company_confirm_title));
    }


    @Override
    protected void initListeners() {
        deleteView.setOnClickListener(this);
        // Keeps the delete button and hint in step with the input: an empty box shows the hint and
        // the record panel, and any text hides the hint and shows the delete button. It also fires
        // when recognised text or an empty string is written into the box in code.
        answerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                Log.e(TAG, "afterTextChanged");
                // 输入内容
                String contents = Butterfly18AnswerActivity.this.answerInput.getText().toString().trim();
                // 输入为空时隐藏删除按钮
                if (TextUtils.isEmpty(contents)) {
                    deleteView.setVisibility(View.GONE);
                    answerInput.setHint(getString(R.string.bf2_hint_answer));
                    showRecordLayout();
                } else {
                    answerInput.setHint("");
                    deleteView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Selecting an option submits at once; there is no separate confirm step.
        optionsAdapter.setOnItemSelectListener(new ButterFlyTextColorAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(ButterFlyOptionsItemBean item) {
                selectedOption = item;
                submitSelectedOption();
            }
        });

        shareDialog5 = new ShareDialog();
        shareDialog5.createDialog(Butterfly18AnswerActivity.this);

        questionMarkView.setOnClickListener(this);
        // Both share paths prefer a random title from shareTitles, which requestShareTitles fills
        // from the server. They fall back to a random entry of the local shareTexts, then to the
        // leadership_style_share_title string when the picked title is empty.
        shareDialog5.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                // For a friend share the description comes from the item's sec_title, or from the
                // share_friend_description string when sec_title is empty or no server titles were
                // loaded.
                String shareTitle = "";
                String shareContent = "";
                if (shareTitles.size() > 0) {
                    ShareTitleBean item = shareTitles.get(AppUtils.randomIndex(shareTitles.size()));
                    shareTitle = item.getTitle();
                    shareTitle = TextUtils.isEmpty(shareTitle) ? getResources().getString(R.string.leadership_style_share_title) : shareTitle;
                    shareContent = TextUtils.isEmpty(item.getSec_title()) ? getResources().getString(R.string.share_friend_description) : item.getSec_title();
                } else {
                    shareTitle = shareTexts[AppUtils.randomIndex(shareTexts.length)];
                    shareTitle = TextUtils.isEmpty(shareTitle) ? getResources().getString(R.string.leadership_style_share_title) : shareTitle;
                    shareContent = getResources().getString(R.string.share_friend_description);
                }

                WeChatShare.shareWebpage("http://h5.share.example/WXShare/Html/WXShare.html", shareTitle, shareContent, Butterfly18AnswerActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                // Same title choice as onWechatShare, but the description passed is empty and the
                // final argument to shareWebpage is 1 instead of 0.
                String shareTitle = "";
                if (shareTitles.size() > 0) {
                    ShareTitleBean item = shareTitles.get(AppUtils.randomIndex(shareTitles.size()));
                    shareTitle = item.getTitle();
                    shareTitle = TextUtils.isEmpty(shareTitle) ? getResources().getString(R.string.leadership_style_share_title) : shareTitle;
                } else {
                    shareTitle = shareTexts[AppUtils.randomIndex(shareTexts.length)];
                    shareTitle = TextUtils.isEmpty(shareTitle) ? getResources().getString(R.string.leadership_style_share_title) : shareTitle;
                }

                WeChatShare.shareWebpage("http://h5.share.example/WXShare/Html/WXShare.html", shareTitle, "", Butterfly18AnswerActivity.this, 1);
            }
        });

        KeyboardHeightObserver.attach(this, new KeyboardHeightObserver.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {
                LogUtils.d(TAG, "软键盘显示了，软键盘高度 height=" + height);
            }

            // Hiding the keyboard counts as finishing the typed answer: non-blank text switches
            // from the record panel to the answer panel.
            @Override
            public void onKeyboardHidden(int height) {
                LogUtils.d(TAG, "软键盘隐藏了，软键盘高度 height=" + height);
                submitAnswerIfNotEmpty();
            }
        });

        initRecordListeners();
    }

    private void initRecordListeners() {
        // Returning false from the long click also lets the view report a plain click; recording
        // itself starts here.
        soundRecordView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handler.sendEmptyMessage(4112);
                isRecording = true;
                LogUtils.d(TAG, "setSoundRecordViewListener 产点击了= ");
                startRecording();
                return false;
            }
        });

        // Returning false lets the view's own touch handling go on, which is what detects the long
        // press. Lifting the finger or a cancelled gesture calls stopRecording, which does nothing
        // unless a long press set isRecording.
        soundRecordView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.d(TAG, "手指按上....");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        LogUtils.d(TAG, "手指离开....");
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
     * The permission request is made only on the first recording, and listening starts right after
     * it without waiting for the result. Clearing speechResults makes each recording rebuild the
     * input text from scratch. Any startListening result other than ErrorCode.SUCCESS is shown in
     * a toast and marks recognizeError.
     */
    private void startRecording() {
        if (firstRecord && permissionHelper != null) {
            firstRecord = false;
            permissionHelper.requestPermission();
        }

        recognizeError = false;
        speechResults.clear();
        SpeechConfig.configure(speechRecognizer, engineType);
        waveView.start();
        startResult = speechRecognizer.startListening(recognizerListener);
        if (startResult != ErrorCode.SUCCESS) {
            ToastUtils.showShortToast(Butterfly18AnswerActivity.this, "听写失败,错误码：" + startResult);
            recognizeError = true;
            clearRecordIcon();
        }
    }

    /**
     * The isRecording guard stops a plain tap, or a second release event, from calling
     * stopListening. After a failed start the status icon is cleared instead of switching to the
     * recognising image through message 4113.
     */
    private void stopRecording() {
        if (isRecording) {
            isRecording = false;
            speechRecognizer.stopListening();
            waveView.stop();

            if (recognizeError) {
                clearRecordIcon();
            } else {
                handler.sendEmptyMessage(4113);
            }
            LogUtils.d(TAG, "soundRecordActionUp 手指长按离开了");
        }
    }

    @Override
    protected void initDataLoad() {
    }


    /**
     * Loads the question only for a non-empty code and a question id in 1..8, while the share
     * titles are requested in every case.
     */
    @Override
    protected void initExtra() {
        if (!TextUtils.isEmpty(questionCode) && (currentQuestionId >= 1 && currentQuestionId <= 8)) {
            requestQuestion();
        }

        requestShareTitles();
    }

    // 更新题目
    private void showQuestion(ButterflyXQuestionBean questionBean) {
        // Resets all per-question state before showing the new options: the adapter highlight (-1
        // means nothing selected), the chosen option, and the input text. Clearing the text also
        // brings back the record panel through the text watcher.
        optionItems.clear();
        optionsAdapter.selectedPosition = -1;
        selectedOption = null;
        answerInput.setText("");
        if (questionBean.getOptions() != null && questionBean.getOptions().size() > 0) {
            optionItems.addAll(questionBean.getOptions());
        }
        optionsAdapter.notifyDataSetChanged();

        // 题目显示
        String title = questionBean.getContent();
        questionTitleView.setText(title);
    }

    /**
     * Empty for the first submission; each reply with a non-empty is_complete replaces it, and it
     * is passed on to the result screen.
     */
    private String sessionId = "";// 会话id
    /**
     * Counter shown to the user as questionNumber + "/8"; showNextQuestion adds one for each
     * question the server returns.
     */
    private int questionNumber = 1; // 题号
    private List<ButterFlyOptionsItemBean> optionItems;
    /**
     * LinkedHashMap keeps recognised segments in arrival order keyed by their sn value, so a
     * repeated sn replaces its earlier text in place.
     */
    private HashMap<String, String> speechResults = new LinkedHashMap<>();
    /**
     * Server question id sent as qid with each request; it is replaced by the id of the next
     * question from each answer reply.
     */
    private int currentQuestionId = 1; // 当前问题id

    private ListView optionsListView;
    private ImageView recognizeGifView; // 识别语音的gif

    private TextView questionCounter; // 当前测试的第几题
    private ImageView soundRecordView; // 录音按钮
    private TextView questionTitleView; // 题目标题
    private ImageView questionMarkView; // 问号
    public List<ShareTitleBean> shareTitles = new ArrayList<>(); // 分享标题
    /**
     * Local fallback share titles, used when no titles came back from the server.
     */
    private String[] shareTexts = {"我只用了这一招，团队凝聚力提升了50%...", "一直被看低，测了才知道我的潜能是它..."};

    // 选项
    private ButterFlyTextColorAdapter optionsAdapter; // 选项适配器
    /**
     * Option picked in the adapter; null until the user selects one for the current question.
     */
    private ButterFlyOptionsItemBean selectedOption;

    // 回答
    private LinearLayout answerLayout; // 答题布局
    private EditText answerInput; // 答案输入框
    private TextView answerTitleView; // 回答问题的提示语

    private ShareDialog shareDialog5;

    private SpeechRecognizer speechRecognizer;

    private RelativeLayout recordLayout; // 录音布局
    private TextView deleteView; // 删除
    private WaveView waveView;
    /**
     * Set only by a long press; it gates stopRecording so a release without a long press has no
     * effect.
     */
    private boolean isRecording = false;

    /**
     * Passed to SpeechConfig.configure before every recording.
     */
    private String engineType = "cloud"; // 引擎类型
    private int startResult = 0;


    /**
     * Cleared on the first recording so the permission request is made once per activity instance.
     */
    private boolean firstRecord = true;
    /**
     * Reset at each recording start and set by a failed start, by onError or by the last result.
     * When set, stopRecording clears the status icon instead of showing the recognising image.
     */
    private boolean recognizeError = false;

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                LogUtils.d(TAG, "初始化失败，错误码：" + code);
                ToastUtils.showShortToast(Butterfly18AnswerActivity.this, "初始化失败！");
            }
        }
    };

    /**
     * Each callback that changes the UI goes through handler messages rather than touching views
     * directly; only appendRecognizedText writes to the input box itself.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            Log.d(TAG, "返回音频数据：" + bytes.length);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, "识别结果onResult = " + results.getResultString());
            handler.sendEmptyMessage(4103);
            appendRecognizedText(results);
            if (isLast) {
                // 最后的结果
                recognizeError = true;
                handler.sendEmptyMessage(4104);
            }
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            LogUtils.d(TAG, "结束说话..");
            // This posts the same 4104 as the last result does; showAnswerPanel only acts while
            // the panel is hidden, so the second message changes nothing.
            handler.sendEmptyMessage(4104);
        }

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        @Override
        public void onError(SpeechError error) {
            // Clears the status icon and posts 4358; the switch in handleExtraMessage has no case
            // for 4358.
            recognizeError = true;
            handler.sendEmptyMessage(4103);
            handler.sendEmptyMessage(4358);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

    };

    /**
     * Each result carries a sequence number in its "sn" field. The segment text from
     * SpeechResultParser is stored under that key, and the input is rebuilt by joining all stored
     * segments in order. Example: sn "1" gives "A", then sn "2" gives "B", so the box shows "AB";
     * a later sn "2" with "C" makes it "AC". If the JSON fails to parse, sn stays null and all
     * such results share one entry.
     */
    private void appendRecognizedText(RecognizerResult results) {
        String text = SpeechResultParser.parseSpeechResult(results.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        speechResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : speechResults.keySet()) {
            resultBuffer.append(speechResults.get(key));
        }

        // Replacing the whole text drops anything typed before recording; the cursor is then moved
        // to the end.
        answerInput.setText(resultBuffer.toString());
        answerInput.setSelection(answerInput.length());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling before destroy ends any dictation still running when the activity goes away.
        if (null != speechRecognizer) {
            // 退出时释放连接
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
    }

    /**
     * 加载问题
     */
    private void requestQuestion() {
        // The presenter is created lazily, and the same instance is reused by all three requests.
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }

        loadingDialog.show();
        ((ButterflyRequest) presenter).getButterflyxQuestion(new String[]{"code", "qid"}, new String[]{questionCode, "" + currentQuestionId}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                loadingDialog.dismiss();
                ButterflyXQuestionResponse response = (ButterflyXQuestionResponse) baseResponse;
                // Only resultCode "0" with non-null data shows the question. Every failure shows
                // the server's result text, or the request_data_fial string when that text is
                // empty or the response is null.
                if (response != null && "0".equals(response.getResultCode())) {
                    ButterflyXQuestionBean data = response.getData();
                    if (data != null) {
                        showQuestion(data);
                    } else {
                        String message = TextUtils.isEmpty(response.getResult()) ? getString(R.string.request_data_fial) : response.getResult();
                        ToastUtils.showShortToast(Butterfly18AnswerActivity.this, message);
                    }
                } else {
                    String message = response == null || TextUtils.isEmpty(response.getResult()) ? getString(R.string.request_data_fial) : response.getResult();
                    ToastUtils.showShortToast(Butterfly18AnswerActivity.this, message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                loadingDialog.dismiss();
                String message = TextUtils.isEmpty(errorMessage) ? getString(R.string.request_data_fial) : errorMessage;
                ToastUtils.showShortToast(Butterfly18AnswerActivity.this, message);
            }
        });
    }


    /**
     * 跳转到结果页
     */
    private void jumpToResult() {
        // finish() removes this screen, so going back from the result screen does not return to a
        // completed test.
        Intent intent = new Intent(this, Butterfly18ResultActivity.class);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("title", activityTitle);
        intent.putExtra("code", questionCode);
        startActivity(intent);
        finish();
    }

    /**
     * An empty id from the server falls back to "1"; a non-numeric id would make Integer.parseInt
     * throw NumberFormatException. The reset below matches showQuestion, and message 4105 then
     * brings back the record panel for the new question.
     */
    private void showNextQuestion(ButterflyXAnswerResultBean data) {
        questionNumber = questionNumber + 1;// 第几题更新

        ButterflyXAnswerQuestionBean nextQ = data.getNextQ();
        String title = TextUtils.isEmpty(nextQ.getContent()) ? "" : nextQ.getContent();
        String qid = TextUtils.isEmpty(nextQ.getId()) ? "1" : nextQ.getId();
        currentQuestionId = Integer.parseInt(qid);
        questionCounter.setText(questionNumber + "/8");
        optionItems.clear();
        selectedOption = null;
        optionsAdapter.selectedPosition = -1;
        answerInput.setText("");
        if (nextQ.getOptions() != null && nextQ.getOptions().size() > 0) {
            optionItems.addAll(nextQ.getOptions());
        }
        optionsAdapter.notifyDataSetChanged();

        questionTitleView.setText(title);
        handler.sendEmptyMessage(4105);
    }

    /**
     * 提交答案
     */
    private void submitAnswer(String matchAnswer, String fillAnswer) {
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }

        loadingDialog.show();
        ((ButterflyRequest) presenter).getButterflyxReport2(new String[]{"code", "qid", "session_id", "fill_answer", "match_answer"},
                new String[]{questionCode, "" + currentQuestionId, sessionId, fillAnswer, matchAnswer}, this,
                new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        loadingDialog.dismiss();
                        ButterflyXAnswerResultResponse response = (ButterflyXAnswerResultResponse) baseResponse;
                        if (response != null && "0".equals(response.getResultCode())) {
                            ButterflyXAnswerResultBean data = response.getData();
                            if (data != null) {
                                // is_complete "0" loads the next question and "1" opens the result
                                // screen. The session id is stored for any non-empty value,
                                // including values that are neither "0" nor "1", which leave the
                                // screen unchanged. An empty is_complete shows the error toast.
                                String is_complete = TextUtils.isEmpty(data.getIs_complete()) ? "" : data.getIs_complete();
                                if (!TextUtils.isEmpty(is_complete)) {
                                    sessionId = data.getSession_id();
                                    if ("0".equals(is_complete)) {
                                        // 显示新的题目
                                        showNextQuestion(data);
                                    } else if ("1".equals(is_complete)) {
                                        // 当前问题已经回答完毕，即将跳到结果页
                                        jumpToResult();
                                    }
                                } else {
                                    String message = TextUtils.isEmpty(response.getResult()) ? getString(R.string.request_data_fial) : response.getResult();
                                    ToastUtils.showShortToast(Butterfly18AnswerActivity.this, message);
                                }
                            } else {
                                String message = TextUtils.isEmpty(response.getResult()) ? getString(R.string.request_data_fial) : response.getResult();
                                ToastUtils.showShortToast(Butterfly18AnswerActivity.this, message);
                            }
                        } else {
                            String message = response == null || TextUtils.isEmpty(response.getResult()) ? getString(R.string.request_data_fial) : response.getResult();
                            ToastUtils.showShortToast(Butterfly18AnswerActivity.this, message);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        loadingDialog.dismiss();
                        // A failed submission dismisses the dialog and posts 4358 instead of
                        // showing the error text.
                        handler.sendEmptyMessage(4358);
                    }
                });
    }

    // 分享的文案
    private void requestShareTitles() {
        // Uses the fixed type "butterfly" and the test code as sec_type.
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }

        ((ButterflyRequest) presenter).getShareTitle3(new String[]{"type", "sec_type"},
                new String[]{"butterfly", questionCode}, this,
                new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ShareTitleResponse response = (ShareTitleResponse) baseResponse;
                        if (response != null) {
                            String resultCode = response.getResultCode();
                            if ("0".equals(resultCode)) {
                                ShareTitleDataBean data = response.getData();
                                if (data.getTitles() != null && data.getTitles().size() > 0) {
                                    // Titles are appended and never cleared. A failure leaves the
                                    // list empty, so sharing falls back to shareTexts.
                                    shareTitles.addAll(data.getTitles());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
    }
}
