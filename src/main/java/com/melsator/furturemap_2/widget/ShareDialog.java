/*
 * Builds and shows a bottom-anchored share sheet with two share targets and a cancel entry, and
 * forwards taps to an optional ShareListener. It wraps a plain Dialog rather than extending one.
 * createDialog must run first to build the dialog and store the context; after that show2 displays
 * it. show2 does nothing before then, and onClick relies on the stored context. Each share tap
 * first dismisses the sheet, then checks that the required app package is installed. If it is
 * missing a toast explains this; otherwise the matching listener method is called.
 */
package com.melsator.furturemap_2.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.util.AppUtils;

public class ShareDialog implements View.OnClickListener {

	private Dialog dialog;

	private Context context;

	private ShareListener listener;

	private TextView wechatView;

	private TextView circleView;

	public interface ShareListener {
		void onWechatShare();
		void onCircleShare();
	}
	/**
	 * May be left unset or replaced at any time, because the click handler checks for null at the
	 * moment of the tap.
	 */
	public void setListener(ShareListener listener){
		this.listener = listener;
	}

	public void show2(){
		if(dialog != null)
		dialog.show();
	}

	public void createDialog(Context context1) {
		context = context1;
		dialog = new Dialog(context,R.style.dialog_bottom_full);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		// Bottom gravity, combined with the full-width, wrap-content layout set at the end, places
		// the sheet across the full screen width at the bottom edge.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.share_animation);
		View inflate = View.inflate(context, R.layout.share_wechat_layout,null);
		wechatView = (TextView) inflate.findViewById(R.id.wechat_tv);
		circleView = (TextView) inflate.findViewById(R.id.wxcircle_tv);
		wechatView.setOnClickListener(this);
		circleView.setOnClickListener(this);
		View view = inflate.findViewById(R.id.tv_cancel);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		window.setContentView(inflate);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.wechat_tv:
				if (dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				// Dismissal happens before the install check, so the sheet closes even when only a
				// toast follows.
				boolean wechatInstalled =  AppUtils.isAppInstalled(context, "com.tencent.mm");
				if (!wechatInstalled){
					Toast.makeText(context,context.getResources().getString(R.string.shareWechatNoInstall),Toast.LENGTH_SHORT).show();
				}else {
					if (listener != null){
						listener.onWechatShare();
					}
				}
				break;
			case R.id.wxcircle_tv:
				if (dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				boolean weCircleInstalled = AppUtils.isAppInstalled(context, "com.tencent.mm");
				if (!weCircleInstalled) {
					Toast.makeText(context, context.getResources().getString(R.string.shareWechatNoInstall), Toast.LENGTH_SHORT).show();
				} else {
					if (listener != null) {
						listener.onCircleShare();
					}
				}
				break;
			default:
				break;
		}
	}
}
