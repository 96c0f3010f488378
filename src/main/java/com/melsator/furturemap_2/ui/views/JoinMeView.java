/*
 * Shows a web page in a WebView with a join button, a share entry and a back entry. The presenter
 * supplies the page address and title through setPageInfo, which sets the title and loads the
 * page. The join button opens a JoinMeDialog whose submit sends the form fields, together with
 * that address and title, to presenter.applyCamp. onApplySuccess closes the form, shows a success
 * dialog and posts message 1001 to DelayedDismissHandler, which closes the success dialog three
 * seconds later unless detaching removed the message first. The help icon opens a share dialog
 * whose two actions call WeChatShare with target 0 or 1.
 */
package com.melsator.furturemap_2.ui.views;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.JoinMeContract;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.ui.activitys.JoinMeActivity;
import com.melsator.furturemap_2.widget.MarqueeText;
import com.melsator.furturemap_2.widget.JoinMeDialog;
import com.melsator.furturemap_2.widget.ShareDialog;
import com.melsator.furturemap_2.widget.SubmitSuccessDialog;

import java.lang.ref.WeakReference;

public class JoinMeView extends RootView<JoinMeContract.CampPresenterContract> implements View.OnClickListener, JoinMeContract.CampViewContract {


    private WebView webView;
    private ProgressBar progressBar;
    private RelativeLayout backLayout;
    private LinearLayout topLayout;
    private TextView joinText;
    private MarqueeText titleText;
    private ImageView helpIcon;
    private ShareDialog sharePopup;
    private JoinMeDialog infoDialog;
    private SubmitSuccessDialog tipDialog;
    /**
     * Created in initViews with the hosting activity; it carries only the delayed 1001 message
     * that closes tipDialog.
     */
    private DelayedDismissHandler handler;
    /**
     * Set by setPageInfo and passed on with the form data in applyCamp.
     */
    private String pageUrl, pageTitle;

    public JoinMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(JoinMeContract.CampPresenterContract presenter) {
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void setPageInfo(String url, String title) {
        this.pageUrl = url;
        this.pageTitle = title;
        // Requires initViews to have run, since titleText and webView are looked up there.
        titleText.setText(title);
        loadPage(pageUrl);
    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.activity_joinme_view, this);
    }

    @Override
    protected void initViews() {
        topLayout = (LinearLayout) findViewById(R.id.topview);
        topLayout.setPadding(0, AppUtils.statusBarHeight, 0, 0);
        joinText = (TextView) findViewById(R.id.txt_join);
        titleText = (MarqueeText) findViewById(R.id.center_title_tv);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        // Precondition: context must be a JoinMeActivity, or this cast throws ClassCastException.
        handler = new DelayedDismissHandler((JoinMeActivity) context);
        backLayout.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webViews);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        helpIcon = (ImageView) findViewById(R.id.question_mark);
        helpIcon.setOnClickListener(this);
        // The share dialog is built once here and reopened by show2 on each help-icon tap.
        sharePopup = new ShareDialog();
        sharePopup.createDialog(context);
        sharePopup.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                // The friend option passes target 0 with a description; the circle option below
                // passes target 1 with an empty description.
                WeChatShare.shareWebpage("http://h5.app.example/WXShare/Html/WXShare.html", getResources().getString(R.string.share_friend_title),
                        getResources().getString(R.string.share_friend_description), context, 0);
            }

            @Override
            public void onCircleShare() {
                WeChatShare.shareWebpage("http://h5.app.example/WXShare/Html/WXShare.html", getResources().getString(R.string.share_friend_title), "", context, 1);
            }
        });
    }

    private void loadPage(String url) {
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Enables JavaScript and DOM storage, file access, pinch zoom without on-screen controls,
        // and a wide viewport with overview mode so the page first appears zoomed out to the
        // screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, and
        // goes to the network only when there is none.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar; any lower value shows it at that value, for example
                // 40 of 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);

                } else {
                    progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }


    @Override
    protected void initListeners() {
        joinText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new dialog and points infoDialog at it; onCancel and
                // onApplySuccess dismiss whichever dialog the field points at then.
                infoDialog = new JoinMeDialog(context, R.style.Dialog, new JoinMeDialog.JoinMeCallback() {
                    @Override
                    public void onCancel() {
                        infoDialog.dismiss();
                    }

                    @Override
                    public void onSubmit(String company, String job, String name, String tel, String wechat) {
                        presenter.applyCamp(context, pageUrl, pageTitle, company, job, name, tel, wechat);
                    }
                });
                infoDialog.show();
                // Size is applied after show(), using the 85% by 60% proportions of
                // setDialogWindowAttr.
                setDialogWindowAttr(infoDialog, context);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Centers the dialog at 65% of the display width and 25% of its height; on a 1080 by 1920
     * display that gives 702 by 480 pixels.
     */
    public static void setDialogWindowAttr2(Dialog dlg, Context com) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display d = ((WindowManager) com.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (d.getWidth() * 0.65);
        lp.height = (int) (d.getHeight() * 0.25);
        dlg.getWindow().setAttributes(lp);
    }

    /**
     * Same as above at 85% by 60%; on a 1080 by 1920 display that gives 918 by 1152 pixels.
     */
    public static void setDialogWindowAttr(Dialog dlg, Context com) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display d = ((WindowManager) com.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (d.getWidth() * 0.85);
        lp.height = (int) (d.getHeight() * 0.6);
        dlg.getWindow().setAttributes(lp);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }
        // Removing the pending 1001 message keeps the handler from reaching tipDialog after the
        // view has left the window.
        handler.removeMessages(1001);
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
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
        return attached;
    }

    @Override
    public void onApplySuccess() {
        infoDialog.dismiss();
        // Posted before the dialog is built; the handler looks at tipDialog 3000 ms later, after
        // the assignment below has run.
        handler.sendEmptyMessageDelayed(1001, 3000);
        tipDialog = new SubmitSuccessDialog(context, R.style.Dialog, "提交成功，稍后会有工作人员联系您");
        tipDialog.show();
        setDialogWindowAttr2(tipDialog, context);
    }

    @Override
    public void onApplyFailed() {
        // The form dialog is not dismissed here, so the entered fields stay available for another
        // submit.
        Toast.makeText(context, "信息提交失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (context instanceof JoinMeActivity) {
                    ((JoinMeActivity) context).finish();
                }
                break;
            case R.id.question_mark:
                // Opens the share dialog built in initViews.
                sharePopup.show2();
                break;
            default:
                break;
        }
    }

    // Closes the submit-success dialog when the delayed message arrives, if the activity still exists
    class DelayedDismissHandler extends Handler {
        /**
         * The weak reference does not keep the activity alive; the message is ignored once get()
         * returns null.
         */
        WeakReference<JoinMeActivity> activityRef;
        DelayedDismissHandler(JoinMeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            JoinMeActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1001:
                        // As an inner class the handler reads the outer tipDialog, the one most
                        // recently created by onApplySuccess.
                        if (tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
