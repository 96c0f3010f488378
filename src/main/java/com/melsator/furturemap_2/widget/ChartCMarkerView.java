/*
 * Shows a marker to the right of a chart entry, naming the financial measure behind its x-axis
 * label, and reports that measure's index, from 0 to 8, to the registered listener. Each refresh
 * formats the rounded entry x and matches it against nine fixed labels. It then sets the caption
 * and lets MarkerView measure the view again.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.contract.ReportClickListener;

public class ChartCMarkerView extends MarkerView {

    private TextView signContent;
    private ReportClickListener reportListener;
    private IAxisValueFormatter formatter;

    /**
     * The formatter should be the one the x axis uses, so the label compared here matches what the
     * axis draws.
     */
    public ChartCMarkerView(Context context, int layoutResource,IAxisValueFormatter formatter) {
        super(context, layoutResource);
        signContent= (TextView) findViewById(R.id.sign_content);
        this.formatter = formatter;
    }

    /**
     * refreshContent calls this listener on every matching entry, so it is expected to be set
     * before the chart can be highlighted.
     */
    public void setReportConClick(ReportClickListener listener){
        reportListener=listener;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String text="";
       // Uses the entry's x rounded to the nearest whole number, not the highlight's x, so an
       // entry at 2.6 is looked up as position 3. The first matching label wins, and an unmatched
       // label leaves an empty caption with no callback.
       if("PGT".equals(formatter.getFormattedValue(Math.round(e.getX()),null))){
            text="长期成长趋势值";
            reportListener.onReportItemClick(0);
        }else if("ROE".equals(formatter.getFormattedValue(Math.round(e.getX()),null))){
            text="净资产收益率";
            reportListener.onReportItemClick(1);
        }else if("RRR".equals(formatter.getFormattedValue(Math.round(e.getX()),null))){
            text="资本成本";
            reportListener.onReportItemClick(2);
        }else if("BOV".equals(formatter.getFormattedValue(Math.round(e.getX()),null))){
            text="Bate风险指数";
            reportListener.onReportItemClick(3);
        }else if("NE".equals(formatter.getFormattedValue(Math.round(e.getX()),null))){
            text="净利润率";
            reportListener.onReportItemClick(4);
        }else if("PE".equals(formatter.getFormattedValue(Math.round(e.getX()),null))){
            text="利润收益率";
            reportListener.onReportItemClick(5);
        }else if("PEG".equals(formatter.getFormattedValue(Math.round(e.getX()),null))){
            text="市盈增长比率";
            reportListener.onReportItemClick(6);
        }else if("PSR".equals(formatter.getFormattedValue(Math.round(e.getX()),null))){
            text="价格对销售比率";
            reportListener.onReportItemClick(7);
        }else if("PBR".equals(formatter.getFormattedValue(Math.round(e.getX()),null))){
            text="价格净值比率";
            reportListener.onReportItemClick(8);
        }
        // Set before super.refreshContent so the measuring done there sizes the marker for the new
        // caption.
        signContent.setText(text);
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Puts the marker 60 pixels right of the point and centers it vertically on it: a height
        // of 80 gives (60, -40).
        return new MPPointF(60f, -(getHeight() /2));

    }

}
