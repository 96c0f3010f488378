// Stand-in for MPAndroidChart's XAxis: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.components;

/**
 * The axis of entry positions: along the bottom or top of a line or bar chart, down the side of
 * a horizontal bar chart, round the rim of a radar chart.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    // In degrees.
    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
