/*
 * Draws the full content of a ScrollView into a bitmap, copies bitmaps, and writes them as PNG
 * files under the screenshot directory, returning the path or null. The loading-dialog and
 * version-name methods only forward to ProgressDialog2 and DialogUtils.
 */
package com.melsator.furturemap_2.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.widget.ScrollView;

import com.melsator.furturemap_2.widget.ProgressDialog2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /** 截屏地址（FileManagerUtil 中的 screen_shot 目录） */
    private static final String SCREEN_SHOT_DIR = FileManagerUtil.ROOT_DIR + "screen_shot";

    /**
     * 截取整个 ScrollView 的内容（包括没有显示出来的部分）
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        // The height is the sum of the children's heights, not the ScrollView's own height, so
        // scrolled-out content is included: one 3000-pixel child in a 1200-pixel view gives a
        // 3000-pixel bitmap.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // Each dimension is raised to at least 1, because Bitmap.createBitmap rejects a zero width
        // or height, as before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static Bitmap copyBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * 把图片保存为 png，返回文件路径
     */
    public static String saveBitmap(Bitmap bitmap) {
        File dir = new File(SCREEN_SHOT_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "screen_shot_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
        } catch (IOException e) {
            Log.e("ImageUtils", "saveBitmap", e);
            // The partly written file is deleted so a failed save leaves no broken PNG.
            file.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e("ImageUtils", "saveBitmap", e);
                    file.delete();
                    // Returning from finally replaces the path that would otherwise be returned,
                    // so a failed close also counts as a failed save.
                    return null;
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * 加载中对话框，同 ProgressDialog2.showProgress(context, message)：只创建，不显示
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        return ProgressDialog2.showProgress(context, message);
    }

    public static String getVersionName(Context context) {
        return DialogUtils.getVersionName(context);
    }
}
