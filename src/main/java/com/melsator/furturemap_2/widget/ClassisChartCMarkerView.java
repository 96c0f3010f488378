/*
 * Shows a chart marker whose caption is the title of the report item mapped to the entry's x-axis
 * label, and reports that item's index to a listener. setListData supplies both the item list and
 * a label-to-index map. Each refresh formats the rounded entry x, looks the label up in the map,
 * reads the title at that index, and then lets MarkerView measure the view.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.contract.ReportClickListener;
import com.melsator.furturemap_2.model.bean.NewReportDetailsItemBean;
import com.melsator.furturemap_2.util.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 按横轴标签显示对应条目标题的标注布局
 */
public class ClassisChartCMarkerView extends MarkerView {

    private TextView signContent;
    private ReportClickListener reportListener;
    private IAxisValueFormatter formatter;
    private List<NewReportDetailsItemBean> reportItems;
    private HashMap<String,Integer>indexMap;

    /**
     * The formatter should match the x axis, so the keys it produces are the ones stored in the
     * map given to setListData.
     */
    public ClassisChartCMarkerView(Context context, int layoutResource,IAxisValueFormatter formatter) {
        super(context, layoutResource);
        signContent= (TextView) findViewById(R.id.sign_content);
        this.formatter = formatter;
    }

    public void setReportConClick(ReportClickListener listener){
        reportListener=listener;
    }

    /**
     * the list of report items
     * @param listItems report items
     * @param keysMaps axis label to item index
     */
    public void setListData(List<NewReportDetailsItemBean> listItems,HashMap<String,Integer>keysMaps ){
        // Both are kept by reference, and the map's values index into listItems; until this is
        // called, refreshContent shows an empty caption and fires nothing.
        reportItems=listItems;
        indexMap= keysMaps;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String text="";
        // The entry x is rounded first, so 2.6 is formatted as position 3.
        String key=formatter.getFormattedValue(Math.round(e.getX()),null);
        LogUtils.info("key","key="+key);
        // An empty label or an unset map skips the lookup and leaves the caption empty.
        if(indexMap!=null&&!TextUtils.isEmpty(key)){
            Integer index= indexMap.get(key);
            if(index!=null){
                // Guards the list read: with 3 items, index 1 shows that item's title, while index
                // 5 leaves the caption empty. A null title also gives an empty caption.
                if(index<reportItems.size()){
                    NewReportDetailsItemBean reportItem = reportItems.get(index);
                    text = TextUtils.isEmpty(reportItem.getTitle()) ? "" : reportItem.getTitle();
                }
                // The listener gets the index whenever the map has the key, even when the index is
                // past the end of the list and no title was shown.
                reportListener.onReportItemClick(index);
            }
        }
        // Set before super.refreshContent so the marker is measured with the new caption.
        signContent.setText(text);
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Puts the marker 60 pixels right of the point and centers it vertically: a height of 80
        // gives (60, -40).
        return new MPPointF(60f, -(getHeight() /2));

    }

}
