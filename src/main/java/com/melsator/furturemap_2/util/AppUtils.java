/*
 * Static helpers used across screens for window and status-bar setup, dp conversion and view
 * measuring, a guard against repeated clicks, soft keyboard control, package and store lookups,
 * apk download through DownloadService, cache clearing and logout. Screen and status-bar sizes
 * live in static fields that only setupStatusBar fills, so they read zero until an activity has
 * called init or setupStatusBar. Many methods are aliases that forward to one implementation, so
 * changing that implementation changes every alias; all the click aliases share the single
 * lastClickTime.
 */
package com.melsator.furturemap_2.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melsator.furturemap_2.model.db.SharedPreferencesHelper;
import com.melsator.furturemap_2.model.db.TokenDBManager;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.service.DownloadService;

import java.io.File;
import java.util.Random;

public class AppUtils {

    private static final String TAG = "AppUtils";

    /** 两次有效点击之间的最短间隔（毫秒） */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starting one interval in the past lets the very first click pass: with elapsedRealtime at
     * 200, 200 - (-500) = 700, which is at least 500.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    private static final Random random = new Random();

    /** 状态栏高度，沉浸式状态栏下标题栏用它留出顶部空间 */
    public static int statusBarHeight;
    /**
     * Filled only by setupStatusBar and zero until it runs; getScreenWidth and getScreenHeight
     * read fresh metrics instead.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * 沉浸式状态栏，并记下屏幕和状态栏的尺寸
     */
    public static void init(Activity activity) {
        // init runs prepareWindow first, so callers of init follow the same order and call it
        // before setContentView.
        prepareWindow(activity);
        setupStatusBar(activity);
    }

    public static void initActivity(Activity activity) {
        init(activity);
    }

    /**
     * 设置窗口为透明状态栏（在 setContentView 之前调用）
     */
    public static void prepareWindow(Activity activity) {
        //解决4.4 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            // Level 19 is KITKAT, the first level with FLAG_TRANSLUCENT_STATUS; older devices keep
            // an opaque status bar.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 记下屏幕宽高和状态栏高度
     */
    public static void setupStatusBar(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The platform dimen is looked up by name at run time; resId is 0 when no such resource
        // exists, and statusBarHeight then keeps its earlier value, zero if it was never set.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5 dp at density 1.5 is 7.5 +
        // 0.5 = 8.0, giving 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dip2px and dpToPx only forward to dp2px, so all three round the same way.
     */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * 不限制宽高测量 view，返回测量出的高度
     */
    public static int measureHeight(View view) {
        // An UNSPECIFIED spec with size 0 lets the view take its natural size, so the height
        // reflects its content rather than its parent; the measure call also overwrites the view's
        // measured size until the next layout.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    public static int getViewHeight(View view) {
        return measureHeight(view);
    }

    /**
     * 防止快速点击：距上次有效点击至少 MIN_CLICK_DELAY_TIME 毫秒时返回 true（这次点击有效）
     */
    public static synchronized boolean isClickAllowed() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so changing
        // the device time cannot block or release clicks.
        long now = SystemClock.elapsedRealtime();
        // Only an allowed click moves lastClickTime, so taps at 0, 300, 600 and 900 ms pass at 0
        // and 600 only.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * Every alias consumes the same window, so calling two of them for one tap lets only the first
     * return true.
     */
    public static boolean canClick() {
        return isClickAllowed();
    }

    /**
     * Returns true for an allowed click, exactly as isClickAllowed does, so true here means the
     * click may proceed.
     */
    public static boolean isFastClick() {
        return isClickAllowed();
    }

    public static boolean isNotFastClick() {
        return isClickAllowed();
    }

    public static boolean isValidClick() {
        return isClickAllowed();
    }

    /**
     * [0, size) 中的随机下标
     */
    public static int randomIndex(int size) {
        // nextInt throws IllegalArgumentException when size is zero or negative; size 3 yields 0,
        // 1 or 2.
        return random.nextInt(size);
    }

    public static int getRandomIndex(int size) {
        return randomIndex(size);
    }

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public static void showSoftInput(EditText editText, Context context) {
        // Making the field focusable, also in touch mode, first lets requestFocus succeed on a
        // field that was not focusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The request comes after requestFocus because the input method serves the focused
            // view.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void requestInputFocus(EditText editText, Context context) {
        showSoftInput(editText, context);
    }

    public static void hideSoftInput(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The field is used only for its window token, and flags 0 hide the keyboard however
            // it was shown.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which becomes
            // false; on Android 11 and later, packages outside this app's package visibility also
            // count as absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // Looks up this app's own package; if the lookup throws anyway, the error is logged
            // and 0 is returned.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getVersionCode", e);
            return 0;
        }
    }

    private static void startView(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Outside an activity, for example with the application context, startActivity needs
        // FLAG_ACTIVITY_NEW_TASK or it throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity for " + uri, e);
        }
    }

    /**
     * 用浏览器打开网址
     */
    public static void openUrl(Context context, String url) {
        // Uri.parse does not validate the string; a bare word with no scheme may match no activity
        // and end up only in the log.
        startView(context, Uri.parse(url));
    }

    /**
     * 打开应用商店中该应用的详情页
     */
    public static void goToMarket(Context context, String packageName) {
        startView(context, Uri.parse("market://details?id=" + packageName));
    }

    public static void openAppMarket(Context context, String packageName) {
        goToMarket(context, packageName);
    }

    public static boolean checkNetwork() {
        return DialogUtils.isNetworkAvailable();
    }

    /**
     * 通过 DownloadService 下载新版本 apk，下载完成后由它安装。
     * 绑定在 Application 上且不解绑，服务在下载期间一直存在。
     */
    public static void downloadApk(Context context, final String url) {
        // Binding on the application context ties the connection to the process rather than to the
        // calling screen, so closing that screen does not end it.
        Context appContext = context.getApplicationContext();
        // BIND_AUTO_CREATE creates the service if it is not running, and each call binds again
        // with a new connection object.
        appContext.bindService(new Intent(appContext, DownloadService.class), new ServiceConnection() {
            // Runs on the main thread once bound; casting the binder to
            // DownloadService.DownloadBinder works only while the service runs in this process.
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((DownloadService.DownloadBinder) service).startDownload(url, false);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * 删除缓存目录中的全部内容
     */
    public static void clearAppCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        // A null dir, or a path that is not a readable directory, gives null from listFiles and
        // ends the walk quietly.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Directories are emptied first because File.delete removes only empty directories; a
            // failed delete is ignored.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    /**
     * 退出登录时清除本地状态（同 NewSettingActivity.logout）：下次启动重新走引导和登录，
     * 清除问卷进度、报告flag 和缓存
     */
    public static void logout(Context context) {
        RetrofitHelper.clearAllApis();
        SharedPreferences.Editor editor = context.getSharedPreferences("share", Context.MODE_PRIVATE).edit();
        // isFirstRun goes back to true, and commit writes it synchronously before the method
        // continues.
        editor.putBoolean("isFirstRun", true);
        editor.commit();
        TokenDBManager.getInstance(context).delete("tokens");
        // Progress keys, the report flag and the helper's store are cleared only when
        // questionnonow is present; without it those preferences stay as they are.
        if (SharedPreferencesHelper.getInstance().contains("questionnonow")) {
            SharedPreferencesHelper.getInstance().remove("pathprogress");
            SharedPreferencesHelper.getInstance().remove("questionnonow");
            StringUtils.clearReportFlag(context);
            SharedPreferencesHelper.getInstance().clear();
        }
        // The cache is emptied in every case, even when no questionnaire progress was stored.
        clearAppCache(context);
    }
}
