/*
 * Runs an eight-question quiz screen in which each question is fetched from the server by activity
 * code and question id, its options are listed, and the user must both type or dictate a free
 * answer and pick an option before it is submitted. Each submission returns a completion flag, a
 * session id that is sent back with the next answer, and either the next question or a signal to
 * open the result page. Speech input goes through a SpeechRecognizer: a long press on the record
 * button starts listening, lifting the finger stops it, and partial results are merged by their
 * "sn" key into the input box. Recognizer callbacks post handler messages (4103, 4104, 4105, 4112,
 * 4113) so that handleExtraMessage performs the UI changes. initListeners uses the adapter and
 * views created in initLayout, so it must run after initLayout.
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
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.ButterflyRequest;
import com.melsator.furturemap_2.util.permission.ClickHandler;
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
import com.melsator.furturemap_2.ui.adapters.ButterFlyOptionAdapter;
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
 * 蝴蝶效应X的答题界面
 */

public class Butterfly10AnswerActivity extends NewBaseActivity implements ClickHandler{

    //界面组建
    private ImageView questionMarkView;//问号图标
    private TextView answerTitleView;//答案上的标题
    private TextView questionTitleView;//问题的标题
    private LinearLayout answerLayout;//答案输入布局
    private EditText inputEditText;//输入框
    private ListView optionsListView;//选项列表
    private ImageView soundRecordView;//语音输入按钮
    private ImageView distinguishGifView;//听写、识别状态的动图
    private RelativeLayout recordLayout;//语音输入页面布局
    private TextView deleteView;//删除语音结果按钮
    private TextView questionCounter;//问题计数器
    private WaveView waveView;

    //adapter
    private ButterFlyOptionAdapter optionsAdapter;

    //数据组建
    private List<ButterFlyOptionsItemBean> options;//列表数据
    /**
     * Read from the "code" intent extra and sent with every request; if it is empty, initExtra
     * skips the question request.
     */
    private String activityCode="";//活动的code
    private String title="";//活动的标题
    /**
     * Starts at 1 and is then replaced by the id of each next question returned from the server;
     * it is sent as "qid" when fetching and when answering.
     */
    private int currentQuestionId =1;//当前问题的ID，用于后期请求问题使用
    private ButterFlyOptionsItemBean selectedOption;//当前被选择的选项
    /**
     * Empty for the first answer, then overwritten with the server's session_id after each valid
     * answer response; it is passed to the result page.
     */
    private String sessionId="";//用户此次填写信息唯一标识
    /**
     * Display counter only, shown as "n/8"; showNextQuestion increments it without any upper
     * bound.
     */
    private int questionNumber=1;//从1到8

    //dialog
    private ShareDialog sharePopup;

    //data
    public List<ShareTitleBean> shareTitles=new ArrayList<ShareTitleBean>();//服务器返回的分享标题
    private String[] defaultShareTitles = {"我只用了这一招，团队凝聚力提升了50%...", "一直被看低，测了才知道我的潜能是它..."};

    //语音输入
    private boolean isRecording = false;//是否开始录音标志
    private SpeechRecognizer speechRecognizer;
    private String engineType="cloud";
    /**
     * A nonzero value from startListening means listening did not start.
     */
    private int listenResult=0;//启动听写的返回码
    /**
     * Keyed by each result's "sn", so a result that repeats an sn replaces the earlier text.
     * LinkedHashMap keeps insertion order, so the joined text follows arrival order.
     */
    private HashMap<String, String> recognizedSegments = new LinkedHashMap<String, String>();//每次听写的结果
    /**
     * Ensures the permission request happens at most once per activity instance, on the first
     * recording.
     */
    private boolean isFirstRecord=true;//第一次启动语音识别
    /**
     * Set on recognizer error, on the last result, or when starting fails. stopRecording reads it
     * to choose between clearing the animation and showing the "recognizing" animation.
     */
    private boolean recognitionError=false;//语音识别是否已结束或发生了错误

