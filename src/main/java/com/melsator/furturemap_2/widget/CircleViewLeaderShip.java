/*
 * Draws one anti-aliased filled circle in the colorPrimaryDark color, tucked into the view's
 * top-left corner.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.util.AppUtils;

public class CircleViewLeaderShip extends View {
    private Paint paint;

    /**
     * These initial values are replaced in the constructor, so drawing always uses the
     * AppUtils.dp2px result for 4.
     */
    private float radius=5;
    private float centerX=radius;
    private float centerY=radius;

    public CircleViewLeaderShip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The center equals the radius so the circle touches the top and left edges; the view
        // needs at least twice the radius in width and height, or the circle is clipped.
        radius= AppUtils.dp2px(context,4);
        centerX=radius;
        centerY=radius;
        paint=new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        paint.setAntiAlias(true);
       }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX,centerY,radius,paint);
    }
}
