/*
 * Checks, requests and evaluates runtime permissions for one activity, asking its ClickHandler for
 * the list and the request code each time. request checks first and either reports a grant at once
 * or shows the system dialog. The activity's result must then reach handleResult, which reports
 * back through the same handler.
 */
package com.melsator.furturemap_2.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 按 ClickHandler 给出的权限和请求码申请动态权限，并把结果交回 ClickHandler
 */
public class PermissionHelper {

    private Activity activity;
    private ClickHandler handler;

    public PermissionHelper(Activity activity, ClickHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public boolean checkAllGranted() {
        for (String permission : handler.getPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // An empty permission list counts as all granted.
        return true;
    }

    /**
     * 已全部授权时直接回调 onPermissionGranted，否则弹出系统的申请框
     */
    public void request() {
        if (checkAllGranted()) {
            handler.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, handler.getPermissions(), handler.getPermissionRequestCode());
        }
    }

    public void requestPermissions() {
        request();
    }

    public void requestPermission() {
        request();
    }

    /**
     * 请求码是本 handler 的时返回 true，并回调授权成功或失败
     */
    public boolean handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != handler.getPermissionRequestCode()) {
            return false;
        }
        // An empty result array, which an interrupted request can produce, counts as denied.
        // Otherwise one non-granted entry is enough, so {0, -1} is denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            handler.onPermissionGranted();
        } else {
            handler.onPermissionDenied();
        }
        return true;
    }
}
