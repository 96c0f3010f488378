/*
 * Static factory for a progress dialog that keeps the latest instance in a static field and clears
 * that field when any instance is cancelled or dismissed. showProgress builds and configures the
 * dialog but does not show it; the caller must call show on the returned instance.
 */
package com.melsator.furturemap_2.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melsator.furturemap_2.R;

public class ProgressDialog2 extends Dialog {
    /**
     * Holds only the most recent dialog; each showProgress call overwrites it.
     */
    private static ProgressDialog2 customProgressDialog;  
  
    private ProgressDialog2(Context context, int theme) {  
        super(context, theme);  
    }  
  
    public static ProgressDialog2 showProgress(Context context, String message,  
            String message1, boolean cancel) {  
    	customProgressDialog = new ProgressDialog2(context,  
                R.style.CustomProgressDialog);
    	customProgressDialog.setContentView(R.layout.progress_dialog);
    	customProgressDialog.setCancelable(cancel);  
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;  
        TextView textView = (TextView) customProgressDialog.findViewById(R.id.tv_message);  
        // A null or empty message1 hides the text view, leaving only the progress layout; the
        // message argument is not read.
        if (message1 != null && !"".equals(message1)) {  
            textView.setText(message1);  
        } else {  
            textView.setVisibility(View.GONE);  
        }  
        return customProgressDialog;  
    }  
    public static ProgressDialog2 showProgress(Context context, String message) {
    	// Shortcut form: the dialog is not cancelable, and the given text becomes message1.
    	ProgressDialog2 pd = showProgress(context, "", message, false);
        return pd;
    }  

    @Override  
    public void cancel() {
        super.cancel();  
        customProgressDialog = null;
    }  
  
    @Override
    public void dismiss() {  
        super.dismiss();  
        customProgressDialog = null;
    }  
}
