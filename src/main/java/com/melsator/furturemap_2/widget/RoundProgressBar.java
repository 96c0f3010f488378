/*
 * Draws a circular progress indicator in three passes that share one Paint: a full grey ring, a
 * coloured arc for the stored progress, then the number as text centred in the ring. setProgress
 * clamps the value and invalidates, so the next onDraw picks it up.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: a grey ring with the progress (0 to MAX) drawn over it as a coloured arc clockwise
 * from the top, and the percentage in the middle.
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;
    private static final int RING_COLOR = Color.parseColor("#E5E5E5");
    private static final int PROGRESS_COLOR = Color.parseColor("#2D8CF0");

    private int progress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcBounds = new RectF();

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values outside 0..MAX are kept to that range.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The ring is a tenth of the smaller side thick, and the radius is pulled in by half of
        // that so the stroke stays inside the view; e.g. 200 px gives a 20 px ring at radius 90.
        float ringWidth = size / 10;
        float radius = (size - ringWidth) / 2;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(RING_COLOR);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setColor(PROGRESS_COLOR);
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // -90 degrees is twelve o'clock, and the sweep is proportional, so progress 25 sweeps 90
        // degrees clockwise.
        canvas.drawArc(arcBounds, -90, 360f * progress / MAX, false, paint);

        // The style must go back to FILL before the text, because the same Paint was left stroked
        // by the ring and the arc.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Subtracting half of ascent plus descent moves the baseline so the glyphs sit centred
        // vertically on centerY.
        canvas.drawText(progress + "%", centerX, centerY - (metrics.ascent + metrics.descent) / 2, paint);
    }
}
