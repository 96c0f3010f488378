/*
 * A chart marker that handles a highlighted point. It turns the point's x value into an axis
 * label, maps that label to a row index, shows that row's name, and tells a ReportClickListener
 * which row was selected. The x-axis formatter comes from the constructor. The list and the
 * label-to-index map come from setListData, and the listener from setReportConClick. Both must be
 * set before a highlight whose label is in the map.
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
import com.melsator.furturemap_2.model.bean.TeamLSSPart2LineUpBean;
import com.melsator.furturemap_2.util.LogUtils;

import java.util.HashMap;
import java.util.List;

public class TeamChartCMarkerView extends MarkerView {
    private TextView nameView;
    private IAxisValueFormatter xAxisFormatter;
    private ReportClickListener reportClickListener;
    private List<TeamLSSPart2LineUpBean> dataList;
    private HashMap<String, Integer> indexMap;

    public void setReportConClick(ReportClickListener reportClickListener) {
        this.reportClickListener = reportClickListener;
    }

    public void setListData(List<TeamLSSPart2LineUpBean> dataList, HashMap<String, Integer> indexMap) {
        this.dataList = dataList;
        this.indexMap = indexMap;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String value = "";
        int index0;
        // x is rounded first, so 2.6 looks up the label for position 3. The axis argument is
        // passed as null.
        String val = xAxisFormatter.getFormattedValue(Math.round(e.getX()), null);
        LogUtils.log("key", "key=" + val);
        if (indexMap == null || TextUtils.isEmpty(val)) {
        } else {
            Integer index = indexMap.get(val);
            LogUtils.log("key", "index=" + index);
            if (index != null) {
                index0 = index;
                // An index past the end of the list leaves the text empty, but the listener below
                // is still notified.
                if (index0 < dataList.size()) {
                    TeamLSSPart2LineUpBean dataBean = dataList.get(index0);
                    value = TextUtils.isEmpty(dataBean.getName()) ? "" : dataBean.getName();
                }
                reportClickListener.onReportItemClick(index);
            }
        }
        nameView.setText(value);
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Places the marker 60 px to the right of the point, vertically centred on it.
        return new MPPointF(60, -(this.getHeight() / 2));
    }

    public TeamChartCMarkerView(Context context, int layoutResource, IAxisValueFormatter xAxisFormatter) {
        super(context, layoutResource);
        this.xAxisFormatter = xAxisFormatter;
        nameView = (TextView) findViewById(R.id.sign_content);
    }
}
