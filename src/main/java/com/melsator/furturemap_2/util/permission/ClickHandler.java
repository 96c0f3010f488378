/*
 * Supplies the permissions, the request code and the result callbacks to
 * permission.PermissionHelper.
 */
package com.melsator.furturemap_2.util.permission;

/**
 * 由需要动态权限的界面实现：要申请哪些权限、用哪个请求码，以及申请的结果
 */
public interface ClickHandler {

    int getPermissionRequestCode();

    String[] getPermissions();

    void onPermissionGranted();

    void onPermissionDenied();
}
