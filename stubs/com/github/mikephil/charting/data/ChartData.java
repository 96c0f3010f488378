// Stand-in for MPAndroidChart's ChartData: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/**
 * The data sets of one chart; the value-text settings made here go to every set.
 */
public abstract class ChartData<T> {
    protected final List<T> mDataSets;

    protected ChartData(List<T> dataSets) {
        mDataSets = dataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /**
     * This stub casts each set to DataSet, where the library returns T. An index outside the list
     * throws here, while the library returns null.
     */
    public DataSet<?> getDataSetByIndex(int index) {
        return (DataSet<?>) mDataSets.get(index);
    }

    public boolean isEmpty() {
        for (int i = 0; i < getDataSetCount(); i++) {
            if (getDataSetByIndex(i).getEntryCount() > 0) {
                return false;
            }
        }
        return true;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        for (int i = 0; i < getDataSetCount(); i++) {
            getDataSetByIndex(i).setValueFormatter(formatter);
        }
    }

    public void setValueTextSize(float size) {
        for (int i = 0; i < getDataSetCount(); i++) {
            getDataSetByIndex(i).setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        for (int i = 0; i < getDataSetCount(); i++) {
            getDataSetByIndex(i).setValueTextColor(color);
        }
    }

    public void setValueTypeface(Typeface typeface) {
        for (int i = 0; i < getDataSetCount(); i++) {
            getDataSetByIndex(i).setValueTypeface(typeface);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (int i = 0; i < getDataSetCount(); i++) {
            getDataSetByIndex(i).setDrawValues(enabled);
        }
    }
}
