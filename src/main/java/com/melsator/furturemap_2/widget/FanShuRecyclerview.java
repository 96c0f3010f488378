/*
 * A RecyclerView that never intercepts touches on their way to its children, so a child that wants
 * a gesture keeps it instead of the list taking over to scroll.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不拦截触摸事件,交给子View处理的RecyclerView
*/
public class FanShuRecyclerview extends RecyclerView {
    private float downX = 0, downY = 0, lastX = 0, lastY = 0;
    private long downTime = 0;


    public FanShuRecyclerview(Context context) {
        super(context);
    }

    public FanShuRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanShuRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        // Returning false for every event means the list only scrolls from touches that no child
        // consumes, since those reach its own onTouchEvent.
        return false;
    }
}
