/*
 * ListView whose height is measured against a huge AT_MOST bound instead of the parent's spec. The
 * list takes its full content height, so all items are laid out at once.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListview extends ListView {


    public MyListview(Context context) {
        super(context);
    }

    public MyListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The width spec passes through unchanged, and only the height limit is replaced.
        super.onMeasure(widthMeasureSpec,

                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST));

    }
}
