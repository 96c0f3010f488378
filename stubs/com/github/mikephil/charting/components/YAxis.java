// Stand-in for MPAndroidChart's YAxis: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.components;

/**
 * The axis of values. Unless set, its range is the data's, widened by spaceTop percent above
 * and 10 percent below.
 */
public class YAxis extends AxisBase {
    private static final float SPACE_BOTTOM = 10f;

    private float spaceTop = 10f;

    // Percent of the range left free above the highest value.
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    // Starting at zero sets the minimum to 0; else the minimum follows the data again.
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            clearAxisMinimum();
        }
    }

    // The range {min, max} shown for data from dataMin to dataMax.
    public float[] getRange(float dataMin, float dataMax) {
        float range = dataMax - dataMin;
        if (range == 0) {
            range = Math.max(1f, Math.abs(dataMax));
        }
        float min = hasAxisMinimum() ? getAxisMinimum(dataMin) : dataMin - range * SPACE_BOTTOM / 100f;
        float max = hasAxisMaximum() ? getAxisMaximum(dataMax) : Math.max(dataMax, min) + range * spaceTop / 100f;
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }
}