    /**
     * Receives the result of createRecognizer. Any code other than 0 is treated as a failed
     * initialisation and is shown as a toast.
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                LogUtils.debug(TAG, "初始化失败，错误码：" + code);
                ToastUtils.showShortToast(Butterfly10AnswerActivity.this, "初始化失败！");
            }
        }
    };
    private RecognizerListener recognizerListener = new RecognizerListener() {

        //开始说话
        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }


        //识别失败
        @Override
        public void onError(SpeechError error) {

            // Marking the session as ended makes a later finger lift clear the icon instead of
            // switching to the recognizing animation.
            recognitionError=true;

            // 4103 clears the listening or recognizing animation; 4358 is then posted as well.
            handler.sendEmptyMessage(4103);

            handler.sendEmptyMessage(4358);

        }


        //结束说话
        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            LogUtils.debug(TAG, "结束说话..");
        }


        //听写结果中
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each call carries one chunk of results; isLast marks the final chunk of this
            // listening session.
            Log.d(TAG, "识别结果onResult = " + results.getResultString());

            //清理掉录音图标
            handler.sendEmptyMessage(4103);

            //将识别结果拼接到输入框
            appendRecognizedText(results);

            //标志录音结束了
            if (isLast) {

                // The final chunk ends the session, so stopRecording will not show the recognizing
                // animation afterwards.
                recognitionError=true;

                // 4104 leads to submitAnswerIfPresent, which switches to the answer panel only if
                // the merged text is not blank.
                handler.sendEmptyMessage(4104);
            }

        }


        //获取到语音
        @Override
        public void onVolumeChanged(int volume,byte[] data) {
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

        }
    };

    //handler
    @Override
    protected void handleExtraMessage(Message msg, NewBaseActivity activity) {
        // All handler messages are dispatched here, so recognizer callbacks never touch views
        // directly. 4112 and 4113 swap the animation between listening and recognizing, 4103
        // clears it, 4104 handles the final result, and 4105 returns to the record layout.
        switch (msg.what) {
            case 4103://隐藏听写的图标
                hideRecordingIcon();
                break;
            case 4104://语音识别最终结果
                submitAnswerIfPresent();
                break;
            case 4105://显示语音输入界面
                showRecordLayout();
                break;
            case 4112://正在听写的动图
                GlideUtils.loadResourceImage(this, distinguishGifView, R.mipmap.listen_for_record_icon);
                break;
            case 4113://正在识别的动图
                GlideUtils.loadResourceImage(this, distinguishGifView, R.mipmap.identification_record_icon);
                break;
            default:
                break;
        }
    }

    /**
     * Removing the drawable also stops any animated image shown in this view.
     */
    private void hideRecordingIcon(){
        distinguishGifView.setImageDrawable(null);
    }
    /**
     * Acts only when the record layout is hidden, so repeated calls, such as one from every text
     * clear, do not toggle views again or refresh the list.
     */
    private void showRecordLayout(){
        if(recordLayout.getVisibility()!=View.VISIBLE){
            answerLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);

            optionsAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Trims the text first, so input made only of whitespace counts as empty and nothing happens.
     * Called when the final recognition result arrives and when the keyboard is hidden.
     */
    private void submitAnswerIfPresent(){
        if(!TextUtils.isEmpty(inputEditText.getText().toString().trim())){
            onAnswerInputDone();
        }
    }

    //基础方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butterfly_answer_10);

        // Created before initComponents because the adapter wraps this same list instance. Later
        // questions clear and refill it in place instead of replacing it.
        options=new ArrayList<ButterFlyOptionsItemBean>();

        //获取传递的数据
        activityCode =this.getIntent().getStringExtra("code");
        title=this.getIntent().getStringExtra("title");
        LogUtils.info(TAG, "code==" + activityCode);
        //请求数据时使用的进度对话框
        loadingDialog= ProgressDialog2.showProgress(this, getString(R.string.request_data));
       //请求权限
        initPermission();


        //初始化组件
        initComponents();
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);

