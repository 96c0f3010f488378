// Stand-in for MPAndroidChart's Description: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.components;

/**
 * A text at the bottom right of the chart's drawing area, moved inwards by its offsets.
 */
public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
