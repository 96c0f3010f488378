// Stand-in for MPAndroidChart's AxisBase: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * An axis: its range (from the data unless set), the values that get a label and a grid line
 * (mEntries), and how those labels are written.
 */
public abstract class AxisBase extends ComponentBase {
    // The labelled values, worked out each time the chart is drawn.
    public float[] mEntries = new float[0];

    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private IAxisValueFormatter valueFormatter;
    private Float axisMinimum;
    private Float axisMaximum;
    private DecimalFormat defaultFormat = new DecimalFormat("0");

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /**
     * With force, exactly count labels spread evenly from the minimum to the maximum; else about
     * count labels on round steps (1, 2 or 5 times a power of ten) within the range.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    // The minimum follows the data again.
    public void clearAxisMinimum() {
        axisMinimum = null;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    // The set minimum, else the given one from the data.
    public float getAxisMinimum(float dataMin) {
        return axisMinimum != null ? axisMinimum : dataMin;
    }

    public float getAxisMaximum(float dataMax) {
        return axisMaximum != null ? axisMaximum : dataMax;
    }

    public boolean hasAxisMinimum() {
        return axisMinimum != null;
    }

    public boolean hasAxisMaximum() {
        return axisMaximum != null;
    }

    // Fills mEntries for the range min..max.
    public void computeEntries(float min, float max) {
        double range = max - min;
        if (labelCount <= 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mEntries = labelCount > 0 && range == 0 ? new float[]{min} : new float[0];
            return;
        }
        double step;
        if (forceLabels) {
            step = labelCount > 1 ? range / (labelCount - 1) : range;
            mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                mEntries[i] = (float) (min + i * step);
            }
        } else {
            double raw = range / labelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            long digit = Math.max(1, Math.round(raw / magnitude));
            step = (digit > 5 ? 10 : digit) * magnitude;
            double first = Math.ceil(min / step - 1e-6) * step;
            double last = Math.floor(max / step + 1e-6) * step;
            int count = Math.max(0, (int) Math.round((last - first) / step) + 1);
            mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                // + 0f turns -0 into 0.
                mEntries[i] = (float) (first + i * step) + 0f;
            }
        }
        int decimals = step < 1 ? (int) Math.ceil(-Math.log10(step)) : 0;
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('#');
            }
        }
        defaultFormat = new DecimalFormat(pattern.toString());
    }

    // The label of a value: from the formatter, else the value to the step's decimals.
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : defaultFormat.format(value);
    }
}
