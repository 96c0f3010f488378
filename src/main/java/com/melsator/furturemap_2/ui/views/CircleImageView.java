/*
 * Rebuilds the circle path on every draw from the current size, so size changes need no extra
 * handling, and wraps the parent draw in save and restore so the clip ends with it.
 */
package com.melsator.furturemap_2.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: an ImageView whose content is clipped to the largest circle centred in the view.
 */
public class CircleImageView extends ImageView {
    private Path circlePath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circlePath.reset();
        // For a 200 by 100 view, the circle is centred at (100, 50) with radius 50, touching the
        // top and bottom edges.
        circlePath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circlePath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
