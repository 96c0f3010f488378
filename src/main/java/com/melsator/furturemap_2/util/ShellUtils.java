/*
 * Runs chmod 755 on a path and waits for it; failures are only logged.
 */
package com.melsator.furturemap_2.util;

import android.util.Log;

public class ShellUtils {

    /**
     * chmod 755，让安装程序可以读取下载的文件
     */
    public static void setFullPermissions(String path) {
        try {
            // An argument array keeps a path with spaces as one argument.
            Process process = Runtime.getRuntime().exec(new String[]{"chmod", "755", path});
            process.waitFor();
        } catch (Exception e) {
            Log.e("ShellUtils", "chmod failed: " + path, e);
        }
    }
}
