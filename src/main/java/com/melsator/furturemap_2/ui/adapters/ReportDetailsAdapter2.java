/*
 * Binds a list of NewReportDetailsItemBean entries to report rows, filling in a title, a popup
 * hint, an amount line and an optional analysis line for each row. getView reuses rows through
 * ViewHolder and stores the row position in the details view's tag. The adapter itself listens for
 * clicks on that view: onClick reads the tag back, looks up the same item and passes its content
 * text to the registered OnDetailsClickListener. The list given to the constructor is kept and
 * read directly, so the count and the rows follow that list.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.NewReportDetailsItemBean;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.widget.GotNo3DTextView;

import java.util.List;

public class ReportDetailsAdapter2 extends BaseAdapter implements View.OnClickListener {

    private int mLayoutId;
    private Context mContext;
    private List<NewReportDetailsItemBean> mItems;

    /**
     * Receives the content text of the row whose details view was tapped; the text is an empty
     * string rather than null when the item has none.
     */
    public interface OnDetailsClickListener {
        void onDetailsClick(String details);
    }

    private OnDetailsClickListener mOnDetailsClickListener;

    /**
     * Can be set at any time, including to null; with no listener, a tap on details does nothing
     * beyond the click throttle check.
     */
    public void setOnDetailsClickListener(OnDetailsClickListener listener) {
        this.mOnDetailsClickListener = listener;
    }

    public ReportDetailsAdapter2(Context context, List<NewReportDetailsItemBean> items, int layoutId) {
        mContext = context;
        mItems = items;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0; rows and clicks read mItems by
     * index instead.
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
            // Only a freshly inflated row looks up its child views and registers this adapter as
            // the details click listener; a recycled row gets both back from the ViewHolder stored
            // in its tag.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            v = new ViewHolder();
            v.titleView = (TextView) convertView.findViewById(R.id.report_title);
            v.contentView = (TextView) convertView.findViewById(R.id.report_content);
            v.mannyView = (GotNo3DTextView) convertView.findViewById(R.id.report_manny);
            v.analysisView = (TextView) convertView.findViewById(R.id.show_analysis_tv);
            v.arrowView = (ImageView) convertView.findViewById(R.id.top_arrow_iv);
            v.detailsView = (TextView) convertView.findViewById(R.id.report_details);
            v.detailsView.setOnClickListener(this);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, not only at inflation, because a recycled row may now show a
        // different position; onClick relies on this tag to find the item.
        v.detailsView.setTag(position);

        NewReportDetailsItemBean bean = mItems.get(position);

        final String title = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();
        final String showToast = TextUtils.isEmpty(bean.getShowToast()) ? "" : bean.getShowToast();
        String name = TextUtils.isEmpty(bean.getName()) ? "" : bean.getName();
        String value = TextUtils.isEmpty(bean.getValue()) ? "" : bean.getValue();
        // A missing unit falls back to the yi_yuan string resource, while the other fields fall
        // back to an empty string, so setText never receives null.
        String unit = TextUtils.isEmpty(bean.getUnit()) ? mContext.getString(R.string.yi_yuan) : bean.getUnit();
        // Trimmed after the empty check, so an analysis made only of spaces becomes empty and
        // hides the arrow and analysis line below.
        String analysis = TextUtils.isEmpty(bean.getAnalysis()) ? "" : bean.getAnalysis().trim();

        // 标题
        v.titleView.setText(title);
        // 弹出框描述，提示
        v.contentView.setText(showToast);

        // 金额
        if ("market_share".equals(name)) {
            // Market share rows show the value followed by the percent unit string; every other
            // name shows the ren_min_bi prefix, the value, a space and the unit. For example,
            // value 12 with no unit gives the prefix, 12, a space and the yi_yuan text.
            v.mannyView.setText(value + mContext.getString(R.string.question_text_unit_percent));
        } else {
            v.mannyView.setText(mContext.getString(R.string.ren_min_bi) + value + " " + unit);
        }

        // 提示文字
        if (TextUtils.isEmpty(analysis)) {
            // 分析语话
            v.arrowView.setVisibility(View.GONE);
            v.analysisView.setVisibility(View.GONE);
        } else {
            v.arrowView.setVisibility(View.VISIBLE);
            v.analysisView.setVisibility(View.VISIBLE);
            v.analysisView.setText(analysis);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_details: // 详情按钮
                if (!AppUtils.isClickAllowed()) return;
                // The tag is the Integer set in getView, unboxed by the cast, and it indexes the
                // current mItems.
                int position = (int) v.getTag();
                NewReportDetailsItemBean bean = mItems.get(position);
                String content = TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent();
                if (mOnDetailsClickListener != null) {
                    mOnDetailsClickListener.onDetailsClick(content);
                }
                break;
        }
    }

    static final class ViewHolder {
        TextView titleView; // 标题
        TextView contentView; // 弹出框内容
        GotNo3DTextView mannyView; // 金额
        TextView analysisView; // 分析语句
        ImageView arrowView; // 箭头
        TextView detailsView; // 详情
    }
}
