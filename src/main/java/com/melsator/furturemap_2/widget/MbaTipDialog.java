/*
 * Centered message dialog with one button that closes it. The constructor inflates the layout and
 * binds the message view and button right away, so showMessage can set the text and show the
 * dialog in a single call.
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
import com.melsator.furturemap_2.util.AppUtils;

public class MbaTipDialog  extends Dialog implements View.OnClickListener{

	private TextView messageView;
	private Button confirmButton;

	public MbaTipDialog(Context context) { 
		super(context, R.style.myDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init();
	}
	
	private void init() {
		initWindow();
	}
	
	/**
	 * A null or empty message keeps whatever text the view already had, including text from an
	 * earlier call, and the dialog is shown either way.
	 */
	public void showMessage(String message) {
	    if(!TextUtils.isEmpty(message))
	        messageView.setText(message);
	    show();
	}
	
	private void initWindow() {
		Window window = getWindow();
		setContentView(R.layout.new_dialog_mba);
		window.setWindowAnimations(R.style.dialogMBAAnimation);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		
		wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.CENTER;
		getWindow().setAttributes(wl);
		messageView = (TextView)findViewById(R.id.txt_mba_content);
		confirmButton = (Button)findViewById(R.id.btn_sure);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_sure: // 关闭dialog
				// When AppUtils.canClick returns false the tap is ignored and the dialog stays
				// open.
				if(AppUtils.canClick())
					dismiss();
				break;
		}
	}
}
