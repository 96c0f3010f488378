package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class implements a radar scan animation.You can set start
 * and end radius, and the color, duration, and speed of the wave.
 */
public class WaveView extends View {
    private float initialRadius;
    private float maxRadius;
    private long duration = 2000;
    private int speed = 500;
    private float maxRadiusRate = 0.85f;

    private boolean running;
    private boolean maxRadiusSet;
    private long lastWaveTime;

    private List<Wave> waves = new ArrayList<Wave>();
    private Interpolator interpolator;
    private Paint paint;

    /**
     * Reposts itself every speed ms while running. stop() only clears the flag, so the chain ends
     * on the next run.
     */
    private Runnable waveRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                addWave();

                postDelayed(waveRunnable, speed);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
        interpolator = new LinearInterpolator();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        interpolator = new LinearInterpolator();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 设置画笔的样式:Paint.FILL;Paint.FILL_AND_STROKE;Paint.STROKE
     *
     * @param style
     */
    public void setStyle(Paint.Style style) {
        this.paint.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusSet) {
            // Skipped once setMaxRadius has been called. A 400 x 300 view at rate 0.85 gives 300 *
            // 0.85 / 2 = 127.5 px. setMaxRadiusRate takes effect only on the next size change.
            maxRadius = Math.min(w, h) * maxRadiusRate / 2.0f;
        }
    }

    /**
     * set the max radius rate,default is 0.85
     *
     * @param maxRadiusRate 0~1
     */
    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void start() {
        // The guard keeps a second start() from creating a second chain.
        if (!running) {
            running = true;
            // Runs immediately, so the first wave appears without waiting speed ms.
            waveRunnable.run();
        }
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Wave> iterator = waves.iterator();
        Wave wave;
        float radius;
        while (iterator.hasNext()) {
            wave = iterator.next();
            radius = wave.getRadius();
            // Waves older than duration are removed through the iterator, which avoids a
            // ConcurrentModificationException.
            if (System.currentTimeMillis() - wave.startTime < duration) {
                paint.setAlpha(wave.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
            } else {
                iterator.remove();
            }
        }
        // The redraw loop stops when no waves remain, and addWave's invalidate restarts it.
        if (waves.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    /**
     * set the circle's intial radius.
     * default is 0
     *
     * @param initialRadius pixel
     */
    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    /**
     * set duration of the wave.
     * default is 2000
     *
     * @param duration millisecond
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * set the max radius of the circle.
     * default is min(width,height) * maxRadiusRate / 2
     *
     * @param maxRadius pixel
     */
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        this.maxRadiusSet = true;
    }

    /**
     * set the speed of creating new wave.
     * default is 500
     *
     * @param speed millisecond
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    private void addWave() {
        // 由重复执行的Runnable调用，距上一个涟漪的时间足够时才添加新涟漪
        long currentTime = System.currentTimeMillis();
        // lastWaveTime starts at 0, so the first wave is always added. Calls closer together than
        // speed ms are ignored.
        if (currentTime - lastWaveTime >= speed) {
            Wave wave = new Wave();
            waves.add(wave);
            invalidate();
            lastWaveTime = currentTime;
        }
    }

    /**
     * set Interpolator for animation
     *
     * @param interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // A null interpolator falls back to linear, so getRadius and getAlpha never see null.
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    /**
     * This class is the model of wave.
     */
    private class Wave {
        private long startTime;

        Wave() {
            startTime = System.currentTimeMillis();
        }

        /**
         * get alpha value for paint
         *
         * @return
         */
        int getAlpha() {
            // Alpha runs from 255 at initialRadius to 0 at maxRadius. The radius fraction passes
            // through the interpolator again, so a non-linear interpolator acts twice on alpha.
            float normalized = (getRadius() - initialRadius) / (maxRadius - initialRadius);
            return (int) (255 - interpolator.getInterpolation(normalized) * 255);
        }

        /**
         * get radius for paint
         *
         * @return
         */
        float getRadius() {
            // For example, 500 ms into a 2000 ms wave gives 0.25, so a linear radius is a quarter
            // of the way from initialRadius to maxRadius.
            float elapsed = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            return initialRadius + interpolator.getInterpolation(elapsed) * (maxRadius - initialRadius);
        }
    }
}
