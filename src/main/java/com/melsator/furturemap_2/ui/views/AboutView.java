/*
 * Builds the About screen: it shows the installed version name, opens an in-app web page from the
 * web-site entry, and offers an update dialog. Version data comes in through setNewVersionBean,
 * which keeps the bean and its download address. Tapping the update entry, when
 * AppUtils.checkNetwork passes, runs checkVersion, which compares the installed version code with
 * the bean's number and shows the dialog only when the server number is larger. The dialog's left
 * button then hands the stored address to AppUtils.downloadApk. Window attach and detach bind and
 * unbind the presenter and clear the context reference.
 */
package com.melsator.furturemap_2.ui.views;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.AboutContract;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.model.bean.NewVersionBean;
import com.melsator.furturemap_2.ui.activitys.AboutActivity;
import com.melsator.furturemap_2.ui.activitys.WebViewActivity;
import com.melsator.furturemap_2.widget.PingFangTextView;
import com.melsator.furturemap_2.widget.CommentDeleteDialog;

public class AboutView extends RootView<AboutContract.AboutPresenter> implements View.OnClickListener, AboutContract.AboutContractView {

    private TextView webSiteView;
    private TextView updateView;
    private PingFangTextView weChatView;
    private CommentDeleteDialog updateDialog;
    /**
     * Latest version data handed in from outside; checkVersion does nothing while this is null.
     */
    private NewVersionBean newVersionBean;
    /**
     * Download address normalized to "" when the bean has none; the dialog's left button reads it,
     * so an empty value makes that button skip the download.
     */
    private String downloadUrl;

    /**
     * A null bean is stored but leaves the previous downloadUrl unchanged, since the address is
     * refreshed only for a non-null bean.
     */
    public void setNewVersionBean(NewVersionBean newVersionBean) {
        this.newVersionBean = newVersionBean;
        if (newVersionBean != null) {
            downloadUrl = TextUtils.isEmpty(newVersionBean.getDownload_url()) ? "" : newVersionBean.getDownload_url();
        }
    }

    private TextView versionView;

    public AboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(AboutContract.AboutPresenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so the presenter null
        // checks in the window callbacks only matter before this is called.
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    protected View getLayout() {
        // Inflating with this view as the root puts the layout's children inside it, which is what
        // lets findViewById in initViews find them.
        return inflate(context, R.layout.activity_about_view, this);
    }

    @Override
    protected void initViews() {
        versionView = (TextView) findViewById(R.id.about_version);
        versionView.setText(DialogUtils.getVersionName(context));
        updateView = (TextView) findViewById(R.id.about_update);
        webSiteView = (TextView) findViewById(R.id.about_web_site);
        webSiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://www.app.example/");
                intent.putExtra("title", "示例应用官网");
                context.startActivity(intent);
            }
        });
        updateView.setOnClickListener(this);
        weChatView = (PingFangTextView) findViewById(R.id.about_webchat);
        // One dialog is built and reused for every check; its button texts are fixed here, while
        // title and content are set each time checkVersion shows it.
        updateDialog = new CommentDeleteDialog(getContext());
        updateDialog.setButtonTexts(context.getString(R.string.update_version), context.getString(R.string.cancel_update_version),
                context.getString(R.string.confirm_exit_content));
        updateDialog.setCallback(new CommentDeleteDialog.CommentDeleteCallback() {
            @Override
            public void onLeftClick() {
                // An empty address means the tap starts no download.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    AppUtils.downloadApk(context, downloadUrl);
                }
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    // Shows the update dialog when the server reports a newer version code
    private void checkVersion() {
        if (newVersionBean != null) {
            // Missing fields become "" instead of null, so the parse below sees a string either
            // way.
            String newVersionCode = TextUtils.isEmpty(newVersionBean.getNum()) ? "" : newVersionBean.getNum();
            String changeLog = TextUtils.isEmpty(newVersionBean.getChange_log()) ? "" : newVersionBean.getChange_log();
            downloadUrl = TextUtils.isEmpty(newVersionBean.getDownload_url()) ? "" : newVersionBean.getDownload_url();
            int versionCode = AppUtils.getVersionCode(context);
            int serverNum;
            try {
                // An empty or non-integer number, such as "" or "2.1", throws
                // NumberFormatException, and the method returns without logging or showing
                // anything.
                serverNum = Integer.parseInt(newVersionCode);
            } catch (NumberFormatException e) {
                return;
            }
            LogUtils.debug("about_version", "getVersionSuccess versionCode=" + versionCode + ",serverNum=" + serverNum);
            // Strict comparison: installed code 12 with server "15" shows the dialog, while server
            // "12" or "10" shows nothing.
            if (versionCode < serverNum) {
                updateDialog.setContentText(changeLog);
                updateDialog.setTitleText(context.getString(R.string.update_toast));
                updateDialog.show();
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_update:
                if (AppUtils.checkNetwork()) {
                    checkVersion();
                }
                break;
            case R.id.back:
                if (context instanceof AboutActivity) {
                    ((AboutActivity) context).finish();
                }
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
        // Drops this view's reference to the hosting context once it leaves the window; attached
        // records the same state.
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            // Rebinds the presenter on each attach, pairing with the detach call above.
            presenter.attachView(this);
        }
        attached = true;
    }

}
