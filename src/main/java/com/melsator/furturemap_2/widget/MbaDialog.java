/*
 * Dialog that shows a text passed in its constructor and reports a tap on its confirm button to
 * the callback. The views are built in onCreate, so the text is applied when the dialog is first
 * shown, and confirming does not close the dialog itself.
 */
package com.melsator.furturemap_2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsator.furturemap_2.R;

public class MbaDialog extends Dialog{

	private String content;
	private MbaCallback callback;
	private Context context;
	private Button confirmButton;
	private TextView contentView;

	public MbaDialog(Context context, int themeRes, MbaCallback callback,String content){
		super(context,themeRes);
		this.content = content;
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews(){
		setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_mba,null));
		contentView =(TextView)findViewById(R.id.txt_mba_content);
		contentView.setText(content);
		// Lets text taller than the view be scrolled inside the TextView.
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		confirmButton = (Button)findViewById(R.id.btn_sure);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Called without a null check, so a non-null callback is required.
				callback.onConfirm();
			}
		});
	}

	public interface MbaCallback{
		void onConfirm();
	}
}
