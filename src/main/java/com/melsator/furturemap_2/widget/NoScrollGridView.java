/*
 * GridView that discards the incoming height spec and measures against a very large AT_MOST
 * height, so it sizes to all its rows rather than scrolling.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以AT_MOST模式给出极大的高度，使GridView展开显示全部行
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec is passed through as given, so column layout still follows the parent's
        // width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
