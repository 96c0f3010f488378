/*
 * Loads images into ImageViews with Glide: remote URLs as drawables or as bitmaps, and local
 * resources. Glide.with ties each request to the given context's lifecycle.
 */
package com.melsator.furturemap_2.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class GlideUtils {

    /**
     * 加载网络图片，placeholderRes 为 0 时不显示占位图
     */
    public static void loadImage(Context context, int placeholderRes, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.placeholderOf(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * 以 Bitmap 加载到 Target 中（圆形头像等自绘的 ImageView 用这个，不走 Drawable 的过渡）
     */
    public static void loadImageTarget(Context context, int placeholderRes, String url, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(RequestOptions.placeholderOf(placeholderRes).error(placeholderRes))
                .into(new BitmapImageViewTarget(imageView));
    }

    /**
     * 加载本地资源图片（包括 gif 动图）
     */
    public static void loadResourceImage(Context context, ImageView imageView, int resId) {
        Glide.with(context)
                .load(resId)
                .into(imageView);
    }
}