        // The delete view and the question-mark icon both route here; the call to super lets the
        // base class handle its own views first.
        switch (view.getId()) {

            //清空输入
            case R.id.delete_tv:
               clearInput();
                break;
            case R.id.question_mark:
                // AppUtils.isNotFastClick throttles repeated taps so the share dialog is not
                // opened several times in quick succession.
                if(AppUtils.isNotFastClick()){
                    sharePopup.show2();
                }

                break;
            default:
                break;

        }

    }
    /**
     * Setting the text to "" fires afterTextChanged, which hides the delete button and swaps back
     * to the record layout; the soft keyboard is then requested for the input box.
     */
    private void clearInput(){
        inputEditText.setText("");
        AppUtils.showSoftInput(inputEditText, this);
    }
    /**
     * Nothing is sent to the server here; the answer text is only logged and the answer panel is
     * shown. Submission happens later, when an option is selected.
     */
    private void onAnswerInputDone() {
        if(AppUtils.isNotFastClick()){
            //输入的答案
            String answer=inputEditText.getText().toString().trim();

            //当前输入的答案
            LogUtils.info(TAG, ",填写的fill_answer=" + answer);

            //显示答案输入布局
            showAnswerPanel();
        }
    }
    /**
     * Submits only when an option is selected and the trimmed input is not empty; otherwise it
     * shows a toast and returns. For example, option content_en "A" with input " hi " leads to
     * checkAnswer("A", "hi"). An option with empty content_en is sent as "".
     */
    private void submitSelectedOption(){
        //没有选择选项时提示，否则需要用户同时填写答案才提交
        if(selectedOption==null){
            ToastUtils.showShortToast(this,getString(R.string.not_select_answer));
            return;
        }else{
            String answer="";

            //用户选择的选项内容
            if(TextUtils.isEmpty(selectedOption.getContent_en())){
                answer="";
            }else{
                answer=selectedOption.getContent_en();
            }

            //输入的答案
            String fill_answer=inputEditText.getText().toString().trim();

            //当前选中的选项
            LogUtils.info(TAG, "currentSelextBFOption用户选择的=" + answer + ",填写的fill_answer=" + fill_answer);

            //填写的内容为空
            if(TextUtils.isEmpty(fill_answer)){
                ToastUtils.showShortToast(this,"填写的答案不能为空！");
                return;
            }

            //开始提交答案
             checkAnswer(answer,fill_answer);

        }
    }
    /**
     * Acts only when the answer layout is GONE, so a second call while it is already visible does
     * not reopen the keyboard.
     */
    private void showAnswerPanel(){
        if (answerLayout.getVisibility() == View.GONE) {
            AppUtils.showSoftInput(inputEditText, this);
            recordLayout.setVisibility(View.GONE);
            answerLayout.setVisibility(View.VISIBLE);
        }

    }

    //加载各组建
    @Override
    protected void initLayout() {
        //title
        title=TextUtils.isEmpty(title)? getString(R.string.strategic_test):title;
        // An empty title from the intent is replaced by the strategic-test string before the title
        // bar is built; the same value is later passed to the result page.
        initTitleBar(title);

        //获取字体
        Typeface typeface = MainApplication.getInstance().font;

        //初始化界面组建列表
        optionsAdapter = new ButterFlyOptionAdapter(this, options, R.layout.butterfly2_strategic_test_item,typeface);
        // The adapter above holds the options list owned by this activity and is given the
        // application font, which may be null.
        optionsListView = (ListView) this.findViewById(R.id.listview);
        questionMarkView=(ImageView)this.findViewById(R.id.question_mark);
        questionMarkView.setOnClickListener(this);
        optionsListView.setAdapter(optionsAdapter);

        //输入框
        answerLayout=(LinearLayout)findViewById(R.id.show_answer_linea);
        inputEditText=(EditText)findViewById(R.id.input_edittext);
        questionTitleView=(TextView)findViewById(R.id.show_title_tv);
        answerTitleView=(TextView)findViewById(R.id.show_answer_title_tv);
        questionCounter=(TextView)findViewById(R.id.show_number_iv);
        // Shows "1/8" for the first question before any server data arrives.
        questionCounter.setText(questionNumber+"/8");

        //字体
        if(typeface!=null){
            // Fonts are applied only when the application typeface is not null; otherwise the
            // default font stays.
            inputEditText.setTypeface(typeface);
            questionTitleView.setTypeface(typeface);
            answerTitleView.setTypeface(typeface);
        }

        // The recognizer and record views are set up here, so they already exist when
        // bindRecordListeners runs in initListeners.
        initRecordViews();
    }
    private void initRecordViews() {
        soundRecordView = (ImageView) findViewById(R.id.sound_record_tv);
        distinguishGifView = (ImageView) findViewById(R.id.show_distinguish_gif_iv);
        // Initialisation finishes asynchronously and reports its result through
        // initListener.onInit.
        speechRecognizer =SpeechRecognizer.createRecognizer(this, initListener);
        recordLayout=(RelativeLayout)findViewById(R.id.record_rela);
        deleteView = (TextView) findViewById(R.id.delete_tv);
        waveView=(WaveView)findViewById(R.id.wave_view);
        // The wave animation is only configured here; startRecording and stopRecording start and
        // stop it.
        waveView.setInitialRadius(90f);
        waveView.setDuration(1500L);
        waveView.setSpeed(400);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(ContextCompat.getColor(this, R.color.add_company_confirm_title));
    }

    //监听器
    @Override
    protected void initListeners() {
        // Must run after initLayout, because it dereferences deleteView, inputEditText,
        // optionsAdapter and questionMarkView.
        deleteView.setOnClickListener(this);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                Log.e(TAG,"afterTextChanged");
                // Every time the text becomes empty, including the programmatic clear on each new
                // question, the hint is restored, the delete button is hidden and the record
                // layout comes back. Non-empty text hides the hint and shows the delete button.
                String text=inputEditText.getText().toString().trim();
                if(TextUtils.isEmpty(text)){
                    deleteView.setVisibility(View.GONE);
                    inputEditText.setHint(getString(R.string.bf2_hint_answer));
                    showRecordLayout();
                }else{
                    inputEditText.setHint("");
                    deleteView.setVisibility(View.VISIBLE);
                }
            }
        });

        //按钮点击事件
        optionsAdapter.setOnItemSelectListener(new ButterFlyOptionAdapter.OnItemSelectListener() {

            @Override
            public void onItemSelected(ButterFlyOptionsItemBean selectBFOption) {

                // Picking an option immediately tries to submit, so the user has to type or
                // dictate the answer before tapping an option.
                selectedOption=selectBFOption;

                submitSelectedOption();

            }
        });

        //分享
        sharePopup=new ShareDialog();
        // The dialog is created once and reused; the question-mark click opens it through show2.
        sharePopup.createDialog(this);
        questionMarkView.setOnClickListener(this);
        sharePopup.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                //分享到微信好友
                String title="";
                String description="";
                // Prefers a server title picked through AppUtils.randomIndex and uses its get
                // result directly. Empty title or subtitle fields fall back to string resources.
                // With no server titles, one of the two built-in titles is used with the default
                // description.
                if(shareTitles.size()>0){
                    int which=AppUtils.randomIndex(shareTitles.size());//随机选取一个标题
                    ShareTitleBean titleData=shareTitles.get(which);
                    title=titleData.getTitle();
                    if(TextUtils.isEmpty(title)){
                        title=getResources().getString(R.string.leadership_style_share_title);
                    }
                    description=titleData.getSec_title();
                    if(TextUtils.isEmpty(description)){
                        description=getResources().getString(R.string.share_friend_description);
                    }
                }else{
                    int which=AppUtils.randomIndex(defaultShareTitles.length);//随机选取一个标题
                    title=defaultShareTitles[which];
                    if(TextUtils.isEmpty(title)){
                        title=getResources().getString(R.string.leadership_style_share_title);
                    }
                    description=getResources().getString(R.string.share_friend_description);
                }

                // The last argument, 0, selects the friend-share target, while the circle handler
                // below passes 1.
                WeChatShare.shareWebpage("http://h5.share.example/WXShare/Html/WXShare.html", title,description , Butterfly10AnswerActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                //分享到微信朋友圈
                String title="";
                String description="";
                // Only the title is resolved for this share; description stays at its initial
                // value.
                if(shareTitles.size()>0){
                    int which=AppUtils.randomIndex(shareTitles.size());//随机选取一个标题
                    ShareTitleBean titleData=shareTitles.get(which);
                    title=titleData.getTitle();
                    if(TextUtils.isEmpty(title)){
                        title=getResources().getString(R.string.leadership_style_share_title);
                    }
                }else{
                    int which=AppUtils.randomIndex(defaultShareTitles.length);//随机选取一个标题
                    title=defaultShareTitles[which];
                    if(TextUtils.isEmpty(title)){
                        title=getResources().getString(R.string.leadership_style_share_title);
                    }
                }
                WeChatShare.shareWebpage("http://h5.share.example/WXShare/Html/WXShare.html", title,description , Butterfly10AnswerActivity.this, 1);
            }
        });

        /**
         * 键盘监听
         */
        KeyboardHeightObserver.attach(this, new KeyboardHeightObserver.KeyboardHeightListener() {

            @Override
            public void onKeyboardShown(int height) {
                LogUtils.debug(TAG, "软键盘显示了，软键盘高度 " + "height=" + height);

            }


            @Override
            public void onKeyboardHidden(int height) {
                LogUtils.debug(TAG, "软键盘隐藏了，软键盘高度 " + "height=" + height);
                // Hiding the keyboard with text present moves the user from typing to the answer
                // panel to pick an option.
                submitAnswerIfPresent();
            }
        });

        /**
         * 语音
         */
        bindRecordListeners();

    }
    /**
     * Recording uses a long press to start and a finger lift or cancel to stop. Both listeners
     * return false, so the touch events are not consumed and long-click detection still takes
     * place.
     */
    private void bindRecordListeners() {
        //语音输入事件
        soundRecordView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                //显示正在录音的动图
                handler.sendEmptyMessage(4112);

                //是正式开始录音的标志
                isRecording=true;

                LogUtils.debug(TAG, "setSoundRecordViewListener" + " 产点击了= ");

                //按下的时候需要录音
                startRecording();
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        soundRecordView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.debug(TAG, "手指按上....");
                        break;
                    // ACTION_CANCEL is handled like ACTION_UP, so a gesture taken over by a parent
                    // view still stops listening.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        LogUtils.debug(TAG, "手指离开....");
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
     * Permission is requested only on the first recording and only when permissionHelper exists;
     * listening is still started in the same call.
     */
    private void startRecording(){
        //第一次进入该界面点击开始录音，请求录音权限
        if(isFirstRecord&&permissionHelper!=null){
            isFirstRecord=false;
            permissionHelper.requestPermissions();
        }

        //录音未出错
        recognitionError=false;

        // Clearing the segments makes the new recording replace the input text, because
        // appendRecognizedText rewrites the box from this map alone.
        recognizedSegments.clear();

        //读取配置
        SpeechConfig.configure(speechRecognizer, engineType);

        //开始录音
        waveView.start();
        // Recognizer parameters have just been applied by SpeechConfig.configure, so each session
        // uses the current engineType.
        listenResult=speechRecognizer.startListening(recognizerListener);
        // If listening fails to start, a toast shows the code and the session is marked ended, so
        // the finger lift only clears the icon.
        if(listenResult!= 0){
            ToastUtils.showShortToast(this,"听写失败,错误码："+listenResult);

            recognitionError=true;

            hideRecordingIcon();
        }
    }
    /**
     * Does nothing unless a long press set isRecording, and it resets the flag so that a repeated
     * ACTION_UP or ACTION_CANCEL is ignored.
     */
    private void stopRecording(){
        if(isRecording){
            isRecording=false;

            speechRecognizer.stopListening();

            waveView.stop();

            //取消动画
            if(recognitionError){
                hideRecordingIcon();
            }else{
                //变回识别状态
                handler.sendEmptyMessage(4113);
            }

            LogUtils.debug(TAG, "soundRecordActionUp" + " 手指长按离开了");
        }
    }

    //初始化执行操作
    @Override
    protected void initDataLoad() {
    }
    @Override
    protected void initExtra() {
        //题目ID检查【避免没有请求到问题】
        if (!TextUtils.isEmpty(activityCode) && currentQuestionId>=1 && currentQuestionId<=8) {
            // Runs only with a non-empty activity code and an id within 1 to 8, which guards the
            // first fetch.
            requestQuestion();
        }
        //请求标题
        requestShareTitles();
    }


    //显示问题
    private void showQuestion(ButterflyXQuestionBean questionData){
        //清空选项数据集合，并且刷新选项列表
        options.clear();
        // Resetting selectedPosition to -1 clears the highlighted option so the new question
        // starts with nothing selected.
        optionsAdapter.selectedPosition=-1;
        selectedOption=null;
        // This clear triggers afterTextChanged, which brings back the record layout for the new
        // question.
        inputEditText.setText("");
        // A null or empty option list leaves the list empty after the clear above.
        if(questionData.getOptions()!=null&&questionData.getOptions().size()>0){
            options.addAll(questionData.getOptions());
        }
        optionsAdapter.notifyDataSetChanged();
        String content=questionData.getContent();
        questionTitleView.setText(content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recognizer is only present once initRecordViews has run; cancel stops any active
        // session before destroy releases it.
        if(speechRecognizer!=null){
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
    }

    /**
     * Sends "code" and "qid". The presenter is created lazily and shared with checkAnswer and
     * requestShareTitles, whichever runs first creates it.
     */
    private void requestQuestion(){
        //实例化对象
        if(presenter==null){
            presenter=new ButterflyRequest();
        }

        //显示进度对话框
        loadingDialog.show();

        //进行数据的请求
        ((ButterflyRequest) presenter).getButterflyxQuestion(new String[]{"code", "qid"},
                new String[]{activityCode, "" + currentQuestionId}, this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        //隐藏进度对话框
                        loadingDialog.dismiss();

                        //解析数据
                        ButterflyXQuestionResponse questionResponse= (ButterflyXQuestionResponse) response;
                        // Only a result code of "0" counts as success; otherwise the server's
                        // result text is shown, or a default failure string if that text is empty.
                        if (questionResponse != null && "0".equals(questionResponse.getResultCode())) {
                            ButterflyXQuestionBean questionData=questionResponse.getData();

                            //检测返回数据的有效性
                            if(questionData!=null){

                                //成功，显示结果数据
                                showQuestion(questionData);

                            }else{
                                //返回信息错误，显示错误信息
                                String errordesc = TextUtils.isEmpty(questionResponse.getResult()) ? getString(R.string.request_data_fial) : questionResponse.getResult();
                                //提示框显示问题错误信息
                                ToastUtils.showShortToast(Butterfly10AnswerActivity.this,errordesc);
                                // Returns only from this callback; no other state changes in this
                                // case.
                                return;
                            }

                        }else{
                            //返回信息错误，显示错误信息
                            String errordesc = questionResponse == null || TextUtils.isEmpty(questionResponse.getResult()) ? getString(R.string.request_data_fial) : questionResponse.getResult();
                            //提示框显示问题错误信息
                            ToastUtils.showShortToast(Butterfly10AnswerActivity.this,errordesc);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        //隐藏进度对话框
                        loadingDialog.dismiss();

                        //执行网络请求失败
                        String errordesc = TextUtils.isEmpty(msg) ? getString(R.string.request_data_fial) : msg;
                        //提示框显示问题错误信息
                        ToastUtils.showShortToast(Butterfly10AnswerActivity.this,errordesc);
                    }
                }
        );
    }
    /**
     * finish removes the quiz from the back stack, so pressing back from the result page does not
     * return to a completed quiz.
     */
    private void openResultPage() {
        Intent intent=new Intent(this,Butterfly10ResultActivity.class);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("title", title);
        intent.putExtra("code", activityCode);
        startActivity(intent);
        finish();
    }
    /**
     * Increments the counter first, so after the first answer it shows "2/8". An empty next id
     * falls back to 1, for example an id "5" becomes 5 while "" becomes 1; a non-numeric id makes
     * parseInt throw NumberFormatException.
     */
    private void showNextQuestion(ButterflyXAnswerResultBean resultData){
        questionNumber++;

        ButterflyXAnswerQuestionBean nextBFQuestion=resultData.getNextQ();
        String content="";
        // A null or empty question text is shown as an empty title.
        if(TextUtils.isEmpty(nextBFQuestion.getContent())){
            content="";
        }else{
            content=nextBFQuestion.getContent();
        }

       int qid=Integer.parseInt(TextUtils.isEmpty(nextBFQuestion.getId())?"1":nextBFQuestion.getId());
        currentQuestionId=qid;//更新题目的ID

        //问题的计数器
        questionCounter.setText(questionNumber+"/8");

        //清空选项数据集合，并填入下一题的选项
        options.clear();
        selectedOption=null;
        optionsAdapter.selectedPosition=-1;
        inputEditText.setText("");
        if(nextBFQuestion.getOptions()!=null&&nextBFQuestion.getOptions().size()>0){
            options.addAll(nextBFQuestion.getOptions());
        }
        optionsAdapter.notifyDataSetChanged();

        questionTitleView.setText(content);


        // Posting 4105 switches the screen back to the record layout; the input clear above
        // usually does this already, and the visibility check makes the repeat harmless.
        handler.sendEmptyMessage(4105);
    }

    /**
     * Sends the option text as "match_answer" and the typed text as "fill_answer", together with
     * the code, current qid and session id; the session id is empty on the first question.
     */
    private void checkAnswer(String answer,String fill_answer){
        //实例化对象
        if(presenter==null){
            presenter=new ButterflyRequest();
        }

        //显示进度对话框
        loadingDialog.show();

        //进行数据的请求
        ((ButterflyRequest) presenter).getButterflyxReport2(new String[]{"code", "qid", "session_id", "fill_answer", "match_answer"},
                new String[]{activityCode, "" + currentQuestionId, sessionId, fill_answer, answer}, this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        //隐藏进度对话框
                        loadingDialog.dismiss();

                        //解析数据
                        ButterflyXAnswerResultResponse resultResponse= (ButterflyXAnswerResultResponse) response;
                        // The session id is updated only when is_complete is not empty. "0" moves
                        // to the next question, "1" opens the results, and any other value only
                        // updates the session.
                        if (resultResponse != null && "0".equals(resultResponse.getResultCode())) {
                            ButterflyXAnswerResultBean resultData=resultResponse.getData();

                            //检测返回数据的有效性
                            if(resultData!=null){

                                //是否答完的标志
                                String is_complete=TextUtils.isEmpty(resultData.getIs_complete())?"":resultData.getIs_complete();

                                //一切有效
                                if(!TextUtils.isEmpty(is_complete)){

                                    //更新session_id【很重要】
                                    sessionId=resultData.getSession_id();

                                    if("0".equals(is_complete)){
                                        //没有答完，跳转下一题
                                        showNextQuestion(resultData);
                                    }else if("1".equals(is_complete)){
                                        //已答完全部题目，跳转到结果界面
                                        openResultPage();
                                    }

                                }else{
                                    //返回信息错误，显示错误信息
                                    String errordesc = TextUtils.isEmpty(resultResponse.getResult()) ? getString(R.string.request_data_fial) : resultResponse.getResult();
                                    //提示框显示问题错误信息
                                    ToastUtils.showShortToast(Butterfly10AnswerActivity.this,errordesc);
                                    // An empty completion flag is treated as a server error: a
                                    // toast is shown and the current question stays.
                                    return;
                                }

                            }else{
                                //返回信息错误，显示错误信息
                                String errordesc = TextUtils.isEmpty(resultResponse.getResult()) ? getString(R.string.request_data_fial) : resultResponse.getResult();
                                //提示框显示问题错误信息
                                ToastUtils.showShortToast(Butterfly10AnswerActivity.this,errordesc);
                            }

                        }else{
                            //返回信息错误，显示错误信息
                            String errordesc = resultResponse == null || TextUtils.isEmpty(resultResponse.getResult()) ? getString(R.string.request_data_fial) : resultResponse.getResult();
                            //提示框显示问题错误信息
                            ToastUtils.showShortToast(Butterfly10AnswerActivity.this,errordesc);
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        //隐藏进度对话框
                        loadingDialog.dismiss();

                        // Network failure only posts 4358 after dismissing the dialog; no toast is
                        // shown here.
                        handler.sendEmptyMessage(4358);
                    }
                }
        );
    }
    /**
     * Runs without a progress dialog, and failures are ignored, so sharing then uses the built-in
     * titles. addAll appends titles, so each call adds to what earlier calls stored.
     */
    private void requestShareTitles() {
        if (presenter == null) {
            presenter = new ButterflyRequest();
        }
        ((ButterflyRequest) presenter).getShareTitle3(new String[]{"type", "sec_type"},
                new String[]{"butterfly", activityCode}, this, new BasePresenter.Callback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ShareTitleResponse result = (ShareTitleResponse) response;
                        if (result != null && "0".equals(result.getResultCode())) {
                            ShareTitleDataBean shareDatas=result.getData();
                            // Titles are added only for result code "0" with a non-empty title
                            // list.
                            if(shareDatas.getTitles()!=null&&shareDatas.getTitles().size()>0){
                                shareTitles.addAll(shareDatas.getTitles());
                            }

                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Parses the text of this chunk and its "sn" from the same JSON string. If parsing fails, sn
     * stays null and the chunk is stored under the null key, which HashMap permits. For example,
     * sn "1" giving "你好" and sn "2" giving "世界" put "你好世界" in the box. Setting the text fires
     * afterTextChanged, and the cursor is moved to the end.
     */
    private void appendRecognizedText(RecognizerResult results){
        //显示【此时将结果拼接追加起来】
        String text = SpeechResultParser.parseSpeechResult(results.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        recognizedSegments.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : recognizedSegments.keySet()) {
            resultBuffer.append(recognizedSegments.get(key));
        }

        inputEditText.setText(resultBuffer.toString());
        inputEditText.setSelection(inputEditText.length());
    }

}
