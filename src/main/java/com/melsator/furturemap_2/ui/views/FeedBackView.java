/*
 * Runs the feedback screen: the user types text, and the commit button checks for a network and
 * non-empty input before showing a loading dialog and passing the text to the presenter's
 * sendFeedback. The presenter answers through onSubmitSuccess, which dismisses the dialog, shows a
 * toast and finishes the FeedBackActivity, or through onSubmitFailed, which dismisses the dialog
 * and shows a toast. The phone entry starts a call to the number shown in its own text.
 * isViewAttached reports the flag set by the window attach and detach callbacks.
 */
package com.melsator.furturemap_2.ui.views;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.FeedBackContract;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.NetworkUtils;
import com.melsator.furturemap_2.ui.activitys.FeedBackActivity;
import com.melsator.furturemap_2.widget.LoadingDialog;

public class FeedBackView extends RootView<FeedBackContract.FeedBackPresenter> implements View.OnClickListener, FeedBackContract.FeedBackContractView {

    private LinearLayout topLayout;
    private EditText contentInput;
    private TextView commitButton;
    private TextView telButton;
    private RelativeLayout backLayout;
    private LoadingDialog loadingDialog;
    /**
     * Not read by any code in this class.
     */
    private String[] items={"item1","item2","item3","item4"};

    public FeedBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void setPresenter(FeedBackContract.FeedBackPresenter presenter) {
        this.presenter = checkNotNull(presenter);
    }
    @Override
    public void showError(String error) {

    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.activity_feedback_view, this);
    }

    @Override
    protected void initViews() {
        topLayout = (LinearLayout) findViewById(R.id.topview);
        // Top padding equal to AppUtils.statusBarHeight pushes the header content below the status
        // bar.
        topLayout.setPadding(0, AppUtils.statusBarHeight, 0,0);
        commitButton = (TextView) findViewById(R.id.feedback_commit);
        contentInput = (EditText) findViewById(R.id.edit_input_feedback);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        commitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        telButton = (TextView) findViewById(R.id.tel);
        telButton.setOnClickListener(this);
    }
    @Override
    protected void initListeners() {
        // The submit path and both result callbacks call show or dismiss on this dialog, so it
        // must exist before the commit button is tapped.
        loadingDialog = new LoadingDialog(context, R.style.Dialog_nobg, "信息发送中...");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (context instanceof FeedBackActivity) {
                    ((FeedBackActivity) context).finish();
                }
                break;
            case R.id.feedback_commit:
                // Precondition: context must be a FeedBackActivity here; any other context makes
                // the cast throw ClassCastException.
                if (!NetworkUtils.isNetworkAvailable((FeedBackActivity) context)) {
                    Toast.makeText(context, "你的网络不可用，请先检测网络", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(contentInput.getText().toString())) {
                    Toast.makeText(context, "您还没有输入内容噢！不能提交", Toast.LENGTH_SHORT).show();
                } else {
                    // Shown before the request so that it stays up until onSubmitSuccess or
                    // onSubmitFailed dismisses it.
                    loadingDialog.show();
                    presenter.sendFeedback(context,contentInput.getText().toString());
                }
                break;
            case R.id.tel:
                // The number is the trimmed button text, so " 123 " becomes "tel:123"; ACTION_CALL
                // places the call directly instead of opening the dialer, which on Android
                // requires the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telButton.getText().toString().trim()));
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }
        attached = false;
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            presenter.attachView(this);
        }
        attached = true;
    }

    @Override
    public boolean isViewAttached() {
        // True between onAttachedToWindow and onDetachedFromWindow, as set by those callbacks
        // below.
        return attached;
    }

    @Override
    public void onSubmitSuccess() {
        loadingDialog.dismiss();
        Toast.makeText(context, "发送成功！", Toast.LENGTH_SHORT).show();
        // The screen closes after a successful send only when hosted by a FeedBackActivity; a
        // failure leaves it open with the text still in place.
        if (context instanceof FeedBackActivity) {
            ((FeedBackActivity) context).finish();
        }
    }

    @Override
    public void onSubmitFailed() {
        loadingDialog.dismiss();
        Toast.makeText(context, "发送失败！", Toast.LENGTH_SHORT).show();
    }
}
