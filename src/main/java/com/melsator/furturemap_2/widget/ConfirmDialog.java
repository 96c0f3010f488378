/*
 * A modal confirmation dialog fills its content, title and button labels from stored strings and
 * reports the user's choice through OnConfirmListener. The constructor and the chainable setters
 * only store those strings. They reach the views in initViews, which runs from onCreate, so the
 * setters must be called before the dialog is first shown.
 */
package com.melsator.furturemap_2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melsator.furturemap_2.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnConfirmListener listener;

    private TextView contentView;
    private TextView titleView;
    private TextView submitButton;
    private TextView cancelButton;

    private String titleMessage;
    private String contentMessage;
    private String submitText;
    private String cancelText;

    public ConfirmDialog(Context context, int theme, String content, OnConfirmListener listener) {
        super(context, theme);
        this.context = context;
        this.contentMessage = content;
        this.listener = listener;
    }

    public ConfirmDialog setTitleMessage(String message)
    {
        this.titleMessage = message;
        return this;
    }

    public ConfirmDialog setSubmitText(String message)
    {
        this.submitText = message;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touches outside the dialog do not close it, so the user has to tap one of the two
        // buttons or use the back key to end it.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        contentView = (TextView) findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.title);
        submitButton = (TextView) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        contentView.setText(contentMessage);
        // A null or empty override keeps the label or title text defined in the layout.
        if(!TextUtils.isEmpty(submitText))
            submitButton.setText(submitText);
        if(!TextUtils.isEmpty(cancelText))
            cancelButton.setText(cancelText);
        if(!TextUtils.isEmpty(titleMessage))
            titleView.setText(titleMessage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit reports true but does not dismiss. The listener gets the Dialog and decides
            // whether to close it.
            case R.id.submit:
                if (listener != null) {
                    listener.onResult(this, true);
                }
                break;
            // Cancel reports false first and then always dismisses, even when no listener is set.
            case R.id.cancel:
                if (listener != null) {
                    listener.onResult(this, false);
                }
                dismiss();
                break;
            default:
                break;

        }
    }

    public interface OnConfirmListener {
        void onResult(Dialog dialog, boolean confirmed);
    }

}
