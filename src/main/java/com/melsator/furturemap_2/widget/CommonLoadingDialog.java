/*
 * Loading dialog that counts up seconds in its message view and reports a positive result to its
 * callback three seconds after creation. onCreate queues two messages on timerHandler. Message 1
 * fires once at three seconds and calls onResult(null, true). Message 2 ticks once per second,
 * updating the text and requeuing itself. cancel removes every pending message, so neither the
 * tick nor the result arrives after a cancel. withTitle must be called before the dialog is first
 * shown, because bindViews reads the title in onCreate.
 */
package com.melsator.furturemap_2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melsator.furturemap_2.R;

/**
 * 通用的 Loading 弹出框,3 秒后回调结果，期间按秒显示计时
 * 
 */
public class CommonLoadingDialog extends Dialog implements View.OnClickListener {
	
	private String message;
    private String title;
    private TextView messageView;
    private TextView titleView;
    private TextView hintView;
    private TextView subHintView;
	private LoadingCallback callback;
    private String hint;
    private String subHint;

	private Context context;
	
    /**
     * Counts the ticks of message 2; starts at 0 and stops at 3.
     */
    private int elapsedSeconds = 0;
	
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The dialog argument is null on this timed path, unlike the submit and cancel
                // buttons, which pass this dialog.
                case 1:
                    if (callback != null)
                        callback.onResult(null, true);
                    break;
                case 2:
                    // Trace: the ticks at 1 s, 2 s and 3 s show 1s, 2s and 3s and each requeue a
                    // tick. The tick at 4 s finds elapsedSeconds equal to 3 and does not requeue,
                    // so the counter stops.
                    if (elapsedSeconds < 3) {
                        elapsedSeconds++;
                        messageView.setText(elapsedSeconds + "s");
                        timerHandler.sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
            }
        }
    };

	public CommonLoadingDialog (Context context, int dialogStyleId, String message, LoadingCallback callback) { 
		super(context, dialogStyleId);
		this.context = context;
		this.message = message;
		this.callback = callback;
	}
	
	public CommonLoadingDialog withTitle(String title) {
        this.title = title;
        return this;
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_commom_loading);
		setCanceledOnTouchOutside(false);
		bindViews();
		// Both delays are measured from onCreate, not from construction.
		timerHandler.sendEmptyMessageDelayed(1, 3000);
		timerHandler.sendEmptyMessageDelayed(2,1000);
	}
	
	private void bindViews() {
		messageView = (TextView) findViewById(R.id.content);
		titleView = (TextView) findViewById(R.id.title);
		messageView.setText(message);
		if(!TextUtils.isEmpty(hint))
		    hintView.setText(hint);
		if(!TextUtils.isEmpty(subHint))
		    subHintView.setText(subHint);
		if(!TextUtils.isEmpty(title)) 
		    titleView.setText(title);
	}
	
	@Override
	public void cancel() {
		// A null token removes every message and callback queued on this handler.
		timerHandler.removeCallbacksAndMessages(null);
		super.cancel();
	}
	
	@Override
	public void onClick(View v) {
		// Cancel reports false and dismisses; submit reports true but leaves the dialog open for
		// the callback to close.
		switch(v.getId()) {
		case R.id.cancel:	
		    if(callback != null)
		        callback.onResult(this, false);
			dismiss();
			break;
		case R.id.submit:
		    if(callback != null)
		        callback.onResult(this, true);
			break;
		}
	}
	
	public static interface LoadingCallback {
	    void onResult(Dialog dialog, boolean isSure);
	}
}
