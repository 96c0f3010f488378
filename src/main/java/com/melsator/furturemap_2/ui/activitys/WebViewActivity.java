/*
 * Shows a web page whose URL and title come from intent extras, below a title bar with a back
 * button and a question-mark icon that opens a share dialog. Each onResume calls loadWebPage,
 * which loads the URL and then installs a WebViewClient, the settings and a WebChromeClient that
 * drives the progress bar. The client hands some app schemes to other apps and cancels pages with
 * SSL errors. After each page finishes, it injects a script that scales images to the page width.
 * The back key walks the WebView history before passing the key on, and onDestroy frees the
 * WebView.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.MarqueeText;
import com.melsator.furturemap_2.widget.ShareDialog;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private ProgressBar progressBar;

    private WebView webView;

    private String url = "";

    // 右上角的问号图标
    private ImageView questionMarkView;
    private ShareDialog shareDialog;

    private RelativeLayout backLayout;
    private MarqueeText titleText;

    private RelativeLayout titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        titleBar = (RelativeLayout) findViewById(R.id.lin_biaoti);
        // This pushes the title bar's content down by AppUtils.statusBarHeight.
        titleBar.setPadding(0, AppUtils.statusBarHeight, 0, 0);
        // If the extra is missing, url becomes null and replaces the empty-string default.
        url = getIntent().getStringExtra("url");
        LogUtils.print("url:", "" + url);
        String title = getIntent().getStringExtra("title");
        webView = (WebView) findViewById(R.id.webView);
        titleText = (MarqueeText) findViewById(R.id.card_title);
        titleText.setText(title);
        titleText.setSelected(true);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        questionMarkView.setOnClickListener(this);

        shareDialog = new ShareDialog();
        shareDialog.createDialog(this);

        // Both listeners share the same fixed page and share_friend_title. Circle sharing sends an
        // empty description and passes 1 instead of 0 as the last argument.
        shareDialog.setListener(new ShareDialog.ShareListener() {

            @Override
            public void onWechatShare() {
                WeChatShare.shareWebpage("http://h5.sharepage.example/WXShare/Html/WXShare.html", getResources().getString(R.string.share_friend_title),
                        getResources().getString(R.string.share_friend_description), WebViewActivity.this,
                        0);

            }

            @Override
            public void onCircleShare() {
                WeChatShare.shareWebpage("http://h5.sharepage.example/WXShare/Html/WXShare.html",
                        getResources().getString(R.string.share_friend_title), "", WebViewActivity.this,
                        1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because this runs on every resume, returning to this screen reloads the URL and installs
        // the clients and settings again.
        loadWebPage();

    }

    @Override
    protected void onDestroy() {

        // The WebView is destroyed before super.onDestroy runs.
        if (webView != null)
            webView.destroy();

        super.onDestroy();
    }

    private void loadWebPage() {
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {
                    // Links with these schemes are sent to other apps through ACTION_VIEW, and the
                    // WebView does not load them.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮件
                            || url.startsWith("tel:")//电话
                            || url.startsWith("dianping://")//大众点评
                            ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // If starting the activity throws, for example when no installed app handles
                    // the scheme, the link is consumed and the current page stays.
                    return true;
                }

                // Every other link is consumed. Links containing tech.sina.cn are dropped. The
                // rest load into this WebView with cache mode set to LOAD_DEFAULT, which replaces
                // the LOAD_NO_CACHE set in loadWebPage for later loads.
                if (!url.contains("tech.sina.cn")) {

                    view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不加载页面
                handler.cancel();
                // handler.cancel() stops the load, and the SSL error is only logged.
                LogUtils.print("error", error.toString());

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                LogUtils.print("error:", description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs after every finished page, so the images of each page navigated to are
                // scaled.
                injectImageScaling();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true); // 关键点

        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(false); // 不允许访问本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放
        // This FAR is overwritten by the density check below. For example, 160 dpi gives MEDIUM
        // and 120 gives CLOSE. 240, DENSITY_XHIGH (320) and DENSITY_TV (213) give FAR, and any
        // other density, such as 480, gives MEDIUM.
        webSettings.setDefaultZoom(ZoomDensity.FAR);
        DisplayMetrics dm = new DisplayMetrics();
        WebViewActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int den = dm.densityDpi;
        Log.d("webview_zoom", "densityDpi = " + den);
        if (den == 240) {
            webSettings.setDefaultZoom(ZoomDensity.FAR);
        } else if (den == 160) {
            webSettings.setDefaultZoom(ZoomDensity.MEDIUM);
        } else if (den == 120) {
            webSettings.setDefaultZoom(ZoomDensity.CLOSE);
        } else if (den == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(ZoomDensity.FAR);
        } else if (den == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(ZoomDensity.MEDIUM);
        }
        webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);
        // Pages load without the cache until a link handled in shouldOverrideUrlLoading switches
        // the mode to LOAD_DEFAULT.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // setMixedContentMode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once progress reaches 100, and it is shown with the current
                // value for any lower value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    private void injectImageScaling() {
        // The script sets every img element's max width to 100% and its height to auto, so images
        // fit the page width and keep their proportions.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
    }

    @Override
    public void onClick(View v) {
        // Clicks act only when AppUtils.isFastClick() returns true, and only the question-mark id
        // opens the dialog.
        if (AppUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.question_mark:
                    shareDialog.show2();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果WebHistory有页面历史
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When there is history, the back key goes back one page and is consumed. Without
            // history, the key passes on to super.onKeyDown.
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                return true;
            } else {
                webView.goBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
