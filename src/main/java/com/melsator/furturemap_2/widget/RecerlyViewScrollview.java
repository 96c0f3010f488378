/*
 * Turns raw touch and scroll callbacks into a list-style scroll state for the ScrollListener. A
 * move during a touch sets TOUCH_SCROLL. Releasing from that state sets FLING and starts
 * idleCheck, which polls getScrollY every IDLE_CHECK_DELAY ms and reports IDLE once two polls in a
 * row see the same offset. Every offset change is also forwarded, and onScrollEnd fires when the
 * visible bottom reaches the child's bottom. A state is reported only when it differs from the
 * current one.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * ScrollView around a report's RecyclerView that tells its ScrollListener the scroll offset, the
 * scroll state (the AbsListView.OnScrollListener SCROLL_STATE_ values: touch, fling, idle) and
 * when the bottom is reached. Each listener method is empty by default, so a listener implements
 * only the ones it needs.
 */
public class RecerlyViewScrollview extends ScrollView {
    /**
     * How often, in ms, a fling is checked for having stopped.
     */
    private static final int IDLE_CHECK_DELAY = 50;

    private ScrollListener scrollListener;
    /**
     * Starts as IDLE, so the first move reports TOUCH_SCROLL; changeScrollState compares against
     * this value to drop repeated states.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Offset seen at the previous idle poll; the fling counts as over when the next poll sees the
     * same value, e.g. 420 and then 420 again 50 ms later.
     */
    private int lastCheckedY;

    private Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == lastCheckedY) {
                changeScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            } else {
                lastCheckedY = getScrollY();
                postDelayed(this, IDLE_CHECK_DELAY);
            }
        }
    };

    public RecerlyViewScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A new drag cancels any pending poll, so an earlier fling cannot report IDLE
                // while the finger is down.
                removeCallbacks(idleCheck);
                changeScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a release after dragging starts a fling; a plain tap never left IDLE, so it
                // reports nothing.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    changeScrollState(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
                    // The poll needs a starting offset before its first run, or it would compare
                    // against a value left from an earlier fling.
                    lastCheckedY = getScrollY();
                    postDelayed(idleCheck, IDLE_CHECK_DELAY);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        scrollListener.onScrollChanged(t);
        // The bottom is reached when the offset plus the inner height (height less vertical
        // padding) meets the child's height; e.g. child 2000, view 800 with no padding, offset
        // 1200 fires it. The t != oldt test keeps a horizontal-only change from firing it again.
        if (t != oldt && getChildCount() > 0
                && t + getHeight() - getPaddingTop() - getPaddingBottom() >= getChildAt(0).getHeight()) {
            scrollListener.onScrollEnd();
        }
    }

    private void changeScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(state);
            }
        }
    }

    public interface ScrollListener {
        default void onScrollChanged(int y) {
        }

        default void onScrollStateChanged(int scrollState) {
        }

        default void onScrollEnd() {
        }
    }
}
