package com.melsator.furturemap_2.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    /**
     * At 1 the scale factor is always 1, so incoming pages keep full size; position 0.5 gives 1 +
     * 0 × 0.5 = 1.
     */
    private static final float MIN_SCALE = 1.0f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) {
            // 页面在左侧屏幕外
            view.setAlpha(1);

        } else if (position <= 0) {
            //从-1到0

            // Use the default slide transition when
            // moving to the left page
            view.setAlpha(1);
            // Resets the translation and scale set by the 0 to 1 branch, because the same page
            // passes through both ranges.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) {
            //从0到1

            view.setAlpha(1);

            //抵消默认滑动,使页面停留在原位
            view.setTranslationX(pageWidth * -position);

            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = MIN_SCALE
                + (1 - MIN_SCALE) * (1 - Math.abs(position));

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else {
            // 页面在右侧屏幕外
            view.setAlpha(1);
        }
    }

}
