// Stand-in for MPAndroidChart's IRadarDataSet: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * A data set a RadarChart draws (RadarDataSet).
 */
public interface IRadarDataSet {
}
