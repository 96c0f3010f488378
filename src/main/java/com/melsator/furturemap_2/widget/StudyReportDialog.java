/*
 * Collects a company name, a contact name and a phone number, validates them and passes them to a
 * StudyReportListener. As soon as the dialog is created it also fetches an industry list from the
 * server in the background. onCreate builds the views first and then starts the request, whose
 * parsed result is stored in the industries field on the main thread. That field stays null until
 * a successful response arrives. The buttons never dismiss the dialog, and taps outside it are
 * disabled.
 */
package com.melsator.furturemap_2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.IndustryInfo;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.RegexUtils;
import com.melsator.furturemap_2.util.TokenUtils;

import java.util.List;

import okhttp3.FormBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class StudyReportDialog extends Dialog {

	private Context context;

	/**
	 * Must be non-null, because both buttons invoke it without a check.
	 */
	private StudyReportListener listener;

	private EditText companyEdit;
	private EditText contactsEdit;
	private EditText phoneEdit;

	private Button cancelButton;
	private Button sureButton;

	private String[] items = new String[]{"item1","item2","item3","item4"};

	private List<IndustryInfo> industries;

	public StudyReportDialog(Context context, int theme, StudyReportListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		loadIndustries();
	}

	private void loadIndustries(){

		// A fresh 16-character key is made for each request. The success handler captures this
		// same key to decrypt the response body, so each response is read with the key of its own
		// call.
		final String randomKey = TokenUtils.randomString(16);

		JSONObject jsonObject = new JSONObject();

		FormBody requestbody = new FormBody.Builder()
				.add("param", EncryptedRequestUtil.decryptResponse(jsonObject.toString(), randomKey))
				.build();

		// The work is subscribed on the I/O scheduler and observed on the main thread, so
		// handleResult writes industries on the UI thread. The auth token is read from the stored
		// tokens at call time.
		RetrofitHelper.getDisCoverApis().getIndustryList(requestbody, TokenUtils.loadTokens(context).getToken())
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1() {
					@Override
					public void call(Object o) {
						handleResult((ResponseResult)o);
					}

					public void handleResult(ResponseResult result) {
						LogUtils.debug("JoinMeDialog","3"+AesCrypto.decryptFromBase64(randomKey, result.getResult()));
						// The payload is decrypted once for the log line and again here. The list
						// is parsed and stored only when the wrapper's result equals "success";
						// otherwise industries keeps its previous value, which is null after a
						// first load.
						QuesitionInfo quesitionInfo = JSONObject.parseObject(AesCrypto.decryptFromBase64(randomKey, result.getResult()),QuesitionInfo.class);
						if (quesitionInfo.getResult().equals("success")) {
							industries = JSONObject.parseArray(quesitionInfo.getData(),IndustryInfo.class);
						}
					}
				}, new Action1(){
					@Override
					public void call(Object o) {
						handleError((Throwable) o);
					}

					public void handleError(Throwable error){

					}
				});
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_studyreport, null);
		setContentView(view);

		companyEdit = (EditText) findViewById(R.id.edit_company);
		contactsEdit = (EditText) findViewById(R.id.edit_contacts);
		phoneEdit = (EditText) findViewById(R.id.edit_contacts_phone);

		// Taps outside the dialog do not close it, so a stray touch cannot discard what has been
		// typed.
		setCanceledOnTouchOutside(false);

		cancelButton = (Button) findViewById(R.id.btn_cancel);
		sureButton = (Button) findViewById(R.id.btn_sure);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancel();
			}
		});

		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The checks run in order and stop at the first failure with a toast. Each check
				// uses trimmed text, so input made only of whitespace counts as empty, and the
				// phone must also pass RegexUtils.isPhoneNumber.
				if (TextUtils.isEmpty(companyEdit.getText().toString().trim())){
					Toast.makeText(context,"公司名称不能为空！",Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(contactsEdit.getText().toString().trim())){
					Toast.makeText(context,"用户名称不能为空！",Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())){
					Toast.makeText(context,"电话号码不能为空！",Toast.LENGTH_SHORT).show();
				}else if(!RegexUtils.isPhoneNumber(phoneEdit.getText().toString().trim())){
					Toast.makeText(context,"您输入的电话号码有误！",Toast.LENGTH_SHORT).show();
				}else {
					// The contact and phone values are passed trimmed, while the company name is
					// passed as typed, so surrounding spaces reach the listener for that field
					// only.
					listener.onConfirm(companyEdit.getText().toString(), contactsEdit.getText().toString().trim(), phoneEdit.getText().toString().trim());
				}
			}
		});

		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String s = editable.toString();
			}
		});

	}

	public  interface StudyReportListener {
		void onCancel();
		void onConfirm(String company, String contacts, String phone);
	}
}
