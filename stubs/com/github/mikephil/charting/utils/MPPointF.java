// Stand-in for MPAndroidChart's MPPointF: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.utils;

/**
 * A point in pixels, such as a marker's offset from the value it marks.
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
