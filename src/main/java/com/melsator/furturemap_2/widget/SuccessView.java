/*
 * Draws a ring with a white downward arrow and, while animating is true, morphs it frame by frame
 * into a tick. First the arrow shaft shrinks, then the arrowhead flattens into a horizontal line,
 * then a dot rises from the centre to the top. Finally the line bends into a tick while an arc
 * sweeps around the ring. Progress lives in integer fields that onDraw advances by 5 per frame, so
 * each stage lasts about 20 frames. onDraw reposts itself every 10 ms. Nested checks on those
 * fields pick the stage in a fixed order, and no field is ever reset.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 成功View
 */

public class SuccessView extends View {

    private int width;
    private int height;            // 自定义控件的宽度和高度

    private boolean animating = true;    // 是否播放动画

    private Context context;

    private int dotProgress = 0;
    private int lineProgress = 0;
    private int circleProgress = 0;    // 点、线、圈的绘制进度

    private boolean finished = false;    // 是否已过渡到对钩阶段

    private int tickProgress = 0;    // 箭头压平动画进度
    private int finalTickProgress = 0;    // 横线变为对号动画进度
    private boolean drawingCircle = false;    // 动画是否进行中
    /**
     * Once true, the arrowhead at the end of onDraw is no longer added, so only the flattening
     * path shows.
     */
    private boolean tickDrawn = false;    // 箭头压平动画是否已开始

    /**
     * 构造函数
     */
    public SuccessView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     */
    public SuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     */
    public SuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 测量控件大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //父组件传过来的宽度
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        //父组件传过来的宽度的测量模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //父组件传过来的高度和高度的测量模式
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //如果match_parent或者具体值，直接赋值
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        //否则指定一个默认值，这里指定200
        else {
            // Any mode other than EXACTLY gives 200 px and ignores the size the parent offers.
            width = 200;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = 200;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 绘制当前动画帧
     *
     * @param canvas : 用于绘图的画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        Path path = new Path();

        paint.setColor(Color.parseColor("#2EA4F2"));
        paint.setStyle(Paint.Style.STROKE);    // 设置画图模式
        paint.setStrokeWidth(8);
        paint.setAntiAlias(true);

        // The 5 px inset keeps the 8 px stroke of the arcs inside the view and matches the ring
        // radius of width / 2 - 5.
        RectF oval = new RectF(5, 5, width - 5, height - 5);    // 绘制边界

        canvas.drawCircle(width / 2, height / 2, width / 2 - 5, paint);

        // 成功动画
        if (animating) {
            drawingCircle = true;
            paint.setColor(Color.WHITE);
            if (lineProgress < 95) {

                // 竖线逐渐缩短，每次递增5%
                float offset = (width / 2 - height / 4) * lineProgress / 100;
                // The offset uses integer arithmetic. On a 200 x 200 view it is (100 - 50) *
                // lineProgress / 100, so at lineProgress 90, the last value drawn, the shaft runs
                // from y 95 to y 105.
                canvas.drawLine(width / 2, height / 4 + offset, width / 2, 0.75f * height - offset, paint);
                lineProgress += 5;
            } else {
                // Reached once lineProgress hits 95, after 19 frames drawn at 0 through 90.
                tickDrawn = true;
                if (tickProgress < 100) {
                    // 箭头逐渐压平为横线
                    path.moveTo(width / 4, 0.5f * height);
                    // The arrow tip rises from 0.75 to 0.5 of the height as tickProgress goes from
                    // 0 to 95, leaving a near-flat line.
                    path.lineTo(width / 2, 0.75f * height - tickProgress / 100.0f * 0.25f * height);
                    path.lineTo(width * 0.75f, 0.5f * height);
                    canvas.drawPath(path, paint);
                    tickProgress += 5;
                    // 中心画小圆
                    canvas.drawCircle(width / 2, height / 2, 2.5f, paint);
                } else {
                    // 横线上的小圆向上移动，每次递增
                    if (this.dotProgress < 100) {
                        canvas.drawLine(width / 4, 0.5f * height, 0.75f * width, 0.5f * height, paint);
                        // On a 200 px high view the dot starts at y 105 and reaches y 10 at
                        // dotProgress 95, before the final point at y 5.
                        canvas.drawCircle(width / 2, height / 2 - (height / 2) * this.dotProgress / 100 + 5, 2.5f, paint);
                        this.dotProgress += 5;
                    } else {
                        // 小圆移动完毕
                        canvas.drawPoint(width / 2, 5, paint);
                        finished = true;

                        // 横线变为对号，同时外圈圆弧旋转
                        if (finalTickProgress < 100) {
                            path.moveTo(width / 4, 0.5f * height);
                            // The middle point drops toward 0.75 of the height and the right end
                            // rises toward 0.3, ending on the finished tick's coordinates.
                            path.lineTo(width / 2, 0.5f * height + finalTickProgress / 100.0f * height * 0.25f);
                            path.lineTo(width * 0.75f, 0.5f * height - finalTickProgress / 100.0f * height * 0.3f);
                            canvas.drawPath(path, paint);
                            finalTickProgress += 5;

                            // 上方圆环旋转
                            if (circleProgress < 100) {
                                // A negative sweep from 270 degrees draws counter-clockwise from
                                // the top of the ring, growing 18 degrees per frame.
                                canvas.drawArc(oval, 270, 360 * (-circleProgress / 100f), false, paint);
                                circleProgress += 5;
                            }
                        } else {
                            // 最后剩下对号图标
                            path.moveTo(width / 4, 0.5f * height);
                            path.lineTo(width / 2, 0.75f * height);
                            path.lineTo(width * 0.75f, 0.3f * height);
                            canvas.drawPath(path, paint);

                            // Draws a full white circle over the ring in every finished frame.
                            canvas.drawArc(oval, 270, -360, false, paint);

                            // 动画结束
                            drawingCircle = false;
                        }
                    }
                }

            }

            // 竖线缩短阶段，同时绘制箭头头部
            if (!tickDrawn) {
                path.moveTo(width / 4, 0.5f * height);
                path.lineTo(width / 2, 0.75f * height);
                path.lineTo(width * 0.75f, 0.5f * height);
                canvas.drawPath(path, paint);
            }
        } else {
            // 绘制竖线和箭头
            paint.setColor(Color.WHITE);

            canvas.drawLine(width / 2, height / 4, width / 2, 0.75f * height, paint);

            path.moveTo(width / 4, 0.5f * height);
            path.lineTo(width / 2, 0.75f * height);
            path.lineTo(width * 0.75f, 0.5f * height);

            canvas.drawPath(path, paint);
        }

        // 每10毫秒自动刷新
        postInvalidateDelayed(10);
        super.onDraw(canvas);
    }
}
