/*
 * Chart marker for chart C. When a point is highlighted, it turns the point's x value into an axis
 * label, looks that label up in indexMap to get a position in listData, shows that item's title in
 * the marker, and reports the position to the ReportClickListener. setListData and
 * setReportConClick must both be called before any highlight, because the lookup needs the list
 * and the callback.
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

/***
 * 表格C 自定义MarkerView
 **/
public class NewChartCMarkerView extends MarkerView {

    /**
     * Field initialisers run after the MarkerView constructor has inflated layoutResource, so that
     * layout must contain sign_content.
     */
    private TextView contentView = (TextView) findViewById(R.id.sign_content);
    private IAxisValueFormatter formatter;
    private List<NewReportDetailsItemBean> listData;
    private HashMap<String, Integer> indexMap;
    private ReportClickListener reportListener;

    public NewChartCMarkerView(Context context, int layoutResource, IAxisValueFormatter formatter) {
        super(context, layoutResource);
        this.formatter = formatter;
    }

    public void setReportConClick(ReportClickListener reportListener) {
        this.reportListener = reportListener;
    }


    public void setListData(List<NewReportDetailsItemBean> listData, HashMap<String, Integer> indexMap) {
        this.listData = listData;
        this.indexMap = indexMap;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // 按横轴标签找到对应条目，显示其标题并回调其位置
        String key = formatter.getFormattedValue(Math.round(e.getX()), null);
        String str = "";
        if (indexMap != null) {
            // A label missing from indexMap yields null, and unboxing it to int throws. An index
            // beyond listData leaves the text empty, but the listener is still called with that
            // index.
            int index = indexMap.get(key);
            if (index < listData.size()) {
                NewReportDetailsItemBean itemX = listData.get(index);
                str = TextUtils.isEmpty(itemX.getTitle()) ? "" :
                        itemX.getTitle();
            }
            LogUtils.log("key", "key=" + key);
            reportListener.onReportItemClick(index);
        }
        contentView.setText(str);
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Places the marker 60 px right of the point, vertically centred on it.
        return new MPPointF(60, -(getHeight() / 2));
    }
}
