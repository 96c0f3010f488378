/*
 * Shows a simple confirmation dialog whose layout carries one line of text, set to the message
 * given at construction. The view is inflated and the message applied in onCreate, so the text
 * appears on first show. The dialog wires no buttons or callbacks of its own.
 */
package com.melsator.furturemap_2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melsator.furturemap_2.R;

public class SubmitSuccessDialog extends Dialog {

	private Context context;

	private String message;

	private TextView successView;

	public SubmitSuccessDialog(Context context, int theme, String message) {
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
		View view = LayoutInflater.from(context).inflate(R.layout.submit_success_dialog, null);
		setContentView(view);
		successView = (TextView) findViewById(R.id.success_txt);
		successView.setText(message);
	}
}
