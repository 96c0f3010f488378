/*
 * Dialog that shows one image and forwards a tap on it to the constructor's callback. The layout
 * is inflated in onCreate, and tapping the icon does not close the dialog.
 */
package com.melsator.furturemap_2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.melsator.furturemap_2.R;

public class FirstMbaDialog extends Dialog{

	private Context context;
	private FirstMbaCallback callback;
	private ImageView iconView;


	public FirstMbaDialog(Context context, int theme, FirstMbaCallback callback) {
		super(context, theme);
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews(){
		setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_frist_mba, null));
		iconView = (ImageView)findViewById(R.id.mba_frist_dialog_icon);
		iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Called without a null check, so the constructor must receive a non-null
				// callback.
				callback.onIconClick();
			}
		});
	}

	public interface FirstMbaCallback{
		void onIconClick();
	}
}
