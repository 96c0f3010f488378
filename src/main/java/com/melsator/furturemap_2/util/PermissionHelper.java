/*
 * Acts as the ClickHandler of the generic permission helper for storage and camera. The activity
 * has to forward onRequestPermissionsResult to handleRequestResult and onActivityResult to
 * handleActivityResult. The permission request and the settings screen use codes 1000 and 1001, so
 * their results can be told apart. Set the callback before requestPermissions, because when
 * everything is already granted the callback runs within that call.
 */
package com.melsator.furturemap_2.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.util.permission.ClickHandler;
import com.melsator.furturemap_2.widget.CommentDeleteDialog;

/**
 * 启动页和更换头像用的权限申请：存储和相机。
 * 申请本身交给 util.permission.PermissionHelper，这里给出权限列表和回调；
 * 被拒绝时提示去系统设置里开启，从设置返回后再检查一次。
 */
public class PermissionHelper implements ClickHandler {

    private static final String TAG = "PermissionHelper";

    private static final int REQUEST_CODE_PERMISSIONS = 1000;
    private static final int REQUEST_CODE_SETTINGS = 1001;

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public interface PermissionCallback {
        void onAllGranted();
    }

    private Activity activity;
    /**
     * May stay null, and then a grant is dropped without notice.
     */
    private PermissionCallback callback;
    private com.melsator.furturemap_2.util.permission.PermissionHelper helper;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
        // The inner helper calls back into this object for the permission list, the request code
        // and the outcome.
        this.helper = new com.melsator.furturemap_2.util.permission.PermissionHelper(activity, this);
    }

    public void setPermissionCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public boolean allPermissionsGranted() {
        return helper.checkAllGranted();
    }

    public boolean checkAllGranted() {
        return allPermissionsGranted();
    }

    public void requestPermissions() {
        helper.request();
    }

    public void handleRequestResult(int requestCode, String[] permissions, int[] grantResults) {
        helper.handleResult(requestCode, permissions, grantResults);
    }

    /**
     * 从系统设置页返回时再检查一次
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the current permission state decides here; resultCode and data are not read. If
        // something is still missing, nothing happens and the dialog isn't shown again.
        if (requestCode == REQUEST_CODE_SETTINGS && allPermissionsGranted()) {
            onPermissionGranted();
        }
    }

    @Override
    public int getPermissionRequestCode() {
        return REQUEST_CODE_PERMISSIONS;
    }

    @Override
    public String[] getPermissions() {
        // The same three-entry array each time, so the inner helper checks and requests exactly
        // these permissions.
        return PERMISSIONS;
    }

    @Override
    public void onPermissionGranted() {
        if (callback != null) {
            callback.onAllGranted();
        }
    }

    /**
     * 有权限被拒绝：询问是否去系统设置里开启
     */
    @Override
    public void onPermissionDenied() {
        Log.i(TAG, "Some of requested permissions has been denied.");
        CommentDeleteDialog dialog = new CommentDeleteDialog(activity);
        dialog.setButtonTexts(activity.getString(R.string.dialog_btn_cancle), activity.getString(R.string.determine),
                activity.getString(R.string.permission_toast));
        dialog.setCallback(new CommentDeleteDialog.CommentDeleteCallback() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Opens this app's details page in system settings. The result returns to the
                // activity with REQUEST_CODE_SETTINGS and goes to handleActivityResult.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
            }
        });
        dialog.show();
    }
}
