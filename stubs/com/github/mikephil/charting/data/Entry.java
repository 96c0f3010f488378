// Stand-in for MPAndroidChart's Entry: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.data;

/**
 * One value of a chart: y at position x.
 */
public class Entry {
    private float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    // Moved by BarChart.groupBars.
    void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
