/*
 * Two-button confirmation dialog with a title and a message, centered and sized to its content.
 * The constructor inflates the layout, looks up the four views and attaches itself as click
 * listener, so the text setters can be called right after construction. Each setter skips null or
 * empty arguments, leaving the layout's text in place. Either button notifies the optional
 * callback first and then dismisses.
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
 * @功能描述 评论删除提示 dialog 弹框
 */
public class CommentDeleteDialog extends Dialog implements View.OnClickListener {

	private Button leftButton, rightButton;	
	private TextView contentView;
	private TextView titleView;
    private CommentDeleteCallback callback;
	
	public CommentDeleteDialog(Context context) { 
		super(context, R.style.myDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init();
	}
	
	/**
	 * Each text is applied independently, so passing null for leftText and rightText changes only
	 * the content.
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
	 * Order matters: bindViews needs the content view set in initWindow, and bindListeners needs
	 * the buttons found by bindViews.
	 */
	private void init() {
		initWindow();
		bindViews();
		bindListeners();
	}
	
	private void initWindow() {
		Window window = getWindow();
		setContentView(R.layout.dialog_show_comment_delete);
		window.setWindowAnimations(R.style.dialogSelectPictureAnimation);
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
        titleView = (TextView)findViewById(R.id.tv_title);
	}
	
	private void bindListeners() {
	    leftButton.setOnClickListener(this);
	    rightButton.setOnClickListener(this);
	}
	
	public void setTitleText(String title) {
	    if(!TextUtils.isEmpty(title))
	        titleView.setText(title);
	}
	
	public void setCallback(CommentDeleteCallback callback ) {
	    this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// The callback runs before dismiss. With no callback set, either button just closes the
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
	
	public static interface CommentDeleteCallback{
		/** 点击左边按钮回调*/
		void onLeftClick();
		/** 点击右边按钮回调*/
		void onRightClick();
	}
}
