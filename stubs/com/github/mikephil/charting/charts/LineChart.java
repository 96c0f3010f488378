// Stand-in for MPAndroidChart's LineChart: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Each data set as a line through its entries (curved in the bezier modes), filled down to the
 * bottom when asked, with circles at the entries and a vertical line at the selected one.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int set = 0; set < mData.getDataSetCount(); set++) {
            LineDataSet dataSet = (LineDataSet) mData.getDataSetByIndex(set);
            int count = dataSet.getEntryCount();
            if (count == 0) {
                continue;
            }
            Path line = new Path();
            float[] first = position(set, 0);
            float[] previous = first;
            line.moveTo(first[0], first[1]);
            for (int i = 1; i < count; i++) {
                float[] point = position(set, i);
                if (dataSet.getMode() == LineDataSet.Mode.LINEAR) {
                    line.lineTo(point[0], point[1]);
                } else {
                    float middle = (previous[0] + point[0]) / 2;
                    line.cubicTo(middle, previous[1], middle, point[1], point[0], point[1]);
                }
                previous = point;
            }
            if (dataSet.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(previous[0], mContent.bottom);
                fill.lineTo(first[0], mContent.bottom);
                fill.close();
                int saved = canvas.save();
                canvas.clipPath(fill);
                Drawable drawable = dataSet.getFillDrawable();
                if (drawable != null) {
                    drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                    drawable.draw(canvas);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(dataSet.getFillColor());
                    mPaint.setAlpha(dataSet.getFillAlpha());
                    canvas.drawRect(mContent, mPaint);
                }
                canvas.restoreToCount(saved);
            }
            if (dataSet.getLineWidth() > 0) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(dataSet.getLineWidth()));
                mPaint.setColor(dataSet.getColor());
                canvas.drawPath(line, mPaint);
            }
            // The circles are drawn solid here. The library's line data sets draw a hole in each
            // circle by default.
            if (dataSet.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(dataSet.getCircleColor());
                for (int i = 0; i < count; i++) {
                    float[] point = position(set, i);
                    canvas.drawCircle(point[0], point[1], dp(dataSet.getCircleRadius()), mPaint);
                }
            }
            // This stub draws only the vertical highlight line. The library's line data sets also
            // draw a horizontal highlight line by default.
            if (set == mSelectedSet) {
                float[] point = position(set, mSelectedIndex);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1f));
                mPaint.setColor(dataSet.getHighLightColor());
                canvas.drawLine(point[0], mContent.top, point[0], mContent.bottom, mPaint);
            }
        }
    }
}
