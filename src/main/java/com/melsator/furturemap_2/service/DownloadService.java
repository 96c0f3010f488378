/*
 * Downloads an APK through the system DownloadManager and acts on it once the download is done. A
 * client binds and calls startDownload on the binder, which queues the file into the app's
 * external Downloads directory and records the download id with its path in downloadPaths. A
 * receiver registered in onCreate catches completion broadcasts, looks the id up and confirms a
 * successful status. It then either hands the file to Tinker as a patch or installs it as an APK.
 * The upgradePatch flag is shared, so the value from the latest startDownload call decides how any
 * completed download is handled.
 */
package com.melsator.furturemap_2.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.util.LongSparseArray;

import com.melsator.furturemap_2.util.ApkInstaller;
import com.melsator.furturemap_2.util.DownloadFileUtil;
import com.melsator.furturemap_2.util.ShellUtils;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

public class DownloadService extends Service {
    private boolean forceInstall = false;
    /**
     * Set by each startDownload call and read when a download finishes, so with two downloads in
     * flight both are handled by the later call's choice.
     */
    private boolean upgradePatch = false;

    private DownloadBinder binder = new DownloadBinder();

    // android系统下载管理器
    private DownloadManager downloadManager;

    // 存储下载任务id和路径
    private LongSparseArray<String> downloadPaths;

    private DownloadFinishReceiver finishReceiver;

    private Context appContext;

    public class DownloadBinder extends Binder {

        /**
         * Returns the DownloadManager id, which callers pass to queryProgress; the file name is
         * fixed, so every download targets the same furturemap.apk path.
         */
        public long startDownload(String url, boolean isUpgradePatch) {
            upgradePatch = isUpgradePatch;
            DownloadFileUtil.getDownloadFile(DownloadService.this, "furturemap.apk");
            // 创建下载任务,url就是下载链接
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            // 获取储存下载文件的目录
            File downloadApk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "furturemap.apk");
            Uri uri = Uri.fromFile(downloadApk);

            request.setDestinationUri(uri);

            // 将下载请求加入下载队列
            long downloadId = downloadManager.enqueue(request);
            Log.d("DownloadBinder", downloadApk.getAbsolutePath());
            // The receiver only acts on ids recorded here, so completion broadcasts for downloads
            // not started through this binder are logged and skipped.
            downloadPaths.put(downloadId, downloadApk.getAbsolutePath());
            return downloadId;
        }

        /**
         * Reads the row for the id and returns a whole-number percentage; for example 512000 of
         * 2048000 bytes gives 0.25 * 100 = 25. Returns 0 when the id has no row, and the cursor is
         * closed either way.
         */
        public int queryProgress(long downloadId) {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    // 已经下载的字节数
                    int currentBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int totalBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // 下载进度
                    return (int) ((currentBytes * 1.0f) / totalBytes * 100);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return 0;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;

        // 初始化系统下载管理器DownloadManager -------start-----------
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // 存储下载任务id和路径
        downloadPaths = new LongSparseArray<>();

        // 注册一个监听下载完成的广播接收者
        finishReceiver = new DownloadFinishReceiver();
        // 注册
        registerReceiver(finishReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // 初始化系统下载管理器DownloadManager -------end-----------
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so broadcasts stop reaching the receiver once
        // the service is gone.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    private class DownloadFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1; any id not found in downloadPaths gives a null path and
            // falls to the error log.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            String apkPath = downloadPaths.get(downloadApkId);
            Log.d("DownloadFinishReceiver", String.valueOf(apkPath));
            if (apkPath != null && !apkPath.isEmpty() && isDownloadSuccessful(downloadApkId)) {
                if (upgradePatch) {
                    // 热修复
                    TinkerInstaller.onReceiveUpgradePatch(appContext, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/furturemap.apk");
                } else {
                    // 安装下载的apk
                    ShellUtils.setFullPermissions(apkPath);
                    // Permissions on the file are changed before the installer receives the
                    // recorded path and the forceInstall flag.
                    ApkInstaller.install(appContext, apkPath, forceInstall);
                }
            } else {
                Log.e("DownloadFinishReceiver", "apkPath is null");
            }
        }

        /**
         * True only when a row exists for the id and its status column equals STATUS_SUCCESSFUL,
         * so failed or still-running downloads are not installed; the cursor is closed on every
         * path.
         */
        private boolean isDownloadSuccessful(long downloadId) {
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
                return cursor != null && cursor.moveToFirst()
                        && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

}
