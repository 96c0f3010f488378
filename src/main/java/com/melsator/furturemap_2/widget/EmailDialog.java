/*
 * Shows a single-field dialog that asks for an email address and reports the result through an
 * EmailDialogListener given at construction. The layout is built in onCreate, so the views exist
 * only once the dialog is first shown. The confirm button validates the text and, when it passes,
 * hides the soft keyboard before handing the address to the listener. Neither button dismisses the
 * dialog, so the listener decides when it closes.
 */
package com.melsator.furturemap_2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.util.EmailUtils;

public class EmailDialog extends Dialog {

	private Context context;

	/**
	 * Must be non-null, because both button handlers call it without a check.
	 */
	private EmailDialogListener listener;

	private EditText emailEdit;

	private Button cancelButton;
	private Button sureButton;

	public EmailDialog(Context context, int theme, EmailDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_sendemail, null);
		setContentView(view);
		emailEdit = (EditText) findViewById(R.id.editText_email);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		sureButton = (Button) findViewById(R.id.btn_sure);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onCancel();
			}
		});

		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The checks run in order and stop at the first failure, which shows a short toast
				// instead of calling the listener. The text is not trimmed, so input made only of
				// spaces passes the emptiness test and is left to EmailUtils.isEmail.
				if(TextUtils.isEmpty(emailEdit.getText().toString())){
					Toast.makeText(context, "邮箱不能为空", Toast.LENGTH_SHORT).show();
				}else if(!EmailUtils.isEmail(emailEdit.getText().toString())){
					Toast.makeText(context, "邮箱格式不对,请检查", Toast.LENGTH_SHORT).show();
				}else{
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					//隐藏键盘
					imm.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);
					listener.onConfirm(emailEdit.getText().toString());
				}
			}
		});
	}

	public  interface EmailDialogListener {
		void onCancel();
		void onConfirm(String email);
	}
}
