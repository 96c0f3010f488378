/*
 * A ListView that keeps its normally measured height but sets its width to the widest measured
 * child, so the list can wrap its content horizontally.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class WrapListView extends ListView{

    private int maxChildWidth = 0;

    public WrapListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WrapListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        /**这里就是先用系统的方法测量一次  然后再对参数进行修改 然后传入 就是要显示的宽度和高度*/
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int tempHeight = getMeasuredHeight();/**现在高度 是系统测量出来的没有问题*/

        /**测量所有孩子的宽高*/
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) {
            /**测量完了，我们就可以拿到子View*/
            View childView = getChildAt(i);
            /**取所有子View中最大的宽度*/
            int childWidth = childView.getMeasuredWidth();
            // maxChildWidth is a field that is never cleared here, so the width only grows across
            // measure passes unless setListWidth resets it. Only rows currently attached as
            // children are counted.
            maxChildWidth = Math.max(maxChildWidth, childWidth);
        }


        /**现在最终宽度就确定了*/
        setMeasuredDimension(maxChildWidth, tempHeight);
    }

    /**
     * Sets the starting width that the next measure pass takes its maximum from.
     */
    protected void setListWidth(int maxwidth) {
        maxChildWidth = maxwidth;
        System.out.println("setWidth");
    }
}
