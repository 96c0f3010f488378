// Stand-in for MPAndroidChart's BarEntry: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.data;

/**
 * One bar: its height y at position x.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
