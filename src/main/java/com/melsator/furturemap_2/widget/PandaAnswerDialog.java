/*
 * Two-button prompt with one message view, built in full by the constructor. The constructor
 * inflates the layout, looks up the buttons and message view, and sets this dialog as their click
 * listener, in that order. The text setters ignore null or empty values, so the layout's own text
 * stays. A press on either button calls the matching callback method, if one is set, and then
 * dismisses.
 */
package com.melsator.furturemap_2.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melsator.furturemap_2.R;

/**
 * 回答界面的 dialog 弹窗
 */
public class PandaAnswerDialog extends Dialog implements View.OnClickListener {

	private Button leftButton, rightButton;	
	private TextView contentView;
	private PandaAnswerCallback callback;
	
	public PandaAnswerDialog(Context context) { 
		super(context, R.style.myDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init();
	}
	
	/**
	 * Each text is applied only when non-empty, so setButtonTexts(null, "OK", null) relabels only
	 * the right button.
	 */
	public void setButtonTexts(String leftText, String rightText, String content) {
	    if(!TextUtils.isEmpty(leftText))
	        leftButton.setText(leftText);
	    if(!TextUtils.isEmpty(rightText))
	        rightButton.setText(rightText);
	    if(!TextUtils.isEmpty(content))
	        contentView.setText(content);
	}
	
	public void setContentText(String content) {
	    if(!TextUtils.isEmpty(content))
	        contentView.setText(content);
	}
	
	/**
	 * Order matters: bindViews needs the content view from initWindow, and bindListeners needs the
	 * buttons from bindViews.
	 */
	private void init() {
		initWindow();
		bindViews();
		bindListeners();
	}
	
	private void initWindow() {
		Window window = getWindow();
		setContentView(R.layout.dialog_show_panda_answer);
		window.setWindowAnimations(R.style.dialogSelectPictureAnimation); // 添加动画
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		
		wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.CENTER;
		getWindow().setAttributes(wl);
	}
	
	private void bindViews() {
        leftButton = (Button)findViewById(R.id.btn_left);
        rightButton = (Button)findViewById(R.id.btn_right);
        contentView = (TextView)findViewById(R.id.tv_content);
	}
	
	private void bindListeners() {
	    leftButton.setOnClickListener(this);
	    rightButton.setOnClickListener(this);
	}
	
	public void setCallback(PandaAnswerCallback callback ) {
	    this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Callback first, dismiss second; with no callback set, the buttons still close the
		// dialog.
		switch(v.getId()){
		case R.id.btn_left: // 关闭dialog
		    if(callback != null)
		       callback.onLeftClick();
			dismiss();
			break;
		case R.id.btn_right: // 关闭dialog
            if(callback != null)
                callback.onRightClick();
            dismiss();
			break;
		}
	}
	
	public static interface PandaAnswerCallback {
		/** 点击左边按钮回调*/
		void onLeftClick();
		/** 点击右边按钮回调*/
		void onRightClick();
	}
}
