/*
 * Has only the XML-style constructor, so it is created with both a Context and an AttributeSet, as
 * from a layout file.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/***
 * 高度随内容展开、不滚动的ListView
 **/
public class NoScrollListview extends ListView {

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);//以AT_MOST模式给出极大的高度

        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
