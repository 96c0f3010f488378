/*
 * Shows the about screen: app version name and code, the website link, the WeChat account, a share
 * icon and a software-update row. The latest server version arrives as a NewVersionBean intent
 * extra. showHotTipIfNewer uses it at creation to reveal a tip, and startUpdate uses it when the
 * update row is tapped; both compare the installed version code with the bean's num string.
 * startUpdate also stores downloadUrl, which the update dialog's left button later opens in a
 * browser, so the dialog only has a URL after startUpdate has run.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.BaseActivity;
import com.melsator.furturemap_2.model.bean.NewVersionBean;
import com.melsator.furturemap_2.ui.views.CircleImageView;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.WeChatShare;
import com.melsator.furturemap_2.widget.CommentDeleteDialog;
import com.melsator.furturemap_2.widget.MarqueeText;
import com.melsator.furturemap_2.widget.PingFangTextView;
import com.melsator.furturemap_2.widget.ShareDialog;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backButton;

    private PingFangTextView nameTextView;
    private CircleImageView avatarView;
    private LinearLayout topView;
    private ImageView questionMarkView;

    /**
     * Null when the intent carries no such extra; then neither the tip nor the update dialog or
     * toast appears.
     */
    private NewVersionBean newVersionBean;
    /**
     * 版本名字
     */
    private TextView versionNameView;
    /**
     * 版本号
     */
    private TextView versionCodeView;
    /**
     * 软件更新
     */
    private LinearLayout updateRow;
    /**
     * 须要更新软件时弹出的dialog
     */
    private CommentDeleteDialog updateDialog;
    /**
     * Filled only by startUpdate, just before the dialog is shown, and read by the dialog's left
     * button.
     */
    private String downloadUrl;
    /**
     * 官方网站
     */
    private TextView websiteView;
    /**
     * 置顶的字符串
     */
    private TextView hotTipView;
    /**
     * 微信公共号
     */
    private PingFangTextView webchatView;

    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        newVersionBean = (NewVersionBean) getIntent().getSerializableExtra("newVersionBean");
        backButton = (RelativeLayout) findViewById(R.id.back);
        nameTextView = (PingFangTextView) findViewById(R.id.user_names);
        avatarView = (CircleImageView) findViewById(R.id.user_icon);
        backButton.setOnClickListener(this);
        topView = (LinearLayout) findViewById(R.id.topview);
        // Top padding equal to AppUtils.statusBarHeight keeps the header below the status bar.
        topView.setPadding(0, AppUtils.statusBarHeight, 0, 0);
        /**
         * 设置版本名字
         */
        versionNameView = (TextView) findViewById(R.id.about_version);
        versionNameView.setText(DialogUtils.getVersionName(this));
        /**
         * 设置版本号
         */
        versionCodeView = (TextView) findViewById(R.id.about_version_code);
        // Appending an empty string turns the int version code into text.
        versionCodeView.setText(AppUtils.getVersionCode((Context) this) + "");
        /**
         * 软件更新
         */
        updateRow = (LinearLayout) findViewById(R.id.about_update);
        websiteView = (TextView) findViewById(R.id.about_web_site);
        hotTipView = (TextView) findViewById(R.id.about_hot_tv);
        websiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                // Opens the official site inside WebViewActivity through the url and title extras.
                intent.putExtra("url", "http://www.sample-app.example/");
                intent.putExtra("title", "示例应用官网");
                startActivity(intent);
            }
        });
        /**
         * 设置title标题
         */
        MarqueeText tvTitle = (MarqueeText) findViewById(R.id.center_title_tv);
        tvTitle.setText(getString(R.string.about));
        updateRow.setOnClickListener(this);
        webchatView = (PingFangTextView) findViewById(R.id.about_webchat);
        // dailog 初始化
        updateDialog = new CommentDeleteDialog(this);
        // The dialog gets three texts: the update, cancel-update and confirm-update strings.
        updateDialog.setButtonTexts(getString(R.string.update_version),
                getString(R.string.cancel_update_version),
                getString(R.string.confirm_update));
        updateDialog
                .setCallback(new CommentDeleteDialog.CommentDeleteCallback() {
                    // The right button runs no code of its own here.
                    @Override
                    public void onRightClick() {
                        // 取消
                    }

                    // The left button opens downloadUrl in a browser and does nothing while it is
                    // empty.
                    @Override
                    public void onLeftClick() {
                        // 更新,点击浏览器从网页更新
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            AppUtils.openUrl(AboutActivity.this,
                                    downloadUrl);
                        }
                    }
                });
        // 显示“有更新”
        showHotTipIfNewer();

        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        questionMarkView.setOnClickListener(this);
        shareDialog = new ShareDialog();
        shareDialog.createDialog(this);
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onWechatShare() {
                WeChatShare.shareWebpage("http://h5.sample-app.example/WXShare/Html/WXShare.html",
                        AboutActivity.this.getResources().getString(R.string.share_friend_title),
                        AboutActivity.this.getResources().getString(R.string.share_friend_description),
                        AboutActivity.this, 0);
            }

            @Override
            public void onCircleShare() {
                WeChatShare.shareWebpage("http://h5.sample-app.example/WXShare/Html/WXShare.html",
                        AboutActivity.this.getResources().getString(R.string.share_friend_title),
                        "",
                        AboutActivity.this, 1);
            }
        });
    }

    /**
     * Example: installed code 12 and num "13" gives 12 < 13, so the tip shows; an empty num makes
     * serverNum equal the installed code, so the tip is not touched. A num that is not an integer
     * makes Integer.parseInt throw NumberFormatException.
     */
    private void showHotTipIfNewer() {
        if (newVersionBean != null) {
            /** 最新版本信息 ***/
            String num = TextUtils.isEmpty(newVersionBean.getNum()) ? ""
                    : newVersionBean.getNum();
            int versionCode = AppUtils.getVersionCode((Context) this);
            int serverNum = TextUtils.isEmpty(num) ? versionCode : Integer.parseInt(num);
            LogUtils.logInfo("about_version", "getVersionSuccess versionCode=" + versionCode
                    + ",serverNum=" + serverNum);
            // The tip is only made visible here, never hidden, so when the versions match it keeps
            // the visibility the layout gave it.
            if (versionCode < serverNum) {
                hotTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.question_mark:
                // Both tap actions here run only when AppUtils.isFastClick() returns true, while
                // the back button always finishes.
                if (AppUtils.isFastClick()) {
                    shareDialog.show2();
                }
                break;
            case R.id.about_update:
                if (AppUtils.isFastClick()) {
                    startUpdate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始软件更新
     */
    private void startUpdate() {
        // Repeats the comparison from showHotTipIfNewer, and also reads the change log and
        // download URL, each turned into an empty string when missing.
        if (newVersionBean != null) {
            /** 最新版本信息 ***/
            String num = TextUtils.isEmpty(newVersionBean.getNum()) ? ""
                    : newVersionBean.getNum();
            String changeLog = TextUtils.isEmpty(newVersionBean.getChange_log()) ? ""
                    : newVersionBean.getChange_log();
            downloadUrl = TextUtils.isEmpty(newVersionBean.getDownload_url()) ? ""
                    : newVersionBean.getDownload_url();
            int versionCode = AppUtils.getVersionCode((Context) this);
            int serverNum = TextUtils.isEmpty(num) ? versionCode : Integer.parseInt(num);
            LogUtils.logInfo("about_version", "getVersionSuccess versionCode=" + versionCode
                    + ",serverNum=" + serverNum);
            // With a newer server code the dialog shows the change log; otherwise, including when
            // num is empty, a toast says the app is already current.
            if (versionCode < serverNum) {
                // 弹出dialog 选择更新
                updateDialog.setContentText(changeLog);
                updateDialog.setTitleText(getString(R.string.update_toast));
                updateDialog.show();
            } else {
                // 已是最新版本
                ToastUtils.showShortToast(this, getString(R.string.latest_version));
            }
        }
    }

}
