/*
 * Shows a chart marker whose text names the ability behind the highlighted x-axis label, and
 * reports which of eight labels was hit. The chart calls refreshContent on each highlight. That
 * method maps the formatted label to a fixed Chinese caption and an index from 0 to 7, which it
 * passes to the registered ReportClickListener. getOffset then places the marker above the point.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.contract.ReportClickListener;
import com.melsator.furturemap_2.util.LogUtils;

/**
 * 图表B 的 标注布局
 */
public class ChartBMarkerView extends MarkerView implements View.OnClickListener {

    private TextView signContent;
    private ReportClickListener reportListener;
    private IAxisValueFormatter formatter;

    /**
     * Takes the same formatter the chart's x axis uses, so the labels matched in refreshContent
     * are the strings the axis shows; layoutResource must contain a sign_content TextView.
     */
    public ChartBMarkerView(Context context, int layoutResource,IAxisValueFormatter formatter) {
        super(context, layoutResource);
        signContent= (TextView) findViewById(R.id.sign_content);
        signContent.setOnClickListener(this);
        this.formatter = formatter;
    }

    /**
     * refreshContent calls this listener directly on every matching highlight, so it is expected
     * to be set before the chart can be highlighted.
     */
    public void setReportConClicks(ReportClickListener listener){
        reportListener=listener;
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker horizontally over the point and lifts it by its full height: a 200×80
        // marker gets (-100, -80), so its bottom edge meets the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());

    }

    // 每次Marker重绘时调用,文字内容在这里进行设置
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String text="";
            LogUtils.debug("sssssss:",""+highlight.getX()+e.getX());
       // The highlight's x is formatted with no axis, and each branch formats and compares again.
       // The first equal label sets the caption and fires its index, so "BOS" gives index 2. A
       // label that matches none leaves the text empty and fires nothing.
       if("PU".equals(formatter.getFormattedValue(highlight.getX(),null))){
            text="创造产品/服务独特性的能力";
            reportListener.onReportItemClick(0);
        }else if("PI".equals(formatter.getFormattedValue(highlight.getX(),null))){
            text="创造产品/服务重要性的能力";
            reportListener.onReportItemClick(1);
        }else if("BOS".equals(formatter.getFormattedValue(highlight.getX(),null))){
            text="实现业务规模化的能力";
            reportListener.onReportItemClick(2);
        }else if("LC".equals(formatter.getFormattedValue(highlight.getX(),null))){
            text="管理产品生命周期的能力";
            reportListener.onReportItemClick(3);
        }else if("BES".equals(formatter.getFormattedValue(highlight.getX(),null))){
            text="建立商业生态优势的能力";
            reportListener.onReportItemClick(4);
        }else if("DNAQ".equals(formatter.getFormattedValue(highlight.getX(),null))){
            text="发展商业强基因的能力";
            reportListener.onReportItemClick(5);
        }else if("EHC".equals(formatter.getFormattedValue(highlight.getX(),null))){
            text="清除隐藏成本的能力";
            reportListener.onReportItemClick(6);
        }else if("CHV".equals(formatter.getFormattedValue(highlight.getX(),null))){
            text="获取潜在价值的能力";
            reportListener.onReportItemClick(7);
        }

        // The text is set before super.refreshContent, which in MPAndroidChart measures and lays
        // out the marker, so getWidth and getHeight in getOffset fit the new caption.
        signContent.setText(text);
        super.refreshContent(e, highlight);
    }

    @Override
    public void onClick(View view) {

    }

}
