// Stand-in for MPAndroidChart's BarLineChartBase: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * A chart on an x axis and a y axis (left, and a right one showing the same range). Entry x runs
 * left to right and y bottom to top; in a horizontal chart x runs top to bottom and y left to
 * right. The charts neither drag nor scale.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private static final int GRID_COLOR = Color.rgb(160, 160, 160);

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    protected boolean mHorizontal;
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;
    private String[] xLabels;
    private String[] leftLabels;
    private String[] rightLabels;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Unlike the library, where these two calls turn touch panning and pinch zooming on or off,
     * this stub ignores the flag.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    // Room on each side of the data's x range, in x units (half a bar for bar charts).
    protected float xSpace() {
        return 0f;
    }

    // The pixel point of (x, y).
    protected float[] toPixel(float x, float y) {
        float fx = (x - mXMin) / (mXMax - mXMin);
        float fy = (y - mYMin) / (mYMax - mYMin);
        if (mHorizontal) {
            return new float[]{mContent.left + fy * mContent.width(), mContent.top + fx * mContent.height()};
        }
        return new float[]{mContent.left + fx * mContent.width(), mContent.bottom - fy * mContent.height()};
    }

    @Override
    protected float[] position(int dataSet, int index) {
        Entry entry = mData.getDataSetByIndex(dataSet).getEntryForIndex(index);
        return toPixel(entry.getX(), entry.getY());
    }

    // Along the x axis; the other direction only breaks ties.
    @Override
    protected float distance(float touchX, float touchY, float x, float y) {
        float along = mHorizontal ? Math.abs(touchY - y) : Math.abs(touchX - x);
        float across = mHorizontal ? Math.abs(touchX - x) : Math.abs(touchY - y);
        return along + across / 1000f;
    }

    @Override
    protected void calculate() {
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (int set = 0; set < mData.getDataSetCount(); set++) {
            DataSet<?> dataSet = mData.getDataSetByIndex(set);
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                Entry entry = dataSet.getEntryForIndex(i);
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        mXMin = mXAxis.getAxisMinimum(xMin - xSpace());
        mXMax = mXAxis.getAxisMaximum(xMax + xSpace());
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1f;
        }
        float[] range = axisLeft.getRange(yMin, yMax);
        mYMin = range[0];
        mYMax = range[1];
        mXAxis.computeEntries(mXMin, mXMax);
        axisLeft.computeEntries(mYMin, mYMax);
        axisRight.computeEntries(mYMin, mYMax);
        xLabels = labels(mXAxis);
        leftLabels = labels(axisLeft);
        rightLabels = labels(axisRight);

        float xLabelWidth = widest(mXAxis, xLabels);
        if (mHorizontal) {
            mContent.left += xLabelWidth + (xLabels.length > 0 ? dp(mXAxis.getXOffset()) : 0);
            mContent.top += labelsHeight(axisLeft, leftLabels);
            mContent.bottom -= labelsHeight(axisRight, rightLabels);
        } else {
            float height = labelsHeight(mXAxis, xLabels);
            if (xLabels.length > 0 && mXAxis.getLabelRotationAngle() != 0) {
                double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
                height = (float) (xLabelWidth * Math.abs(Math.sin(angle)) + height * Math.abs(Math.cos(angle)))
                        + dp(mXAxis.getYOffset());
            }
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                mContent.bottom -= height;
            } else {
                mContent.top += height;
            }
            mContent.left += widest(axisLeft, leftLabels) + (leftLabels.length > 0 ? dp(axisLeft.getXOffset()) : 0);
            mContent.right -= widest(axisRight, rightLabels) + (rightLabels.length > 0 ? dp(axisRight.getXOffset()) : 0);
        }
    }

    private String[] labels(AxisBase axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return new String[0];
        }
        String[] labels = new String[axis.mEntries.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = axis.getFormattedLabel(axis.mEntries[i]);
        }
        return labels;
    }

    private float widest(AxisBase axis, String[] labels) {
        setTextPaint(axis.getTextSize(), axis.getTextColor());
        float widest = 0;
        for (String label : labels) {
            widest = Math.max(widest, mPaint.measureText(label));
        }
        return widest;
    }

    private float labelsHeight(AxisBase axis, String[] labels) {
        if (labels.length == 0) {
            return 0;
        }
        setTextPaint(axis.getTextSize(), axis.getTextColor());
        return textHeight(mPaint) + dp(axis.getYOffset());
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (drawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setColor(GRID_COLOR);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float x : mXAxis.mEntries) {
                drawLine(canvas, toPixel(x, mYMin), toPixel(x, mYMax));
            }
        }
        // Only the left axis draws grid lines here. In the library the right axis also draws its
        // own grid lines when they are enabled, which is the default.
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            for (float y : axisLeft.mEntries) {
                drawLine(canvas, toPixel(mXMin, y), toPixel(mXMax, y));
            }
        }
        mPaint.setStrokeWidth(dp(1f));
        if (mXAxis.isEnabled()) {
            float edge = mHorizontal || mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mYMin : mYMax;
            drawLine(canvas, toPixel(mXMin, edge), toPixel(mXMax, edge));
        }
        if (axisLeft.isEnabled()) {
            drawLine(canvas, toPixel(mXMin, mYMin), toPixel(mXMax, mYMin));
        }
        if (axisRight.isEnabled()) {
            drawLine(canvas, toPixel(mXMin, mYMax), toPixel(mXMax, mYMax));
        }
        drawLabels(canvas);
        int saved = canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        canvas.restoreToCount(saved);
        for (int set = 0; set < mData.getDataSetCount(); set++) {
            DataSet<?> dataSet = mData.getDataSetByIndex(set);
            if (dataSet.isDrawValuesEnabled()) {
                for (int i = 0; i < dataSet.getEntryCount(); i++) {
                    float[] point = position(set, i);
                    drawValue(canvas, set, i, point[0], point[1], mHorizontal);
                }
            }
        }
    }

    // Draws the entries inside the content area.
    protected abstract void drawData(Canvas canvas);

    private void drawLine(Canvas canvas, float[] from, float[] to) {
        canvas.drawLine(from[0], from[1], to[0], to[1], mPaint);
    }

    private void drawLabels(Canvas canvas) {
        setTextPaint(mXAxis.getTextSize(), mXAxis.getTextColor());
        float height = textHeight(mPaint);
        for (int i = 0; i < xLabels.length; i++) {
            float[] point = toPixel(mXAxis.mEntries[i], mYMin);
            if (mHorizontal) {
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(xLabels[i], mContent.left - dp(mXAxis.getXOffset()), point[1] + height / 3, mPaint);
                continue;
            }
            boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float y = bottom ? mContent.bottom + dp(mXAxis.getYOffset()) + height * 2 / 3
                    : mContent.top - dp(mXAxis.getYOffset());
            float angle = mXAxis.getLabelRotationAngle();
            int saved = canvas.save();
            canvas.rotate(angle, point[0], y);
            // A turned label hangs from its point by its end.
            mPaint.setTextAlign(angle == 0 ? Paint.Align.CENTER : angle < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(xLabels[i], point[0], y, mPaint);
            canvas.restoreToCount(saved);
        }
        drawValueLabels(canvas, axisLeft, leftLabels, true);
        drawValueLabels(canvas, axisRight, rightLabels, false);
    }

    // The labels of a y axis: beside the content area, or above (left axis) and below it when
    // horizontal.
    private void drawValueLabels(Canvas canvas, YAxis axis, String[] labels, boolean left) {
        setTextPaint(axis.getTextSize(), axis.getTextColor());
        float height = textHeight(mPaint);
        for (int i = 0; i < labels.length; i++) {
            float[] point = toPixel(mXMin, axis.mEntries[i]);
            if (mHorizontal) {
                mPaint.setTextAlign(Paint.Align.CENTER);
                float y = left ? mContent.top - dp(axis.getYOffset()) : mContent.bottom + dp(axis.getYOffset()) + height * 2 / 3;
                canvas.drawText(labels[i], point[0], y, mPaint);
            } else {
                mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = left ? mContent.left - dp(axis.getXOffset()) : mContent.right + dp(axis.getXOffset());
                canvas.drawText(labels[i], x, point[1] + height / 3, mPaint);
            }
        }
    }
}
