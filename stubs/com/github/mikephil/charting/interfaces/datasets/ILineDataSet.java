// Stand-in for MPAndroidChart's ILineDataSet: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * A data set a LineChart draws (LineDataSet).
 */
public interface ILineDataSet {
}
