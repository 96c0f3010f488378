/*
 * Runs an eight-question test in which each question shows selectable options plus a free-text
 * answer that the user can type or dictate by holding a record button. The setup hooks build the
 * views and listeners, and initExtra then loads the first question and the share titles. Tapping
 * an option sends the option's English content together with the trimmed typed text. The reply
 * either carries the next question, which replaces the options and the counter, or marks the test
 * complete, which opens the result screen. Speech callbacks, keyboard events and answer replies
 * post message codes to the handler, which switches between the record panel and the typed-answer
 * panel. The session id returned with each answer is sent back with the next one.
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

public class Butterfly23AnswerActivity extends NewBaseActivity implements ClickHandler {
	/**
	 * Backing list shared with optionsAdapter. It is cleared and refilled in place for every
	 * question, so the adapter built around this same list shows the change after
	 * notifyDataSetChanged.
	 */
	private List<ButterFlyOptionsItemBean> optionItems;
	private ListView listView4;
	private ButterFlyOptionAdapter optionsAdapter;
	private ImageView questionMarkView;
	/**
	 * 用户选择的选项
	 */
	private ButterFlyOptionsItemBean selectedOption;
	/**
	 * Test code from the launching intent. It is sent with every request and passed on to the
	 * result screen, and the first question is not requested when it is empty.
	 */
	private String code = "";
	private String title = "";
	/**
	 * Server id of the current question, sent as qid. It starts at 1 and is replaced by the next
	 * question's id after each answer.
	 */
	private int questionId = 1;
	/**
	 * Empty for the first submission, then taken from each answer reply and sent with the next
	 * answer and to the result screen.
	 */
	private String sessionId = "";
	/**
	 * One-based position shown in the counter. It is raised only in showNextQuestion and is
	 * independent of questionId.
	 */
	private int questionNumber = 1;
	/**
	 * 题目为主观题时，用户填写答案布局
	 */
	private LinearLayout answerLayout;
	private EditText answerInput;
	private TextView questionTitleView, answerTitleView;
	private TextView questionCounterView;

	private ShareDialog shareDialog7;
	public List<ShareTitleBean> shareTitles = new ArrayList<ShareTitleBean>();// 分享界面的文案
	/**
	 * Fallback share titles, one picked at random when the server supplied no titles.
	 */
	private String[] defaultShareTexts = {"我只用了这一招，团队凝聚力提升了50%...",
			"一直被看低，测了才知道我的潜能是它..."};

	private SpeechRecognizer speechRecognizer;// 语音识别对象
	private boolean isRecording = false;
	private String engineType = SpeechConstant.TYPE_CLOUD;
	/**
	 * Return value of the last startListening call; anything other than ErrorCode.SUCCESS marks
	 * recognition as failed.
	 */
	private int recognizeErrorCode = 0;
	//识别的语音文本，key是sn,value是识别的文本部分
	private HashMap<String, String> recognizedParts = new LinkedHashMap<String, String>();
	private RelativeLayout recordLayout;// 切换录音界面时
	private TextView deleteView;// 删除answerInput输入框的内容时
	private ImageView soundRecordView, recordGifView;
	private WaveView waveView;// 语音识别时显示的波纹
	/**
	 * Makes the permission helper get asked only on the first long press.
	 */
	private boolean isFirstRecord = true;
	// 识别语音失败的标识
	private boolean recognitionFailed = false;

	/**
	 * Message codes posted by speech callbacks and by this class: 4103 clears the gif, 4104
	 * switches to the typed panel if the input has text, 4105 returns to the record panel, and
	 * 4112 and 4113 load the listening and recognizing images. Any other code is ignored here.
	 */
	@Override
	protected void handleExtraMessage(Message msg, NewBaseActivity activity) {
		switch (msg.what) {
			case 4103:
				hideRecordGif();
				break;
			case 4104://显示回答问题布局，切换到answerLayout:用户语音填写问题
				submitIfFilled();
				break;
			case 4105://界面切换到recordLayout：用户去查看答案
				showRecordLayout();
				break;
			case 4112:
				GlideUtils.loadResourceImage(this, recordGifView, R.mipmap.listen_for_record_icon);
				break;
			case 4113:
				GlideUtils.loadResourceImage(this, recordGifView, R.mipmap.identification_record_icon);
				break;
			default:
				break;
		}
	}

	private void hideRecordGif(){
		recordGifView.setImageDrawable(null);
	}

	/**
	 * 显示录音布局
	 */
	private void showRecordLayout() {
		// The guard keeps repeated calls, such as one after every edit that leaves the input
		// empty, from refreshing the list again.
		if (recordLayout.getVisibility() != View.VISIBLE) {
			answerLayout.setVisibility(View.GONE);
			recordLayout.setVisibility(View.VISIBLE);
			optionsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 如果文本输入框输入了内容，则切换到填写答案的布局
	 */
	private void submitIfFilled() {
		// Whitespace-only input counts as empty, so speech or keyboard events that leave only
		// spaces keep the record panel showing.
		if (!TextUtils.isEmpty(answerInput.getText().toString().trim())) {
			onFillAnswerEntered();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_butterfly_answer_23);
		optionItems = new ArrayList<ButterFlyOptionsItemBean>();
		code = getIntent().getStringExtra("code");
		title = getIntent().getStringExtra("title");
		LogUtils.i(TAG, "code==" + code);
		// One loading dialog is created here and then shown and dismissed around the question and
		// answer requests.
		loadingDialog = ProgressDialog2.showProgress(this,
				getString(R.string.request_data));
		initPermission();
		initComponents();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.delete_tv:
				clearAnswerInput();
				break;
			case R.id.question_mark:
				// 防止重复点击
				if (AppUtils.canClick()) {
					shareDialog7.show2();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 清空文本输入框的内容
	 */
	private void clearAnswerInput() {
		// Setting empty text fires afterTextChanged, which hides the delete button, restores the
		// hint and shows the record panel again.
		answerInput.setText("");
		AppUtils.requestInputFocus(answerInput, this);
	}

	private void onFillAnswerEntered() {
		// The trimmed text is only logged here; the method's effect is to show the answer panel.
		String fill_answer = answerInput.getText().toString().trim();
		LogUtils.i(TAG, ",填写的fill_answer=" + fill_answer);
		showAnswerPanel();
	}

	/**
	 * 提交用户选择的选项和填写的答案
	 */
	private void submitSelectedOption() {
		// Runs on every option tap. It needs both a selection and non-empty typed text; otherwise
		// it shows a toast and sends nothing.
		if (selectedOption == null) {
			ToastUtils.showShortToast(this,
					getString(R.string.not_select_answer));
		}
		else {
			// A missing English content is sent as an empty match_answer rather than null.
			String match_answer = TextUtils
					.isEmpty(selectedOption.getContent_en()) ? ""
					: selectedOption.getContent_en();
			String fill_answer = answerInput.getText().toString().trim();
			LogUtils.i(TAG, "currentSelextBFOption用户选择的=" + match_answer + ",填写的fill_answer=" + fill_answer);
			if (TextUtils.isEmpty(fill_answer)) {
				ToastUtils.showShortToast(this, "填写的答案不能为空！");
			}
			else {
				submitAnswer(match_answer, fill_answer);
			}
		}
	}

	/**
	 * 切换到answerLayout：用户语音填写问题
	 */
	private void showAnswerPanel() {
		// Acts only while the answer panel is hidden, so focus is requested once for each switch.
		if (answerLayout.getVisibility() == View.GONE) {
			AppUtils.requestInputFocus(answerInput, this);
			recordLayout.setVisibility(View.GONE);
			answerLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initLayout() {
		// Falls back to a string resource when the intent carried no title. The resolved title is
		// also passed to the result screen.
		title = TextUtils.isEmpty(title) ? getString(R.string.strategic_test) : title;
		initTitleBar(title);
		Typeface typeface2 = MainApplication.getInstance().font;
		optionsAdapter = new ButterFlyOptionAdapter(this, optionItems,
				R.layout.butterfly2_strategic_test_item, typeface2);
		listView4 = (ListView) findViewById(R.id.listview);
		questionMarkView = (ImageView) findViewById(R.id.question_mark);
		questionMarkView.setOnClickListener(this);
		listView4.setAdapter(optionsAdapter);
		answerLayout = (LinearLayout) findViewById(R.id.show_answer_linea);
		answerInput = (EditText) findViewById(R.id.input_edittext);
		questionTitleView = (TextView) findViewById(R.id.show_title_tv);
		answerTitleView = (TextView) findViewById(R.id.show_answer_title_tv);
		questionCounterView = (TextView) findViewById(R.id.show_number_iv);
		// The counter reads position over a fixed total of eight, "1/8" at start.
		questionCounterView.setText(questionNumber + "/" + 8);
		// The application font may be null, in which case these views keep their default typeface.
		if (typeface2 != null) {
			answerInput.setTypeface(typeface2);
			questionTitleView.setTypeface(typeface2);
			answerTitleView.setTypeface(typeface2);
		}
		initSpeechViews();
	}

	private void initSpeechViews() {
		soundRecordView = (ImageView) findViewById(R.id.sound_record_tv);
		recordGifView = (ImageView) findViewById(R.id.show_distinguish_gif_iv);
		// The recognizer is created with initListener, which only reports an initialisation
		// failure by toast.
		speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);
		recordLayout = (RelativeLayout) findViewById(R.id.record_rela);
		deleteView = (TextView) findViewById(R.id.delete_tv);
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
				// Empty or whitespace-only text hides the delete button, shows the hint and
				// returns to the record panel; any other text clears the hint and shows the delete
				// button.
				if (TextUtils.isEmpty(answerInput.getText().toString().trim())) {
					deleteView.setVisibility(View.GONE);
					answerInput.setHint(getString(R.string.bf2_hint_answer));
					showRecordLayout();
				}
				else{
					answerInput.setHint("");
					deleteView.setVisibility(View.VISIBLE);
				}
			}
		});
		optionsAdapter.setOnItemSelectListener(new ButterFlyOptionAdapter.OnItemSelectListener() {
			@Override
			public void onItemSelected(ButterFlyOptionsItemBean selectedItem) {
				// Selecting an option submits at once with no separate confirm step, so the typed
				// answer must already be present.
				selectedOption = selectedItem;
				submitSelectedOption();
			}
		});
		shareDialog7 = new ShareDialog();
		shareDialog7.createDialog(this);
		questionMarkView.setOnClickListener(this);
		shareDialog7.setListener(new ShareDialog.ShareListener() {
			@Override
			public void onWechatShare() {
				String title;
				String description;
				// Server titles take priority. A random entry supplies the title and the second
				// title, and each falls back to a string resource when empty. Without server
				// titles, a random default text is used with the default description.
				if (shareTitles.size() > 0) {
					ShareTitleBean bean = shareTitles
							.get(AppUtils.randomIndex(shareTitles.size()));
					title = bean.getTitle();
					if (TextUtils.isEmpty(title)) {
						title = getResources().getString(
								R.string.leadership_style_share_title);
					}
					description = TextUtils.isEmpty(bean.getSec_title()) ? getResources().getString(R.string.share_friend_description) : bean.getSec_title();
				}
				else{
					String defaultText = defaultShareTexts[AppUtils.randomIndex(defaultShareTexts.length)];
					title = TextUtils.isEmpty(defaultText) ? getResources().getString(
							R.string.leadership_style_share_title) : defaultText;
					description = getResources().getString(R.string.share_friend_description);
				}
				// Both share targets use the same page link; only the description and the final
				// argument differ between this call and onCircleShare.
				WeChatShare.shareWebpage("http://h5.share.example/WXShare/Html/WXShare.html", title,
						description, Butterfly23AnswerActivity.this, 0);
			}

			@Override
			public void onCircleShare() {
				// Chooses the title the same way as onWechatShare but sends an empty description.
				String title;
				if (shareTitles.size() > 0) {
					ShareTitleBean bean = shareTitles
							.get(AppUtils.randomIndex(shareTitles.size()));
					title = bean.getTitle();
					if (TextUtils.isEmpty(title)) {
						title = getResources().getString(
								R.string.leadership_style_share_title);
					}
				}
				else{
					String defaultText = defaultShareTexts[AppUtils.randomIndex(defaultShareTexts.length)];
					title = TextUtils.isEmpty(defaultText) ? getResources().getString(
							R.string.leadership_style_share_title) : defaultText;
				}
				WeChatShare.shareWebpage("http://h5.share.example/WXShare/Html/WXShare.html", title, "",
						Butterfly23AnswerActivity.this, 1);
			}
		});
		//监听软键盘显示和隐藏,隐藏时如果answerInput有内容，切换到填写答案的布局
		KeyboardHeightObserver.attach(this, new KeyboardHeightObserver.KeyboardHeightListener() {
			@Override
			public void onKeyboardShown(int height) {
				LogUtils.d(TAG, "软键盘显示了，软键盘高度 height=" + height);
			}

			@Override
			public void onKeyboardHidden(int height) {
				LogUtils.d(TAG, "软键盘隐藏了，软键盘高度 height=" + height);
				// Hiding the keyboard runs the same check as message 4104: switch to the typed
				// panel when the input has text.
				submitIfFilled();
			}
		});
		setSoundRecordListeners();
	}

	private void setSoundRecordListeners(){
		soundRecordView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A long press shows the listening image, marks recording as active and starts
				// recognition.
				handler.sendEmptyMessage(4112);
				// 标记正在录音
				isRecording = true;
				LogUtils.d(TAG, "setSoundRecordViewListener 产点击了= ");
				startRecognition();
				return false;
			}
		});
		soundRecordView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch listener only observes and returns false, so long-press detection
				// still gets the events. A release or cancel calls stopRecognition, which does
				// nothing unless a long press set isRecording, so a short tap never stops
				// anything.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						LogUtils.d(TAG, "手指按上....");
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						LogUtils.d(TAG, "手指离开....");
						stopRecognition();
						break;
					default:

						break;
				}
				return false;
			}
		});
	}

	/**
	 * 开始识别到的语音
	 */
	private void startRecognition() {
		// Permission is requested only on the first long press and only if the helper exists;
		// startListening still runs right after, within the same call.
		if (isFirstRecord && permissionHelper != null) {
			isFirstRecord = false;
			permissionHelper.request();
		}
		recognitionFailed = false;
		// The parts are cleared for each recording, so the input ends up holding only the new
		// dictation, not the new text added to the old.
		recognizedParts.clear();
		// The recognizer is configured with the engine type before every start.
		SpeechConfig.configure(speechRecognizer, engineType);
		waveView.start();
		recognizeErrorCode = speechRecognizer.startListening(recognizerListener);
		// When start fails, the error code is shown and the flag is set, so the later release
		// hides the gif instead of loading the recognizing image.
		if (recognizeErrorCode != ErrorCode.SUCCESS) {
			ToastUtils.showShortToast(this, "听写失败,错误码：" + recognizeErrorCode);
			recognitionFailed = true;
			hideRecordGif();
		}
	}

	private void stopRecognition() {
		// isRecording makes repeated up or cancel events stop the recognizer and the wave only
		// once.
		if (isRecording) {
			isRecording = false;
			speechRecognizer.stopListening();
			waveView.stop();
			//识别语音失败时，不显示正在识别的gif,隐藏录音的gif并发消息给ui
			if(recognitionFailed){
				hideRecordGif();
			}
			else{
				handler.sendEmptyMessage(4113);
			}
			LogUtils.d(TAG, "soundRecordActionUp 手指长按离开了");
		}
	}

	@Override
	protected void initDataLoad() {
	}

	@Override
	protected void initExtra() {
		// The first question is requested only with a non-empty code and an id within 1 to 8;
		// share titles are requested in every case.
		if (!TextUtils.isEmpty(code) && questionId >= 1 && questionId <= 8) {
			requestQuestion();
		}
		requestShareTitles();
	}

	private void showQuestion(ButterflyXQuestionBean questionBean) {
		// The highlight, selectedOption and the input are reset before the options load, so an
		// earlier answer cannot go out with the new question. Clearing the input also returns to
		// the record panel through afterTextChanged.
		optionItems.clear();
		optionsAdapter.selectedPosition = -1;
		selectedOption = null;
		answerInput.setText("");
		if (questionBean.getOptions() != null
				&& questionBean.getOptions().size() > 0) {
			optionItems.addAll(questionBean.getOptions());
		}
		optionsAdapter.notifyDataSetChanged();
		String title = questionBean.getContent();
		questionTitleView.setText(title);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//退出时释放连接
		if (speechRecognizer != null) {
			// Cancel comes before destroy, so any session still running ends first.
			speechRecognizer.cancel();
			speechRecognizer.destroy();
		}
	}

	/**
	 * 初始化识别错误时的提示
	 */
	private InitListener initListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				LogUtils.d(TAG, "初始化失败，错误码：" + code);
				ToastUtils.showShortToast(Butterfly23AnswerActivity.this,
						"初始化失败！");
			}
		}
	};
	/**
	 * 用户说话后识别文字结果的回调
	 */
	private RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
		}

		@Override
		public void onError(SpeechError error) {
			// stopRecognition reads this flag on release and hides the gif instead of showing the
			// recognizing image.
			recognitionFailed = true;
			//识别语音失败时，发送消息给ui，隐藏正在识别的gif图
			handler.sendEmptyMessage(4103);
			handler.sendEmptyMessage(4358);
		}

		@Override
		public void onEndOfSpeech() {
			LogUtils.d(TAG, "结束说话..");
			// At the end of speech, 4104 switches to the typed panel only if text has already
			// arrived; the last result posts 4104 again.
			handler.sendEmptyMessage(4104);
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d(TAG, "识别结果onResult = " + results.getResultString());
			//识别出结果就隐藏语音识别gif
			handler.sendEmptyMessage(4103);
			appendRecognizedText(results);
			if (isLast) {
				// After the last result the flag is true, so a later finger release hides the gif
				// rather than loading the recognizing image.
				recognitionFailed = true;
				handler.sendEmptyMessage(4104);//显示自动转文字的view
			}
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// Only the length of the audio data is logged.
			Log.d(TAG, "返回音频数据：" + data.length);
		}

		// 保留，暂无用
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}
	};

	private void requestQuestion() {
		// The three request methods share one presenter. Whichever runs first creates it, and each
		// casts it to ButterflyRequest.
		if (presenter == null) {
			presenter = new ButterflyRequest();
		}
		loadingDialog.show();
		((ButterflyRequest) presenter).getButterflyxQuestion(new String[]{
						"code", "qid"},
				new String[]{code, questionId + ""}, this,
				new BasePresenter.Callback() {

					@Override
					public void onSuccess(BaseResponse resultResponse0) {
						loadingDialog.dismiss();
						ButterflyXQuestionResponse resultResponse = (ButterflyXQuestionResponse) resultResponse0;
						if (resultResponse != null
								&& "0".equals(resultResponse.getResultCode())) {
							ButterflyXQuestionBean questionBean = resultResponse
									.getData();
							if (questionBean != null) {
								showQuestion(questionBean);
							} else {
								String resultStr = TextUtils
										.isEmpty(resultResponse.getResult()) ? getString(R.string.request_data_fial)
										: resultResponse.getResult();
								ToastUtils.showShortToast(
										Butterfly23AnswerActivity.this, resultStr);
							}
						} else {
							String resultStr = resultResponse == null || TextUtils
									.isEmpty(resultResponse.getResult()) ? getString(R.string.request_data_fial)
									: resultResponse.getResult();
							ToastUtils.showShortToast(
									Butterfly23AnswerActivity.this, resultStr);
						}
					}

					@Override
					public void onError(String error) {
						loadingDialog.dismiss();
						String result = TextUtils.isEmpty(error) ? getString(R.string.request_data_fial)
								: error;
						ToastUtils.showShortToast(Butterfly23AnswerActivity.this,
								result);
					}

				});

	}

	private void openResultPage() {
		// finish() follows startActivity, so going back from the result screen does not return to
		// this test.
		Intent intent = new Intent(this,
				Butterfly23ResultActivity.class);
		intent.putExtra("session_id", sessionId);
		intent.putExtra("title", title);
		intent.putExtra("code", code);
		startActivity(intent);
		finish();
	}

	/**
	 * 解析答题结果中的下一题并显示
	 */
	private void showNextQuestion(ButterflyXAnswerResultBean result) {
		// The position is raised before the counter updates, so after the first answer the counter
		// reads "2/8".
		questionNumber++;
		ButterflyXAnswerQuestionBean nextQuestion = result.getNextQ();
		String queTitle = TextUtils.isEmpty(nextQuestion.getContent()) ? ""
				: nextQuestion.getContent();
		// 如果取不到了下一题的id，则给默认第一题的id
		questionId = Integer
				.parseInt(TextUtils.isEmpty(nextQuestion.getId()) ? "1"
						: nextQuestion.getId());
		questionCounterView.setText(questionNumber + "/" + 8);
		optionItems.clear();
		selectedOption = null;
		optionsAdapter.selectedPosition = -1;
		answerInput.setText("");
		if (nextQuestion.getOptions() != null
				&& nextQuestion.getOptions().size() > 0) {
			optionItems.addAll(nextQuestion.getOptions());
		}
		optionsAdapter.notifyDataSetChanged();
		questionTitleView.setText(queTitle);
		//切换界面用户去查看答案
		handler.sendEmptyMessage(4105);
	}

	/**
	 * 提交答案，is_complete为0时显示下一题，为1时跳结果页面
	 *
	 * @param match_answer 选择题选的答案
	 * @param fill_answer  填空题填的答案
	 */
	private void submitAnswer(final String match_answer, final String fill_answer) {
		if (presenter == null) {
			presenter = new ButterflyRequest();
		}
		loadingDialog.show();
		((ButterflyRequest) presenter).getButterflyxReport2(new String[]{
						"code", "qid", "session_id", "fill_answer", "match_answer"},
				new String[]{code, questionId + "", sessionId, fill_answer,
						match_answer}, this, new BasePresenter.Callback() {

					@Override
					public void onSuccess(BaseResponse resultResponse0) {
						loadingDialog.dismiss();
						ButterflyXAnswerResultResponse resultResponse = (ButterflyXAnswerResultResponse) resultResponse0;
						if (resultResponse != null
								&& "0".equals(resultResponse.getResultCode())) {
							ButterflyXAnswerResultBean resultBean = resultResponse
									.getData();
							if (resultBean != null) {
								String isComplete = TextUtils.isEmpty(resultBean
										.getIs_complete()) ? "" : resultBean
										.getIs_complete();
								// sessionId is stored before branching, so both the next question
								// and the result page see it. A value other than "0" or "1"
								// updates sessionId but changes nothing else, and an empty value
								// shows a toast.
								if (!TextUtils.isEmpty(isComplete)) {
									sessionId = resultBean.getSession_id();
									if ("0".equals(isComplete)) {
										showNextQuestion(resultBean);
									} else if ("1".equals(isComplete)) {
										openResultPage();
									}
								} else {
									String resultStr = TextUtils
											.isEmpty(resultResponse.getResult()) ? getString(R.string.request_data_fial)
											: resultResponse.getResult();
									ToastUtils.showShortToast(
											Butterfly23AnswerActivity.this, resultStr);
								}
							} else {
								String resultStr = TextUtils
										.isEmpty(resultResponse.getResult()) ? getString(R.string.request_data_fial)
										: resultResponse.getResult();
								ToastUtils.showShortToast(
										Butterfly23AnswerActivity.this, resultStr);
							}
						} else {
							String resultStr = resultResponse == null || TextUtils
									.isEmpty(resultResponse.getResult()) ? getString(R.string.request_data_fial)
									: resultResponse.getResult();
							ToastUtils.showShortToast(
									Butterfly23AnswerActivity.this, resultStr);
						}
					}

					@Override
					public void onError(String error) {
						loadingDialog.dismiss();
						// On a network error the dialog is dismissed and 4358 is posted instead of
						// a toast. The current question stays, so tapping an option submits again.
						handler.sendEmptyMessage(4358);
					}

				});

	}

	/**
	 * 取得分享界面要展示的文案
	 */
	private void requestShareTitles() {
		// No loading dialog is used, and failures are ignored. Fetched titles are appended to
		// shareTitles, which both share listeners read when the user shares.
		if (presenter == null) {
			presenter = new ButterflyRequest();
		}
		((ButterflyRequest) presenter).getShareTitle3(new String[]{
				"type", "sec_type"}, new String[]{"butterfly", code},
				this, new BasePresenter.Callback() {

					@Override
					public void onSuccess(BaseResponse resultResponse0) {
						ShareTitleResponse resultResponse = (ShareTitleResponse) resultResponse0;
						if (resultResponse != null
								&& "0".equals(resultResponse.getResultCode())) {
							ShareTitleDataBean shareDataBean = resultResponse
									.getData();
							if (shareDataBean.getTitles() != null
									&& shareDataBean.getTitles().size() > 0) {
								shareTitles.addAll(shareDataBean.getTitles());
							}
						}
					}

					@Override
					public void onError(String error) {
					}
				});

	}

	/**
	 * The text comes from SpeechResultParser, and the sn key is read separately from the same
	 * JSON. optString returns an empty string when sn is missing, and a JSON failure leaves the
	 * key null, which a HashMap still accepts. For example, results with sn 1 "hello" and sn 2
	 * "world" fill the input with "helloworld", joined with no separator.
	 */
	private void appendRecognizedText(RecognizerResult results) {
		//解析识别出的文本
		String text = SpeechResultParser.parseSpeechResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// In a LinkedHashMap a repeated sn keeps its first position, so the replaced text stays in
		// its original place in the joined result.
		recognizedParts.put(sn, text);// 没有则加,有则改
		// StringBuffer :线程安全的可变字符序列
		StringBuffer resultBuffer = new StringBuffer();
		for (String key : recognizedParts.keySet()) {
			resultBuffer.append(recognizedParts.get(key));
		}
		answerInput.setText(resultBuffer.toString());// 设置听写结果显示到EditText上
		// Moves the cursor to the end after the whole text is replaced.
		answerInput.setSelection(answerInput.length());// 把光标的位置移到结尾
	}
}
