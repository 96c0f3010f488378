/*
 * Opens the system package installer for an apk at a file path. From Android N on, a FileProvider
 * content uri with a read grant replaces the file uri, because file uris passed to other apps are
 * refused there. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
 */
package com.melsator.furturemap_2.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ApkInstaller {

    /** 与 MineFragment 拍照使用的同一个 FileProvider */
    private static final String AUTHORITY = "com.melsator.furturemap_2.fileProvider";

    /**
     * 打开系统安装界面安装 apk。系统安装界面总要用户确认，force 不改变这一步
     */
    public static void install(Context context, String apkPath, boolean force) {
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this provider authority.
            uri = FileProvider.getUriForFile(context.getApplicationContext(), AUTHORITY, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
