/*
 * Shows one summary row per NewReportDetailsItemBean: a title, two percentage values in
 * GotNo3DTextView fields, and a details view that opens the item's content. Rows are reused
 * through ViewHolder, and the row position travels in the details view's tag. onClick turns that
 * tag back into an index into the constructor's list and passes that item's content text to
 * OnDetailsClickListener.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.NewReportDetailsItemBean;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.widget.GotNo3DTextView;

import java.util.List;

public class ReportSummaryAdapter extends BaseAdapter implements View.OnClickListener {

    private int mLayoutId;
    private Context mContext;
    private List<NewReportDetailsItemBean> mItems;

    public interface OnDetailsClickListener {
        void onDetailsClick(String details);
    }

    private OnDetailsClickListener mOnDetailsClickListener;

    public void setOnDetailsClickListener(OnDetailsClickListener listener) {
        this.mOnDetailsClickListener = listener;
    }

    public ReportSummaryAdapter(Context context, List<NewReportDetailsItemBean> items, int layoutId) {
        mContext = context;
        mItems = items;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0; binding and clicks index mItems
     * directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder v;

        if (convertView == null) {

            // Child lookups and the click listener registration happen once per inflated row;
            // reused rows get them back from the row tag.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);

            v = new ViewHolder();

            v.titleView = (TextView) convertView.findViewById(R.id.reportb_title);
            v.percentageView = (GotNo3DTextView) convertView.findViewById(R.id.reportb_percentage);
            v.percentagesView = (GotNo3DTextView) convertView.findViewById(R.id.reportb_percentages);

            v.detailsView = (TextView) convertView.findViewById(R.id.report_details);
            v.detailsView.setOnClickListener(this);

            convertView.setTag(v);

        } else {
            v = (ViewHolder) convertView.getTag();
        }

        // Refreshed on each bind so that a recycled row reports the position it currently shows.
        v.detailsView.setTag(position);

        NewReportDetailsItemBean bean = mItems.get(position);

        String title = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();
        String content = TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent();
        String name = TextUtils.isEmpty(bean.getName()) ? "" : bean.getName();
        // value1 and value2 are shown as given, with only null or empty mapped to an empty string;
        // no unit or percent sign is added here.
        String value1 = TextUtils.isEmpty(bean.getValue1()) ? "" : bean.getValue1();
        String value2 = TextUtils.isEmpty(bean.getValue2()) ? "" : bean.getValue2();
        String analysis = TextUtils.isEmpty(bean.getAnalysis()) ? "" : bean.getAnalysis().trim();

        // 标题
        v.titleView.setText(title);

        // 百分比
        v.percentageView.setText(value1);

        // 百分比
        v.percentagesView.setText(value2);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.report_details: // 详情按钮

                // Taps rejected by AppUtils.isClickAllowed return before any lookup.
                if (!AppUtils.isClickAllowed()) return;

                // The tag read and the item lookup happen only when a listener is set, so with
                // none registered a click touches neither the tag nor mItems.
                if (mOnDetailsClickListener != null) {

                    int position = (int) v.getTag();
                    NewReportDetailsItemBean bean = mItems.get(position);
                    String content = TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent();
                    mOnDetailsClickListener.onDetailsClick(content);
                }
                break;
        }
    }

    static final class ViewHolder {
        TextView titleView; // 标题
        GotNo3DTextView percentageView; // 百分比
        GotNo3DTextView percentagesView; // 百分比
        TextView detailsView; // 详情
    }
}
