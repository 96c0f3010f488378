/*
 * Loading animation: two filled circles move apart and together on one axis while the whole
 * drawing spins about the view centre, joined by a filled band with curved sides. Each onDraw
 * advances the shared angle, derives offset from it, draws with the single Paint and Path, and
 * invalidates so the next frame follows.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MaterialLoadingView extends View{

    private static final int COLOR = Color.BLUE;
    private static final float RADIUS = 30;//小球半径
    private static final float AMPLITUDE = 100;//小球距中心的最大距离

    private int color = COLOR;
    private int radius = (int) RADIUS;
    private float amplitude = AMPLITUDE;
    private Paint paint = new Paint();
    private Path path;
    private int width;
    private int height;
    private float offset;
    private float angle;

    public MaterialLoadingView(Context context) {
        this(context, null);
    }
    public MaterialLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MaterialLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(color);
        paint.setAntiAlias(true);
        path = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size comes from the incoming specs, not the final measured size.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The angle grows 3 degrees per frame and reaches exactly 360 after 120 frames, where it
        // is reset to 0. offset rises then falls: angle 90 gives present 0.25 and offset 25, and
        // angle 180 gives the peak, 100 × 0.5 = 50.
        angle += 3;
        canvas.rotate(angle, width/2, height/2);
        float present = angle/360f;
        if(present<0.5){
            offset = amplitude*present;
        }else{
            offset = amplitude*(1-present);
        }
        drawCircles(canvas, present);
        // With 3-degree steps, the band is left out from angle 135 to 225, when the circles are
        // farthest apart.
        if(present > 0.37 && present < 0.63){//这一段角度不绘制连接部分
        }else{
            drawWings(canvas, present);
        }
        if(angle == 360){
            angle=0;
        }
        invalidate();
    }

    private void drawWings(Canvas canvas, float present) {
        float c_y;//控制点的x偏移
        path.reset();
        path.moveTo(width/2-radius, height / 2-offset);
        path.lineTo(width/2+radius, height / 2-offset);
        // c_y is 30 up to present 0.25, then falls linearly to -30 by 0.375; for example, 0.3
        // gives -(144-150) = 6. It climbs back from -30 at 0.625 to 30 at 0.75 and stays there. At
        // 30 the control points lie on the band edges, so the sides are straight; at -30 they pull
        // inward into a waist.
        if(present<0.25)
            c_y = 30;
        else if(present >= 0.25 && present < 0.375f){
            Log.e("present",""+present);
            c_y = -(present*480-150);
        }else if(present > 0.625){
            c_y = present*480-330;
            if(present > 0.75)
                c_y = 30;
        }else{
            c_y = -30;
        }
        Log.e("wing",""+c_y);
        path.quadTo(width/2+c_y, height / 2, width/2+radius, height / 2+offset);
        path.lineTo(width/2-radius, height / 2+offset);
        path.quadTo(width/2-c_y, height / 2, width/2-radius, height / 2-offset);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
    }

    private void drawCircles(Canvas canvas, float present) {
        canvas.drawCircle(width/2, height / 2-offset, radius, paint);
        canvas.drawCircle(width/2, height / 2+offset, radius, paint);
    }
}
