// Stand-in for MPAndroidChart's Chart: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A view that keeps the data it is given and draws it plainly in onDraw, with its axes, legend
 * and description. A tap in the drawing area selects the nearest entry: the selection listener
 * gets the entry and a Highlight, and the marker view, if any, is refreshed with them and drawn
 * at the entry; a tap outside selects nothing. The charts don't animate: animate* just draws the data in its final place.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    private static final float MARGIN_DP = 8f;

    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Where the data is drawn; worked out before each draw and each selection.
    protected final RectF mContent = new RectF();
    // The selected entry: its data set and its index there, -1 when nothing is selected.
    protected int mSelectedSet = -1;
    protected int mSelectedIndex = -1;
    private MarkerView marker;
    private OnChartValueSelectedListener selectionListener;
    private float extraLeftOffset;
    private float extraTopOffset;
    private final int touchSlop;
    private float downX;
    private float downY;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(T data) {
        mData = data;
        mSelectedSet = -1;
        mSelectedIndex = -1;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setMarkerView(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    // In dp.
    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX,
                          Easing.EasingOption easingY) {
        invalidate();
    }

    // Works out ranges, labels and the final content area from mContent as given.
    protected abstract void calculate();

    // Draws axes and data inside mContent.
    protected abstract void drawChart(Canvas canvas);

    // The point of an entry, in pixels: {x, y}.
    protected abstract float[] position(int dataSet, int index);

    // How far a touch at (touchX, touchY) is from an entry at (x, y), in pixels.
    protected float distance(float touchX, float touchY, float x, float y) {
        return (float) Math.hypot(touchX - x, touchY - y);
    }

    // The x that the Highlight of an entry carries.
    protected float highlightX(int index, Entry entry) {
        return entry.getX();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected static float textHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    protected void setTextPaint(float sizeDp, int color) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTypeface(null);
        mPaint.setTextSize(dp(sizeDp));
        mPaint.setColor(color);
    }

    // Lays out the content area and the data; false when there is nothing to draw.
    private boolean layoutContent() {
        if (mData == null || mData.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float margin = dp(MARGIN_DP);
        mContent.set(getPaddingLeft() + margin + dp(extraLeftOffset), getPaddingTop() + margin + dp(extraTopOffset),
                getWidth() - getPaddingRight() - margin, getHeight() - getPaddingBottom() - margin);
        if (legend.isEnabled() && !legend.isDrawInsideEnabled() && hasLegendEntries()) {
            setTextPaint(legend.getTextSize(), legend.getTextColor());
            float height = textHeight(mPaint) + 2 * dp(legend.getYEntrySpace()) + dp(legend.getYOffset());
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                mContent.top += height;
            } else {
                mContent.bottom -= height;
            }
        }
        calculate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!layoutContent()) {
            setTextPaint(12f, Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawChart(canvas);
        drawDescription(canvas);
        drawLegend(canvas);
        if (marker != null && mSelectedSet >= 0) {
            float[] point = position(mSelectedSet, mSelectedIndex);
            marker.draw(canvas, point[0], point[1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    select(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    // Selects the entry nearest to a tap in the drawing area, or nothing.
    private void select(float x, float y) {
        if (!layoutContent()) {
            return;
        }
        float best = Float.MAX_VALUE;
        mSelectedSet = -1;
        mSelectedIndex = -1;
        // The library clears the selection when the entry that is already highlighted is tapped
        // again. Here a second tap on the same entry selects it again and calls onValueSelected
        // once more.
        if (mContent.contains(x, y)) {
            for (int set = 0; set < mData.getDataSetCount(); set++) {
                for (int i = 0; i < mData.getDataSetByIndex(set).getEntryCount(); i++) {
                    float[] point = position(set, i);
                    float distance = distance(x, y, point[0], point[1]);
                    if (distance < best) {
                        best = distance;
                        mSelectedSet = set;
                        mSelectedIndex = i;
                    }
                }
            }
        }
        if (mSelectedSet < 0) {
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            Entry entry = mData.getDataSetByIndex(mSelectedSet).getEntryForIndex(mSelectedIndex);
            Highlight highlight = new Highlight(highlightX(mSelectedIndex, entry));
            if (marker != null) {
                marker.refreshContent(entry, highlight);
            }
            if (selectionListener != null) {
                selectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }

    /**
     * Draws the formatted value of an entry at (x, y): centred above it, or with beside, to its
     * right.
     */
    protected void drawValue(Canvas canvas, int dataSetIndex, int index, float x, float y, boolean beside) {
        DataSet<?> set = mData.getDataSetByIndex(dataSetIndex);
        Entry entry = set.getEntryForIndex(index);
        String text = set.getValueFormatter().getFormattedValue(entry.getY(), entry, dataSetIndex, mViewPortHandler);
        if (text == null || text.isEmpty()) {
            return;
        }
        setTextPaint(set.getValueTextSize(), set.getValueTextColor());
        mPaint.setTypeface(set.getValueTypeface());
        if (beside) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(text, x + dp(4), y + textHeight(mPaint) / 3, mPaint);
        } else {
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, x, y - dp(4), mPaint);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText().isEmpty()) {
            return;
        }
        setTextPaint(description.getTextSize(), description.getTextColor());
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), mContent.right - dp(description.getXOffset()),
                mContent.bottom - dp(description.getYOffset()), mPaint);
    }

    private boolean hasLegendEntries() {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            String label = mData.getDataSetByIndex(i).getLabel();
            if (label != null && !label.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    // One row of the labelled data sets, each behind its form.
    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled() || !hasLegendEntries()) {
            return;
        }
        setTextPaint(legend.getTextSize(), legend.getTextColor());
        mPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = legend.getForm() == Legend.LegendForm.NONE ? 0 : dp(8);
        float formSpace = formSize == 0 ? 0 : dp(4);
        float width = 0;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            String label = mData.getDataSetByIndex(i).getLabel();
            if (label != null && !label.isEmpty()) {
                width += (width > 0 ? dp(legend.getXEntrySpace()) : 0) + formSize + formSpace + mPaint.measureText(label);
            }
        }
        float x;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
            x = getPaddingLeft() + dp(legend.getXOffset());
        } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
            x = (getWidth() - width) / 2;
        } else {
            x = getWidth() - getPaddingRight() - dp(legend.getXOffset()) - width;
        }
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float space = dp(legend.getYOffset()) + dp(legend.getYEntrySpace());
        float baseline = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? getPaddingTop() + space - metrics.ascent
                : getHeight() - getPaddingBottom() - space - metrics.descent;
        float formCenterY = baseline + (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = mData.getDataSetByIndex(i);
            String label = set.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            if (formSize > 0) {
                mPaint.setColor(set.getColor());
                if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + formSize / 2, formCenterY, formSize / 2, mPaint);
                } else {
                    canvas.drawRect(x, formCenterY - formSize / 2, x + formSize, formCenterY + formSize / 2, mPaint);
                }
                mPaint.setColor(legend.getTextColor());
            }
            x += formSize + formSpace;
            canvas.drawText(label, x, baseline, mPaint);
            x += mPaint.measureText(label) + dp(legend.getXEntrySpace());
        }
    }
}
