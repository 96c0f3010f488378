/*
 * Shows report detail rows in a list and replaces missing fields with defaults before display.
 * Empty unit and company fields fall back to string resources, and other empty fields become empty
 * strings. Each row shows its title, its showToast text, the value with its unit, a company label
 * and an optional analysis with an arrow. Tapping the details view passes the item's separate
 * content text to a DetailClickListener, and only when AppUtils.isClickAllowed passes. The
 * position reaches onClick through the details view's tag.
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

public class ReportDetailsAdapter extends BaseAdapter implements View.OnClickListener{
    private Context context;
    private List<NewReportDetailsItemBean> items;
    private int layoutRes;
    /**
     * May be null, and onClick skips the callback in that case.
     */
    private DetailClickListener listener;

    public void setListener(DetailClickListener listener) {
        this.listener = listener;
    }

    public ReportDetailsAdapter(Context context, List<NewReportDetailsItemBean> items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, and getItemId always returns 0, so callers use their own list to find
        // items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(layoutRes,null);
            holder = new DetailViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.report_title);
            holder.content = (TextView) convertView.findViewById(R.id.report_content);
            holder.money = (GotNo3DTextView)convertView.findViewById(R.id.report_manny);
            holder.analysis = (TextView)convertView.findViewById(R.id.show_analysis_tv);
            holder.arrow = (ImageView)convertView.findViewById(R.id.top_arrow_iv);
            holder.details = (TextView) convertView.findViewById(R.id.report_details);
            holder.company = (GotNo3DTextView)convertView.findViewById(R.id.show_my_company);
            // The adapter is the one listener for every details view, and onClick tells rows apart
            // by their position tag.
            holder.details.setOnClickListener(this);
            convertView.setTag(holder);
        }else {
            holder = (DetailViewHolder)convertView.getTag();
        }
        // Reset on every bind, because a reused convertView may still carry another row's
        // position.
        holder.details.setTag(position);
        NewReportDetailsItemBean itemBean = items.get(position);
        String title = TextUtils.isEmpty(itemBean.getTitle())? "" : itemBean.getTitle();
        String content = TextUtils.isEmpty(itemBean.getShowToast())? "" :itemBean.getShowToast();
        String name = TextUtils.isEmpty(itemBean.getName())? "" :itemBean.getName();
        String value = TextUtils.isEmpty(itemBean.getValue())? "" :itemBean.getValue();
        // An empty unit falls back to the yi_yuan string, so a value of "12" with no unit shows
        // "12", a space, then that string.
        String unit = TextUtils.isEmpty(itemBean.getUnit())? context.getString(R.string.yi_yuan) : itemBean.getUnit();
        // Trimmed only when non-empty. An analysis made only of spaces therefore trims to "", and
        // the section is hidden.
        String analysis = TextUtils.isEmpty(itemBean.getAnalysis())? "" : itemBean.getAnalysis().trim();
        String company = TextUtils.isEmpty(itemBean.getShort_desc())? context.getString(R.string.my_company) : itemBean.getShort_desc();
        holder.title.setText(title);
        holder.content.setText(content);
        holder.money.setText(value +" "+ unit);
        holder.company.setText(company);
        // Both visibilities are set in each branch, so a reused row never keeps another row's
        // analysis state.
        if(TextUtils.isEmpty(analysis)){
            holder.arrow.setVisibility(View.GONE);
            holder.analysis.setVisibility(View.GONE);
        }else {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.analysis.setVisibility(View.VISIBLE);
            holder.analysis.setText(analysis);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.report_details:
                if(AppUtils.isClickAllowed()){
                    // The Integer tag set in getView is unboxed into the row position.
                    int position = (int)v.getTag();
                    NewReportDetailsItemBean itemBean = items.get(position);
                    // Sends the item's content field, not the showToast text that the row
                    // displays, and turns null or empty content into "".
                    String content = TextUtils.isEmpty(itemBean.getContent())? "" :itemBean.getContent();
                    if(listener != null){
                        listener.onContentClick(content);
                    }
                }
                break;
        }
    }

    static final class DetailViewHolder{
        TextView title;
        TextView content;
        GotNo3DTextView money;
        TextView analysis;
        ImageView arrow;
        TextView details;
        GotNo3DTextView company;
    }

    public interface DetailClickListener{
        /**
         * Receives the content text of the row whose details view was tapped, never null.
         */
        public void onContentClick(String content);
    }
}
