// Stand-in for MPAndroidChart's RadarChart: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

/**
 * A web of spokes, one per entry index clockwise from the top, with a ring at each y axis value;
 * each data set is a polygon with its i-th entry on spoke i, at its value's distance from the
 * centre. The x axis labels the spokes by index, through its formatter.
 */
public class RadarChart extends Chart<RadarData> {
    private final YAxis yAxis = new YAxis();
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;
    private int spokes;
    private float centerX;
    private float centerY;
    private float radius;
    private float yMin;
    private float yMax;
    private String[] labels;

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    // In dp.
    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    // 0 to 255.
    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    @Override
    protected float highlightX(int index, Entry entry) {
        return index;
    }

    @Override
    protected void calculate() {
        spokes = 0;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int set = 0; set < mData.getDataSetCount(); set++) {
            DataSet<?> dataSet = mData.getDataSetByIndex(set);
            spokes = Math.max(spokes, dataSet.getEntryCount());
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                min = Math.min(min, dataSet.getEntryForIndex(i).getY());
                max = Math.max(max, dataSet.getEntryForIndex(i).getY());
            }
        }
        float[] range = yAxis.getRange(min, max);
        yMin = range[0];
        yMax = range[1];
        yAxis.computeEntries(yMin, yMax);
        mXAxis.mEntries = new float[spokes];
        labels = new String[mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? spokes : 0];
        setTextPaint(mXAxis.getTextSize(), mXAxis.getTextColor());
        float widest = 0;
        for (int i = 0; i < spokes; i++) {
            mXAxis.mEntries[i] = i;
            if (labels.length > 0) {
                labels[i] = mXAxis.getFormattedLabel(i);
                widest = Math.max(widest, mPaint.measureText(labels[i]));
            }
        }
        float labelRoom = labels.length > 0 ? Math.max(widest, textHeight(mPaint)) + dp(mXAxis.getXOffset()) : 0;
        centerX = mContent.centerX();
        centerY = mContent.centerY();
        radius = Math.max(0, Math.min(mContent.width(), mContent.height()) / 2 - labelRoom);
    }

    // The point at distance r along spoke i.
    private float[] onSpoke(int i, float r) {
        // The first spoke is fixed at the top, going clockwise, because this stub has no rotation
        // angle or touch rotation, both of which the library's RadarChart has.
        double angle = Math.toRadians(-90 + 360.0 * i / spokes);
        return new float[]{(float) (centerX + r * Math.cos(angle)), (float) (centerY + r * Math.sin(angle))};
    }

    private float distanceOf(float value) {
        return (value - yMin) / (yMax - yMin) * radius;
    }

    @Override
    protected float[] position(int dataSet, int index) {
        return onSpoke(index, distanceOf(mData.getDataSetByIndex(dataSet).getEntryForIndex(index).getY()));
    }

    private Path polygon(float[][] points) {
        Path path = new Path();
        for (int i = 0; i < points.length; i++) {
            if (i == 0) {
                path.moveTo(points[i][0], points[i][1]);
            } else {
                path.lineTo(points[i][0], points[i][1]);
            }
        }
        path.close();
        return path;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(webLineWidth));
        mPaint.setColor(webColor);
        mPaint.setAlpha(webAlpha);
        for (int i = 0; i < spokes; i++) {
            float[] rim = onSpoke(i, radius);
            canvas.drawLine(centerX, centerY, rim[0], rim[1], mPaint);
        }
        mPaint.setStrokeWidth(dp(webLineWidthInner));
        mPaint.setColor(webColorInner);
        mPaint.setAlpha(webAlpha);
        for (float value : yAxis.mEntries) {
            float[][] ring = new float[spokes][];
            for (int i = 0; i < spokes; i++) {
                ring[i] = onSpoke(i, distanceOf(value));
            }
            canvas.drawPath(polygon(ring), mPaint);
        }
        for (int set = 0; set < mData.getDataSetCount(); set++) {
            RadarDataSet dataSet = (RadarDataSet) mData.getDataSetByIndex(set);
            float[][] corners = new float[dataSet.getEntryCount()][];
            for (int i = 0; i < corners.length; i++) {
                corners[i] = position(set, i);
            }
            Path path = polygon(corners);
            if (dataSet.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(dataSet.getFillColor());
                mPaint.setAlpha(dataSet.getFillAlpha());
                canvas.drawPath(path, mPaint);
            }
            if (dataSet.getLineWidth() > 0) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(dataSet.getLineWidth()));
                mPaint.setColor(dataSet.getColor());
                canvas.drawPath(path, mPaint);
            }
            // Only a spoke line from the centre and an outlined circle mark the selected entry
            // here, while the library's radar renderer draws crosshair highlight lines through the
            // point.
            if (set == mSelectedSet) {
                float[] corner = corners[mSelectedIndex];
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1.5f));
                mPaint.setColor(dataSet.getColor());
                if (dataSet.isDrawHighlightIndicatorsEnabled()) {
                    canvas.drawLine(centerX, centerY, corner[0], corner[1], mPaint);
                }
                if (dataSet.isDrawHighlightCircleEnabled()) {
                    canvas.drawCircle(corner[0], corner[1], dp(4), mPaint);
                }
            }
        }
        for (int set = 0; set < mData.getDataSetCount(); set++) {
            DataSet<?> dataSet = mData.getDataSetByIndex(set);
            if (dataSet.isDrawValuesEnabled()) {
                for (int i = 0; i < dataSet.getEntryCount(); i++) {
                    float[] corner = position(set, i);
                    drawValue(canvas, set, i, corner[0], corner[1], false);
                }
            }
        }
        setTextPaint(mXAxis.getTextSize(), mXAxis.getTextColor());
        mPaint.setTextAlign(Paint.Align.CENTER);
        float height = textHeight(mPaint);
        for (int i = 0; i < labels.length; i++) {
            float half = Math.max(mPaint.measureText(labels[i]), height) / 2;
            float[] point = onSpoke(i, radius + dp(mXAxis.getXOffset()) + half);
            canvas.drawText(labels[i], point[0], point[1] + height / 3, mPaint);
        }
        if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {
            setTextPaint(yAxis.getTextSize(), yAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.LEFT);
            for (float value : yAxis.mEntries) {
                float[] point = onSpoke(0, distanceOf(value));
                canvas.drawText(yAxis.getFormattedLabel(value), point[0] + dp(2), point[1], mPaint);
            }
        }
    }
}
