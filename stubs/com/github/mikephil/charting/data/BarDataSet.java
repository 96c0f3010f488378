// Stand-in for MPAndroidChart's BarDataSet: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * A series of bars.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
