/*
 * Displays a fixed layout, inflated in onCreate, as the dialog's whole content, with no views
 * looked up or wired. ProtocolListener declares no methods, so the dialog makes no callbacks.
 */
package com.melsator.furturemap_2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.melsator.furturemap_2.R;

public class ProtocolDialog extends Dialog {

	private Context context;

	private ProtocolListener listener;

	public ProtocolDialog(Context context, int theme, ProtocolListener listener) {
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
		View view = LayoutInflater.from(context).inflate(R.layout.protocol_item, null);
		setContentView(view);
	}

	public interface ProtocolListener {

	}
}
