// Stand-in for MPAndroidChart's BarChart: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * Each entry as a bar from 0 to its value, the bar width wide; the selected bar is shaded.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return mData;
    }

    // A grey column behind each bar, over the whole value range.
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        mData.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    @Override
    protected float xSpace() {
        return mData.getBarWidth() / 2;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float halfWidth = mData.getBarWidth() / 2;
        float base = Math.max(mYMin, Math.min(0f, mYMax));
        mPaint.setStyle(Paint.Style.FILL);
        for (int set = 0; set < mData.getDataSetCount(); set++) {
            DataSet<?> dataSet = mData.getDataSetByIndex(set);
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                Entry entry = dataSet.getEntryForIndex(i);
                if (drawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(rect(entry.getX() - halfWidth, mYMin, entry.getX() + halfWidth, mYMax), mPaint);
                }
                RectF bar = rect(entry.getX() - halfWidth, base, entry.getX() + halfWidth, entry.getY());
                mPaint.setColor(dataSet.getColor());
                canvas.drawRect(bar, mPaint);
                if (set == mSelectedSet && i == mSelectedIndex) {
                    mPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(bar, mPaint);
                }
            }
        }
    }

    // The pixel rectangle with corners (x1, y1) and (x2, y2).
    private RectF rect(float x1, float y1, float x2, float y2) {
        float[] a = toPixel(x1, y1);
        float[] b = toPixel(x2, y2);
        return new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
    }
}
