/*
 * Runs a three-page swipe guide where each page plays a looping raw-resource video, a white dot
 * slides over three gray dots to follow the pager, and a button on the last page decides where the
 * app goes next. onCreate finds the views, inflates the pages and loads their videos, attaches the
 * adapter, adds the dots, wires the page listener and finally builds the version dialog, which at
 * once asks the server for version info. Page changes place the white dot at page position times
 * the measured dot spacing and switch which video plays, pausing the others. The next button
 * compares the saved server address with the current base URL and sends the user to the splash or
 * main screen, logging out first on a mismatch. A newer server version number opens an update
 * dialog whose left button downloads the APK.
 */
package com.melsator.furturemap_2.ui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.presenter.BasePresenter;
import com.melsator.furturemap_2.presenter.UserCenterPresenter;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.ImageUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.ServerConfig;
import com.melsator.furturemap_2.util.ToastUtils;
import com.melsator.furturemap_2.util.TokenUtils;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.bean.NewVersionBean;
import com.melsator.furturemap_2.model.db.SharedPreferencesUtil;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.model.response.VersionResponse;
import com.melsator.furturemap_2.service.DownloadService;
import com.melsator.furturemap_2.widget.CommentDeleteDialog;
import com.melsator.furturemap_2.widget.ConfirmDialog;
import com.melsator.furturemap_2.widget.CustomVideoView;
import com.melsator.furturemap_2.ui.adapters.MyViewPageAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Activity} 引导页的Activity
 */
public class WelcomeGuideActivity extends Activity {
    private static final String TAG = WelcomeGuideActivity.class.getSimpleName();

    private ViewPager viewPager;    //实现滑动切换的viewpager
    private LinearLayout indicatorLayout; //里面包含灰色的表示页面标识的点
    private ImageView lightDots;    //一个会移动的白色的点
    /**
     * Pixel distance between the left edges of the first two gray dots; stays 0 until the first
     * global layout pass measures it, so the white dot cannot move before then.
     */
    private int dotOffset;  //两个点之间的距离
    private ImageView dot1, dot2, dot3; //三个引导页小点
    private Button nextButton;  //下一步按钮  only the final page has.
    /**
     * Page roots in display order (index 0 to 2), handed to the adapter and cleared in onDestroy.
     */
    private List<View> pageViews;   //三个页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate so the window is set up in that orientation
        // from the start.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        //解决4.4 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            // The translucent status bar flag exists only from API 19, hence the version check.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_welcomeguide);

