// Stand-in for MPAndroidChart's RadarEntry: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.data;

/**
 * One corner of a radar polygon; its spoke is its index in the data set.
 */
public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }
}
