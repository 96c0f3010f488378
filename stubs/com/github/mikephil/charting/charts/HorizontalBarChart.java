// Stand-in for MPAndroidChart's HorizontalBarChart: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A bar chart on its side: entries top to bottom, bars growing to the right, x labels on the
 * left.
 */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHorizontal = true;
    }
}