        // Order matters: initViews binds viewPager, indicatorLayout and lightDots, which the later
        // calls use, and initVideos fills pageViews before the adapter is built from it.
        initViews();
        initVideos();
        viewPager.setAdapter(new MyViewPageAdapter(pageViews, this));
        setupIndicators();
        setupPageListener();
        // This also fires the version request, so a check goes out every time the activity is
        // created.
        initUpdateDialog();
    }

    /**
     * 处理友盟埋点
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Builds a horizontal 0 to 100 progress bar, shows it, then posts message 1, which starts the
     * handler's 100 ms polling of the download.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("请耐心等待...");
        progressDialog.setIcon(0);
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.incrementProgressBy(0);
        progressDialog.setCancelable(true);
        progressDialog.show();
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    protected void onDestroy() {

        // Each video is stopped before super.onDestroy while its view is still attached.
        if (videoView1.isPlaying()) {
            videoView1.stopPlayback();
        }
        if (videoView2.isPlaying()) {
            videoView2.stopPlayback();
        }
        if (videoView3.isPlaying()) {
            videoView3.stopPlayback();
        }
        super.onDestroy();
        if (pageViews != null && pageViews.size() > 0) {
            pageViews.clear();
            pageViews = null;
        }
        // Drops any queued message 1 so the 100 ms progress poll does not run after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);


    }


    /**
     * 设置页面的监听，以实现滑动切换,和滑动的时候带动小白点移动
     */
    private void setupPageListener() {
        //通过addOnGlobalLayoutListener()我们就能得到小圆点的偏移距离，这就是OnGlobalLayoutListener这个方法的优点
        lightDots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // With three equal dots and a 40 px right margin, spacing is dot width plus 40;
                // for a 20 px dot this gives 60.
                dotOffset = indicatorLayout.getChildAt(1).getLeft() - indicatorLayout.getChildAt(0).getLeft();
                // Removed after the first call so the spacing is measured only once.
                lightDots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
                // Position is page index plus the fraction scrolled; halfway from page 0 to 1 with
                // dotOffset 60 gives (0 + 0.5) * 60 = 30 px.
                float offset = (index + positionOffset) * dotOffset;
                // The cast requires the white dot's parent to be a RelativeLayout; the int cast
                // below truncates, so 30.9 becomes 30.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lightDots.getLayoutParams();
                params.leftMargin = (int) offset;
                lightDots.setLayoutParams(params);
                // index is the leftmost visible page, so dragging from page 2 toward page 1
                // already reports 1 and hides the button at once, while dragging from 1 toward 2
                // keeps it hidden until page 2 is reached.
                if (index == 2) {
                    nextButton.setVisibility(View.VISIBLE);
                }
                if (index != 2 && nextButton.getVisibility() == View.VISIBLE) {
                    nextButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int arg0) {
                LogUtils.info(TAG, "ss:" + arg0);
                // Snaps the dot to an exact multiple of the spacing once a page is settled,
                // correcting any truncation left by onPageScrolled.
                float offset = arg0 * dotOffset;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lightDots.getLayoutParams();
                params.leftMargin = (int) offset;
                lightDots.setLayoutParams(params);
                if (arg0 == 2) {
                    nextButton.setVisibility(View.VISIBLE);
                }
                if (arg0 != 2 && nextButton.getVisibility() == View.VISIBLE) {
                    nextButton.setVisibility(View.GONE);
                }
                // currentPage only changes here; a page outside 0 to 2 would start no video.
                currentPage = arg0;
                if (currentPage == 0) {
                    playFirstVideo();
                } else if (currentPage == 1) {
                    playSecondVideo();
                } else if (currentPage == 2) {
                    playThirdVideo();
                }
            }
        });
    }

    /**
     * 引导页面的灰点
     */
    private void setupIndicators() {
        // The three dots share one LayoutParams with a 40 px right margin (raw pixels), so the
        // last dot also carries a trailing margin.
        dot1 = new ImageView(this);
        dot1.setImageResource(R.drawable.gray_dot);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 40, 0);
        indicatorLayout.addView(dot1, layoutParams);

        dot2 = new ImageView(this);
        dot2.setImageResource(R.drawable.gray_dot);
        indicatorLayout.addView(dot2, layoutParams);


        dot3 = new ImageView(this);
        dot3.setImageResource(R.drawable.gray_dot);
        indicatorLayout.addView(dot3, layoutParams);
        // Clicks are wired only after all three dots exist.
        setupIndicatorClicks();
    }


    /**
     * Keeps the DownloadService binder while connected and sets it to null on disconnect; the
     * confirm path of updateDialog only starts a download when it is non-null.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };

    /**
     * 点击指示器实现换页
     */
    private void setupIndicatorClicks() {
        // setCurrentItem triggers onPageSelected, so a dot tap also moves the white dot and
        // switches the video.
        dot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        dot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        dot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * 初始化videoview 相关
     */
    private void initVideos() {
        // Confirming dismisses the dialog and, if a binder is present, starts a download and opens
        // the progress dialog; cancelling only dismisses.
        updateDialog = new ConfirmDialog(this, R.style.dialog, "新版本更新啦", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (confirm) {
                    updateDialog.dismiss();
                    if (downloadBinder != null) {
                        // The returned id is what the handler later passes to queryProgress.
                        downloadId = downloadBinder.startDownload("http://download.example:8080/download/app/app.apk", false);
                        showProgressDialog();
                    }
                } else {
                    updateDialog.dismiss();
                }
            }
        });
        updateDialog.setSubmitText("更新");
        updateDialog.setTitleMessage("版本更新");
        pageViews = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        inflater = LayoutInflater.from(this);
        // Pages are inflated with a null parent; each layout must hold a video view under its own
        // id, or findViewById returns null and setVideoURI below throws.
        View view1 = inflater.inflate(R.layout.we_indicator1, null);
        View view2 = inflater.inflate(R.layout.we_indicator2, null);
        View view3 = inflater.inflate(R.layout.we_indicator3, null);
        videoView1 = (CustomVideoView) view1.findViewById(R.id.videoview);
        videoView2 = (CustomVideoView) view2.findViewById(R.id.videoview2);
        videoView3 = (CustomVideoView) view3.findViewById(R.id.videoview3);
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);

        videoView1.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.u_1));
        // Each view is started then paused straight away, so after playFirstVideo below only the
        // page 0 video is left playing.
        videoView1.start();
        videoView1.pause();

        videoView2.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.u_22));
        videoView2.start();
        videoView2.pause();

        videoView3.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.u_2));
        videoView3.start();
        videoView3.pause();
        // Page 0 is shown first, so its video starts here rather than waiting for onPageSelected.
        playFirstVideo();
    }

    /**
     * Index of the last selected page, written in onPageSelected.
     */
    private int currentPage = 0;

    /**
     * Pauses whichever of the other two videos is playing, then starts the first; the completion
     * listener restarts it so it loops, and is replaced on each call.
     */
    private void playFirstVideo() {
        if (videoView2.isPlaying()) {
            videoView2.pause();
        }
        if (videoView3.isPlaying()) {
            videoView3.pause();
        }
        videoView1.start();
        videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView1.start();
            }
        });
    }

    /**
     * Same pattern as playFirstVideo for the second page's video.
     */
    private void playSecondVideo() {
        if (videoView1.isPlaying()) {
            videoView1.pause();
        }
        if (videoView3.isPlaying()) {
            videoView3.pause();
        }
        videoView2.start();
        videoView2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView2.start();
            }
        });
    }

    /**
     * Same pattern as playFirstVideo for the third page's video.
     */
    private void playThirdVideo() {
        if (videoView1.isPlaying()) {
            videoView1.pause();
        }
        if (videoView2.isPlaying()) {
            videoView2.pause();
        }
        videoView3.start();
        videoView3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView3.start();
            }
        });
    }

    /**
     * 初始化组件和设置监听
     */
    private void initViews() {
        LogUtils.info("version", ImageUtils.getVersionName(this) + "");
        viewPager = (ViewPager) this.findViewById(R.id.in_viewpager);
        indicatorLayout = (LinearLayout) this.findViewById(R.id.in_ll);
        lightDots = (ImageView) findViewById(R.id.iv_light_dots);
        nextButton = (Button) this.findViewById(R.id.bt_next);
        // Decides the next screen when the guide is finished; every branch finishes this activity.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> countlist = new ArrayList<String>();
                countlist.add("pay_p");
                countlist.add("pay_because_dabai");
                countlist.add("pay_because_deng");
                com.umeng.analytics.a.a.a(WelcomeGuideActivity.this, countlist);
                SharedPreferences pref = getSharedPreferences("share", MODE_PRIVATE);
                // A missing key counts as a first run.
                boolean isFirstRun = pref.getBoolean("isFirstRun", true); //是否首次启动

                // 从sp获取（重启时）
                String result = SharedPreferencesUtil.getStringData(WelcomeGuideActivity.this, "");
                LogUtils.debug(TAG, "ServerUrlLocal  result=" + result);
                LogUtils.debug(TAG, "Constants.SERVER_URL  result=" + ServerConfig.getBaseUrl());
                // Cached Retrofit APIs are cleared before branching, so whichever screen opens
                // next builds them afresh.
                RetrofitHelper.clearAllApis();
                // 重新构建
                if ((!TextUtils.isEmpty(result) && !ServerConfig.getBaseUrl().equals(result)) || TextUtils.isEmpty(result)) {
                    Log.d("debug", "重新登录");
                    AppUtils.logout(WelcomeGuideActivity.this); // 服务器地址变化后，需要重新登录

                    Intent intent = new Intent(WelcomeGuideActivity.this, SplashActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
                    finish();
                } else {
                    enterApp(isFirstRun);
                }

            }
        });
    }

    // 根据sp中保存的信息判断是否首次启动，跳转到相应的页面
    private void enterApp(boolean isFirstRun) {
        // First run always goes to splash; otherwise a non-empty saved token leads to
        // MainViewActivity and an empty one to splash, all with the same right-to-left animation.
        if (isFirstRun) {
            Log.d("debug", "第一次运行");
            Intent intent = new Intent(WelcomeGuideActivity.this, SplashActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
            finish();
        } else {
            boolean isLogin = false;
            // Assumes loadTokens returns an object; only the emptiness of its token string is
            // tested.
            if (TextUtils.isEmpty(TokenUtils.loadTokens(WelcomeGuideActivity.this).getToken())) {
                isLogin = false;
            } else {
                isLogin = true;
            }
            if (!isLogin) {
                Intent intent = new Intent(WelcomeGuideActivity.this, SplashActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
                finish();
            } else {
                Intent intent = new Intent(WelcomeGuideActivity.this, MainViewActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
                finish();
            }
        }
    }


    /**
     * Created lazily in checkVersion and reused on later calls.
     */
    UserCenterPresenter versionPresenter;

    private void handleVersion(NewVersionBean data) {
        if (data != null) {
            String serverNum = "";
            // Without a version number there is nothing to compare, so no dialog is shown.
            if (TextUtils.isEmpty(data.getNum())) {
                return;
            } else {
                serverNum = data.getNum();
            }
            String updateInfo = "";
            if (TextUtils.isEmpty(data.getChange_log())) {
                updateInfo = "";
            } else {
                updateInfo = data.getChange_log();
            }
            if (TextUtils.isEmpty(data.getDownload_url())) {
                downloadUrl = "";
            } else {
                // Stored in the field so the dialog's left button can use it later.
                downloadUrl = data.getDownload_url();
            }
            int currentVersion = AppUtils.getVersionCode(WelcomeGuideActivity.this);
            // parseInt throws NumberFormatException if the server number is not a plain integer.
            int serverVersion = Integer.parseInt(serverNum);

            LogUtils.debug(TAG, "getVersionSuccess" + " versionCode=" + currentVersion + ",serverNum=" + serverVersion + ",download_url=" + downloadUrl);

            // Strictly less: installed code 12 with server "13" shows the dialog, "12" does not.
            if (currentVersion < serverVersion) {
                versionDialog.setContentText(updateInfo);
                versionDialog.setTitleText(getString(R.string.update_toast));
                versionDialog.show();
            }

        }
    }

    // 初始化升级dialog
    private void initUpdateDialog() {
        // Left button downloads through AppUtils only when handleVersion stored a non-empty URL;
        // right button does nothing beyond the dialog's own handling.
        versionDialog = new CommentDeleteDialog(this);
        versionDialog.setButtonTexts(getString(R.string.update_version), getString(R.string.cancel_update_version), getString(R.string.confirm_update));
        versionDialog.setCallback(new CommentDeleteDialog.CommentDeleteCallback() {
            @Override
            public void onLeftClick() {
                if (!TextUtils.isEmpty(downloadUrl)) {
                    AppUtils.downloadApk(WelcomeGuideActivity.this, downloadUrl);

                }
            }

            @Override
            public void onRightClick() {
                // 取消

            }
        });

        // Called last so versionDialog exists before the response reaches handleVersion.
        checkVersion();
    }

    // 获取版本更新信息
    private void checkVersion() {
        if (versionPresenter == null) {
            versionPresenter = new UserCenterPresenter();
        }
        versionPresenter.getVersion(null, null, this, new BasePresenter.Callback() {
            @Override
            public void onSuccess(BaseResponse result) {
                VersionResponse response = (VersionResponse) result;
                // Result code "0" marks success; any other code shows the server message, or a
                // fallback string when that message is empty.
                if (response != null && "0".equals(response.getResultCode())) {
                    handleVersion(response.getData());
                } else {
                    String toast = "";
                    if (TextUtils.isEmpty(result.getMsg())) {
                        toast = getString(R.string.get_version_fail);
                    } else {
                        toast = result.getMsg();
                    }
                    ToastUtils.showLongToast(WelcomeGuideActivity.this, toast);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Network or parse failure only shows a toast; no retry is made.
                ToastUtils.showShortToast(getBaseContext(), getString(R.string.error_data_wrong_panda));
            }
        });
    }

    /**
     * Empty string when the server sends no URL, null before any version response.
     */
    private String downloadUrl;
    private DownloadService.DownloadBinder downloadBinder;
    private ConfirmDialog updateDialog;//确信我要更新的dialog
    /**
     * Id returned by startDownload; 0 until a download has been started.
     */
    private long downloadId = 0;
    /**
     * Created during activity construction, so it handles messages on that thread's looper;
     * message 1 drives the progress poll and message 2 shows updateDialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Once the query reports 100 the dialog is closed and queued 1 messages are
                    // removed, ending the loop.
                    if (downloadBinder.queryProgress(downloadId) == 100) {
                        progressDialog.incrementProgressBy(downloadBinder.queryProgress(downloadId));
                        progressDialog.dismiss();
                        handler.removeMessages(1);
                    } else {
                        progressDialog.incrementProgressBy(downloadBinder.queryProgress(downloadId));
                        // Below 100 the poll reposts itself every 100 ms.
                        handler.sendEmptyMessageDelayed(1, 100);
                    }
                    break;
                case 2:
                    updateDialog.show();
                    break;
            }
        }
    };

    /**
     * Update prompt shown by handleVersion, built in initUpdateDialog.
     */
    private CommentDeleteDialog versionDialog;
    /**
     * Created anew each time showProgressDialog runs and updated by the handler.
     */
    private ProgressDialog progressDialog;
    /**
     * Bound in initVideos, one per page in page order; onDestroy stops whichever are playing.
     */
    private CustomVideoView videoView1, videoView2, videoView3;
}
