/*
 * A ViewPager whose swipe paging is off by default and toggled with setScrollable. While off, it
 * neither intercepts touches from its pages nor reports consuming them, so the pages still receive
 * their own events.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * 可禁止左右滑动的ViewPager
 */

public class UnScrollViewPager extends ViewPager {
    private Context context;

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    private boolean scrollable = false;

    public UnScrollViewPager(Context context) {
        super(context);
        this.context = context;
        Scroller mScroller = new Scroller(this.context);
    }

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollable)
            return super.onTouchEvent(event);
        else {
            // The event still reaches ViewPager's own handling, but returning false tells the
            // parent it was not consumed.
            super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollable)
            return super.onInterceptTouchEvent(event);
        else
            return false;
    }
}
