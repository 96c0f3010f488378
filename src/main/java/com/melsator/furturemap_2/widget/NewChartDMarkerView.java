/*
 * Chart marker for chart D. On each highlight it formats the highlight's rounded x into an axis
 * label, maps that label through indexMap to a position in listData, shows the item's title, and
 * passes the position to the ReportClickListener. The list, map and listener come from setListData
 * and setReportConClicks, and they must be set before highlighting.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.contract.ReportClickListener;
import com.melsator.furturemap_2.model.bean.NewReportDetailsItemBean;

import java.util.HashMap;
import java.util.List;

/***
 * 表格D 自定义MarkerView
 **/
public class NewChartDMarkerView extends MarkerView implements View.OnClickListener {

    /**
     * This initialiser runs after super inflates layoutResource, so the constructor body can
     * already attach the click listener to it.
     */
    private TextView contentView = (TextView) findViewById(R.id.sign_content);
    private IAxisValueFormatter formatter;
    private List<NewReportDetailsItemBean> listData;
    private HashMap<String, Integer> indexMap;
    private ReportClickListener reportListener;

    public NewChartDMarkerView(Context context, int layoutResource, IAxisValueFormatter formatter) {
        super(context, layoutResource);
        contentView.setOnClickListener(this);
        this.formatter = formatter;
    }

    public void setReportConClicks(ReportClickListener reportListener) {
        this.reportListener = reportListener;
    }

    @Override
    public void onClick(View v) {
    }

    public void setListData(List<NewReportDetailsItemBean> listData, HashMap<String, Integer> indexMap) {
        this.listData = listData;
        this.indexMap = indexMap;
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally above the point: a 200 × 80 marker gets offset (-100,
        // -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // 按高亮位置的横轴标签找到对应条目，显示其标题并回调其位置
        String key = formatter.getFormattedValue(Math.round(highlight.getX()), null);
        String str = "";
        // An empty label skips the lookup and the callback, leaving blank text. A label absent
        // from the map throws when the null is unboxed. An index past the list end still reaches
        // the listener.
        if (indexMap != null && !TextUtils.isEmpty(key)) {
            int index = indexMap.get(key);
            if (index < listData.size()) {
                NewReportDetailsItemBean itemX = listData.get(index);
                str = TextUtils.isEmpty(itemX.getTitle()) ? "" :
                        itemX.getTitle();
            }
            reportListener.onReportItemClick(index);
        }
        contentView.setText(str);
        super.refreshContent(e, highlight);
    }
}
