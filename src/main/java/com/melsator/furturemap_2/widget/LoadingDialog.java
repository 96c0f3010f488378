/*
 * Shows a progress-style dialog whose content is replaced by a custom layout holding one line of
 * text. The message is captured at construction and only written into the text view when onCreate
 * builds the layout.
 */
package com.melsator.furturemap_2.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melsator.furturemap_2.R;

public class LoadingDialog extends ProgressDialog {

	private Context context;

	private String message;

	private TextView messageView;

	public LoadingDialog(Context context, int theme, String message) {
		super(context, theme);
		this.context = context;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_loademail, null);
		setContentView(view);
		messageView = (TextView) findViewById(R.id.msg_you_want);
		messageView.setText(message);
	}
}
