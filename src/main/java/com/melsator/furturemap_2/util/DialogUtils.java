/*
 * Sizes a dialog's window to a share of the screen width, or to the full screen, through one
 * private helper that the preset methods and adjustDialog call with fixed ratios. It also reads
 * the app's version name from the package manager and checks connectivity with the application
 * context that MainApplication holds.
 */
package com.melsator.furturemap_2.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.melsator.furturemap_2.app.MainApplication;

public class DialogUtils {

    /**
     * 把对话框的宽度设为屏幕宽度的 ratio 倍；ratio <= 0 时铺满屏幕
     */
    private static void applyWidth(Dialog dialog, Context context, float ratio) {
        // A dialog with no window gets no size change; the call just returns.
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (ratio <= 0) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            // Only the width changes here, and the height keeps what the window already had. On a
            // 1080-pixel-wide display with ratio 0.85, the width becomes (int) 918.0 = 918.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
        }
        // Writing the attributes back is what makes the window apply the new size.
        window.setAttributes(params);
    }

    public static void applyWideSize(Dialog dialog, Context context) {
        applyWidth(dialog, context, 0.85f);
    }

    public static void applyMediumSize(Dialog dialog, Context context) {
        applyWidth(dialog, context, 0.75f);
    }

    public static void applyNarrowSize(Dialog dialog, Context context) {
        applyWidth(dialog, context, 0.6f);
    }

    public static void applyCompactSize(Dialog dialog, Context context) {
        applyWidth(dialog, context, 0.5f);
    }

    public static void applyFullScreenSize(Dialog dialog, Context context) {
        applyWidth(dialog, context, 0);
    }

    /**
     * 与 applyWideSize 相同（LifeCycleActivity 对同样的联系对话框用 applyWideSize）
     */
    public static void adjustDialog(Dialog dialog, Activity activity) {
        applyWideSize(dialog, activity);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("DialogUtils", "getVersionName", e);
            // A missing package yields an empty string rather than null.
            return "";
        }
    }

    /**
     * 无参版本，用应用的 Context 判断网络
     */
    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(MainApplication.getInstance().getApplication());
    }
}
