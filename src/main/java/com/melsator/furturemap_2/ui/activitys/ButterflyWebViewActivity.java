/*
 * Shows a test's intro web page in a WebView and moves the user on to an answer screen chosen by
 * the template letter. The move happens either from the start button or when page script calls
 * htmlCallJava. onCreate reads template, code, url and title from the launching Intent, configures
 * and loads the WebView, builds the share dialog, and requests server share titles that fill
 * shareTitles later. Script calls arrive on the WebView's bridge thread, so htmlCallJava posts a
 * message to handler, which opens the answer page on the main thread. onDestroy clears and nulls
 * handler so that late script calls do nothing.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.ButterflyRequest;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.ShareTitleBean;
import com.melsator.furturemap_2.model.bean.ShareTitleDataBean;
import com.melsator.furturemap_2.model.response.ShareTitleResponse;
import com.melsator.furturemap_2.widget.MarqueeText;
import com.melsator.furturemap_2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试介绍网页，可进入答题页面并分享
 */
public class ButterflyWebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    /**
     * Overwritten in onCreate by the "url" Intent extra, which is null if the launcher did not
     * supply one.
     */
    private String url = "";

    private ProgressBar progressBar;
    private RelativeLayout backButton;
    private MarqueeText cardTitle;
    private RelativeLayout titleBar;

    private TextView startTestView;


    /**
     * Letter that openAnswerPage maps to an answer activity; null or an unmatched letter uses the
     * default class.
     */
    private String template;//页面模板
    private String code;
    private String title;
    private ImageView questionMarkView;//问号按钮
    private ShareDialog shareDialog;
    private ButterflyRequest requestClient;

    /**
     * Used only while shareTitles is empty. Entry 0 is an empty string, so when it is picked the
     * share handlers substitute the leadership_style_share_title resource.
     */
    private String[] fallbackShareTitles = {"", "做好这几个方向，产品就能卖爆？", "影响产品竞争力的几个维度，竟然是这些...", "产品与独角兽的距离，只差一次AI评测",
            "原来产品的这个要素决定了公司价值...", "AI厉害，测到了我公司产品的这项决定企业生死...", "只有产品经理才知道的，这个AI也知道..",
            "最牛的产品经理也不一定懂这个雷达图..."};
    /**
     * Starts empty and is filled only by the loadShareTitles callback, so a share tapped before
     * the request returns uses fallbackShareTitles.
     */
    public List<ShareTitleBean> shareTitles = new ArrayList<ShareTitleBean>();


    /**
     * Created during field initialisation on the main thread, so handleMessage runs there. 0x1010
     * is the only code it acts on, and it is sent by htmlCallJava.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0x1010:
                    openAnswerPage();
                    break;
            }

        }
    };

    /**
     * Picks the answer activity from template: "C", "D", "E", "F" and "G" each have their own
     * class, and "B", null or any other letter falls back to ButterflyAnswerTwoActivity. For
     * example, "E" opens Butterfly18AnswerActivity. code and title are passed on as extras.
     * finish() takes this page off the back stack, so backing out of the answers does not return
     * here.
     */
    private void openAnswerPage() {
        Class<?> activityClass = ButterflyAnswerTwoActivity.class;
        if ("B".equals(template)) {
            activityClass = ButterflyAnswerTwoActivity.class;
        } else if ("C".equals(template)) {
            activityClass = Butterfly10AnswerActivity.class;
        } else if ("D".equals(template)) {
            activityClass = Butterfly11AnswerActivity.class;
        } else if ("E".equals(template)) {
            activityClass = Butterfly18AnswerActivity.class;
        } else if ("F".equals(template)) {
            activityClass = Butterfly23AnswerActivity.class;
        } else if ("G".equals(template)) {
            activityClass = TeamLeadershipActivity.class;
        }
        Intent intent = new Intent(ButterflyWebViewActivity.this, activityClass);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        finish();
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        //沉浸式状态栏
        titleBar = (RelativeLayout) findViewById(R.id.lin_biaoti);
        // Pads the title bar down by the status bar height so its content sits below the status
        // bar.
        titleBar.setPadding(0, AppUtils.statusBarHeight, 0, 0);
        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        questionMarkView.setOnClickListener(this);


        /**
         * 获取数据
         */
        template = getIntent().getStringExtra("template");
        code = getIntent().getStringExtra("code");

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        webView = (WebView) findViewById(R.id.webView);
        cardTitle = (MarqueeText) findViewById(R.id.card_title);
        cardTitle.setText(title);
        cardTitle.setSelected(true);
        backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButterflyWebViewActivity.this.finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        startTestView = (TextView) findViewById(R.id.start_test_tv);
        // The start button is always shown and calls openAnswerPage directly, without waiting for
        // the page script.
        startTestView.setVisibility(View.VISIBLE);
        startTestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAnswerPage();
            }
        });
        // Settings are applied before loadWebPage so that JavaScript and the "android" bridge
        // exist when the page starts running.
        configureWebSettings();
        loadWebPage();
        shareDialog = new ShareDialog();
        shareDialog.createDialog(this);
        questionMarkView.setOnClickListener(this);
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                // When server titles exist, one random bean supplies both title and sub-title, and
                // each empty field falls back to its string resource. Otherwise a random
                // fallbackShareTitles entry is used with the share_friend_description resource as
                // sub-title. The final argument 0 selects the friend-share mode.
                String shareTitle = "";
                String secTitle = "";
                if (shareTitles.size() > 0) {
                    ShareTitleBean shareTitleBean = shareTitles.get(AppUtils.randomIndex(shareTitles.size()));
                    shareTitle = shareTitleBean.getTitle();
                    if (TextUtils.isEmpty(shareTitle)) {
                        shareTitle = getResources().getString(R.string.leadership_style_share_title);
                    }

                    secTitle = shareTitleBean.getSec_title();
                    if (TextUtils.isEmpty(secTitle)) {
                        secTitle = getResources().getString(R.string.share_friend_description);
                    }
                } else {
                    String cacheTitle = fallbackShareTitles[AppUtils.randomIndex(fallbackShareTitles.length)];
                    if (TextUtils.isEmpty(cacheTitle)) {
                        cacheTitle = getResources().getString(R.string.leadership_style_share_title);
                    }
                    shareTitle = cacheTitle;
                    secTitle = getResources().getString(R.string.share_friend_description);
                }
                WeChatShare.shareWebpage("http://share.example/WXShare/Html/WXShare.html", shareTitle, secTitle, ButterflyWebViewActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                // Title choice matches onWechatShare, but no sub-title is sent and mode 1 is
                // passed.
                String shareTitle = "";
                String secTitle = "";
                if (shareTitles.size() > 0) {
                    ShareTitleBean shareTitleBean = shareTitles.get(AppUtils.randomIndex(shareTitles.size()));
                    shareTitle = shareTitleBean.getTitle();
                    if (TextUtils.isEmpty(shareTitle)) {
                        shareTitle = getResources().getString(R.string.leadership_style_share_title);
                    }

                } else {
                    String cacheTitle = fallbackShareTitles[AppUtils.randomIndex(fallbackShareTitles.length)];
                    if (TextUtils.isEmpty(cacheTitle)) {
                        cacheTitle = getResources().getString(R.string.leadership_style_share_title);
                    }
                    shareTitle = cacheTitle;
                }
                WeChatShare.shareWebpage("http://share.example/WXShare/Html/WXShare.html", shareTitle, "", ButterflyWebViewActivity.this, 1);
            }
        });
        // Called last; its result arrives asynchronously and only ever appends to shareTitles.
        loadShareTitles();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Nulling handler makes htmlCallJava's null check drop any later script calls after
        // destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        settings.setSupportZoom(true); // 支持缩放
        // Overridden by the density switch below.
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Exposes this activity to page script under the name "android"; on API 17 and later only
        // @JavascriptInterface methods, here htmlCallJava, are callable.
        webView.addJavascriptInterface(this, "android");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        Log.d("maomao", "densityDpi = " + densityDpi);
        // Screens at 120 dpi get CLOSE, at 213, 240 or 320 dpi get FAR, and 160 dpi or any other
        // value gets MEDIUM; for example, 480 dpi ends up MEDIUM.
        if (densityDpi == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == 320) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == 213) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 适应内容大小

        settings.setDomStorageEnabled(true);
        // With no app cache and LOAD_NO_CACHE, the first page is always fetched from the network.
        // shouldOverrideUrlLoading switches to LOAD_DEFAULT for later in-page navigations.
        settings.setAppCacheEnabled(false);//设置应用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//加载的缓存模式
    }


    private void loadWebPage() {
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 优先判断需不需要外跳应用

                try {
                    // These schemes are handed to the system as ACTION_VIEW intents instead of
                    // loading in the WebView. If startActivity throws, for example when no app
                    // handles the scheme, or url is null, the catch still returns true so the
                    // WebView does not try to load it.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮箱
                            || url.startsWith("tel:")//电话
                            || url.startsWith("dianping://")//大众点评
                    ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }

                } catch (Exception e) {
                    return true;
                }

                // URLs containing this host string are swallowed without loading; all others load
                // in this same WebView. Returning true in every case keeps navigation inside the
                // app.
                if (!url.contains("tech.sina.cn")) {
                    view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load; the error is only logged.
                handler.cancel();
                LogUtils.error("error", error.toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.error("error:", description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and otherwise shown with the current percentage.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);// 加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);// 设置进度值
                }
            }
        });
    }

    @JavascriptInterface
    public void htmlCallJava(String str) {
        LogUtils.debug(TAG, "str=" + str);
        Handler h = handler;
        if (h != null) {
            h.sendEmptyMessage(0x1010);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history while it can and consumes the key; otherwise the event
        // goes to super, which by default finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                webView.goBack();
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.question_mark:
                // The dialog opens only when AppUtils.canClick() allows it.
                if (AppUtils.canClick()) {
                    shareDialog.show2();
                }

                break;
        }
    }

    private void loadShareTitles() {
        if (requestClient == null) {
            requestClient = new ButterflyRequest();
        }

        // Keys and values are paired by index, giving type=butterfly and sec_type=<this test's
        // code>.
        requestClient.getShareTitle3(new String[]{"type", "sec_type"}, new String[]{"butterfly", code}, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse response) {
                ShareTitleResponse shareTitleResponse = (ShareTitleResponse) response;
                // A null response or a result code other than "0" leaves shareTitles untouched. A
                // non-empty title list is appended, not swapped in.
                if (shareTitleResponse != null && "0".equals(shareTitleResponse.getResultCode())) {
                    ShareTitleDataBean shareTitleBean = shareTitleResponse.getData();
                    if (shareTitleBean.getTitles() != null && shareTitleBean.getTitles().size() > 0) {
                        shareTitles.addAll(shareTitleBean.getTitles());
                    }
                }
            }

            @Override
            public void onError(String reason) {

            }
        });
    }

}
