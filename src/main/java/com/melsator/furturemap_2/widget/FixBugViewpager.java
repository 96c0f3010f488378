/*
 * A ViewPager that, once given a parent view group, asks that parent not to intercept touches at
 * every stage of event handling. Horizontal swipes then stay with the pager inside a scrolling
 * container.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * keeps the nested parent from intercepting touch events
 */
public class FixBugViewpager extends ViewPager {
    private ViewGroup nestedParent;

    public FixBugViewpager(Context context) {
        super(context);
    }

    public FixBugViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Optional; with no parent set, the pager behaves as a plain ViewPager.
     */
    public void setNestedpParent(ViewGroup parent) {
        this.nestedParent = parent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (nestedParent != null) {
            // Asked again on every event because a ViewGroup clears this request at each
            // ACTION_DOWN. The request also passes up to the parent's own ancestors.
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (nestedParent != null) {
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (nestedParent != null) {
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }


}
