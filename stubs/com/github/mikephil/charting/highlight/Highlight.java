// Stand-in for MPAndroidChart's Highlight: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.highlight;

/**
 * The selected value, by its x: the entry's x, or for a radar chart the index of its spoke.
 */
public class Highlight {
    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
