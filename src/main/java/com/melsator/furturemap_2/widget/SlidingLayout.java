/*
 * Lets the user drag the content to the right, starting from the left edge. If released past half
 * the width, the content slides off and the hosting Activity is finished. onInterceptTouchEvent
 * claims an edge swipe from the children and seeds the touch fields. onTouchEvent then moves the
 * content through negative scrollX values. On release a Scroller animates either back to 0 or out
 * to minus the width. computeScroll drives that animation and finishes the Activity once the
 * content is fully off. A shadow strip is drawn just left of the moving content.
 */
package com.melsator.furturemap_2.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.melsator.furturemap_2.R;

/**
 * 侧滑返回容器
 */

public class SlidingLayout extends FrameLayout {

    private int interceptDownX;
    private int interceptLastX;
    private int interceptLastY;

    private boolean dragging = false;
    private int touchDownX;
    private int touchLastX;
    private int touchLastY;
    private Scroller scroller;

    private Drawable shadowDrawable;
    private int shadowWidth;
    /**
     * This is set only when the view is created with an Activity context. Otherwise a completed
     * swipe leaves the content off screen and finishes nothing.
     */
    private Activity activity;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        if (context instanceof Activity)
            activity = (Activity) context;

        shadowDrawable = getResources().getDrawable(R.drawable.left_shadow);
        // The density is cast to int before multiplying, so a density of 2.75 gives 2 * 16 = 32
        // px.
        shadowWidth = (int) getResources().getDisplayMetrics().density * 16;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptDownX = x;
                interceptLastX = x;
                interceptLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = x - interceptLastX;
                int dy = y - interceptLastY;

                // 从左边缘开始的横向滑动才拦截
                if (interceptDownX < getWidth() / 10 && Math.abs(dx) > Math.abs(dy)) {
                    // The edge zone is the left tenth of the width, e.g. x below 108 on a 1080 px
                    // view. The move must also be more horizontal than vertical.
                    intercept = true;
                    // Seeds the touch state so that onTouchEvent measures the drag from the
                    // intercepted start point. onTouchEvent never sees this gesture's ACTION_DOWN.
                    touchDownX = interceptDownX;
                    touchLastX = x;
                    touchLastY = y;
                }
                interceptLastX = x;
                interceptLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                interceptDownX = 0;
                interceptLastX = 0;
                interceptLastY = 0;

                break;
            default:
                break;
        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchLastX = x;
                touchLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = x - touchLastX;
                int dy = y - touchLastY;
                if (!dragging && touchDownX < getWidth() / 10 && Math.abs(dx) > Math.abs(dy))
                    dragging = true;
                if (dragging) {
                    // A finger moving right by 20 px gives an offset of -20, which shifts the
                    // content right. Any step that would make scrollX zero or positive snaps to 0,
                    // so the content never moves left of its rest position.
                    int scrollOffset = touchLastX - (int) event.getX();
                    if (getScrollX() + scrollOffset >= 0)
                        scrollTo(0, 0);
                    else
                        scrollBy(scrollOffset, 0);
                }
                touchLastX = x;
                touchLastY = y;

                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                touchDownX = 0;
                touchLastX = 0;
                touchLastY = 0;
                // -getScrollX() is how far the content has moved right. On a 1080 px view, 400 px
                // settles back to 0 and 600 px settles closed.
                if (-getScrollX() < getWidth() / 2)
                    settleOpen();
                else
                    settleClosed();
                break;
            default:
                break;
        }

        return true;
    }

    private void settleOpen() {
        int startX = getScrollX();
        int endX = -getScrollX();
        scroller.startScroll(startX, 0, endX, 0, 300);
        invalidate();
    }

    private void settleClosed() {
        int startX = getScrollX();
        // This is the delta needed to reach scrollX = -width. For example, from -600 on a 1080 px
        // view the delta is 600 - 1080 = -480.
        int endX = -getScrollX() - getWidth();
        scroller.startScroll(startX, 0, endX, 0, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else if (-getScrollX() >= getWidth()) {
            // Once no animation runs and the content sits at least one full width to the right,
            // the Activity is finished.
            if (activity != null)
                activity.finish();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawShadow(canvas);
    }

    private void drawShadow(Canvas canvas) {
        shadowDrawable.setBounds(0, 0, shadowWidth, getHeight());
        canvas.save();
        // The canvas is already offset by the scroll, so drawing at -shadowWidth places the strip
        // just outside the content's left edge. It shows only while the content is shifted right.
        canvas.translate(-shadowWidth, 0);
        shadowDrawable.draw(canvas);
        canvas.restore();
    }
}
