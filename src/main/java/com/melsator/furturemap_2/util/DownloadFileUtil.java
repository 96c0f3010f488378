/*
 * Resolves a target file in the app's external Downloads directory and deletes any existing file
 * of that name, so the caller writes it anew.
 */
package com.melsator.furturemap_2.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DownloadFileUtil {
    public static File getDownloadFile(Context context, String fileName) {
        File baseDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File myFile = new File(baseDir, fileName);
        //存在就删除重新下载
        if (myFile.exists()) {
            myFile.delete(); // 删除旧的文件
        }
        return myFile;
    }
}
