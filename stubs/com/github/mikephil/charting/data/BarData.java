// Stand-in for MPAndroidChart's BarData: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Bar data sets with the width of each bar, in x units.
 */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public void addDataSet(BarDataSet dataSet) {
        mDataSets.add(dataSet);
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    // The x span of one group: a bar and its space for each set, then the space between groups.
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSetCount() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Places the i-th bar of every set side by side in group i, the groups one group width apart
     * from fromX on.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int set = 0; set < getDataSetCount(); set++) {
            DataSet<?> dataSet = getDataSetByIndex(set);
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                dataSet.getEntryForIndex(i).setX(fromX + i * groupWidth + groupSpace / 2
                        + set * (barWidth + barSpace) + barSpace / 2 + barWidth / 2);
            }
        }
    }
}
