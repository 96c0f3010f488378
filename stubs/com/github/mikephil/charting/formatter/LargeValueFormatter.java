// Stand-in for MPAndroidChart's LargeValueFormatter: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Shortens large values by thousands: 1500 becomes "1.5k", 2300000 "2.3m".
 */
public class LargeValueFormatter implements IValueFormatter {
    private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

    private final DecimalFormat format = new DecimalFormat("###.#");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        double shortened = value;
        int suffix = 0;
        while (Math.abs(shortened) >= 1000 && suffix < SUFFIXES.length - 1) {
            shortened /= 1000;
            suffix++;
        }
        return format.format(shortened) + SUFFIXES[suffix];
    }
}
