/*
 * Lists reports the user started, with each row showing an invite code, a team name and a creation
 * time. A right-hand action area appears only when the code is valid. The adapter is the click
 * listener for every action area: getView stores the row position in that area's tag, and onClick
 * reads it back, looks up the bean and passes it to the OnItemClickListener set through
 * setOnItemClickListener. If no listener is registered, taps on the area do nothing.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.MyStartTestReportBean;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

public class MyStartTestReportAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private int layoutRes;
    private List<MyStartTestReportBean> reports;

    /**
     * This is null until set and is checked before each callback.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static final class ViewHolder{
        PingFangTextView code;
        PingFangTextView title;
        PingFangTextView time;
        LinearLayout rightLayout;
        View lineView;

    }

    public MyStartTestReportAdapter(Context context, int layoutRes, List<MyStartTestReportBean> reports) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder();
            holder.code = (PingFangTextView) convertView.findViewById(R.id.code_tv);
            holder.title = (PingFangTextView) convertView.findViewById(R.id.title_tv);
            holder.time = (PingFangTextView) convertView.findViewById(R.id.time_tv);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.show_right_linear);
            holder.lineView = convertView.findViewById(R.id.line_view);
            holder.lineView.setAlpha(0.2f);
            // The listener is attached once per inflated row. Binding only refreshes the tag,
            // which keeps taps on a recycled row pointing at its current position.
            holder.rightLayout.setOnClickListener(this);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        holder.rightLayout.setTag(position);

        // The last row hides its divider. Other rows must be reset to visible since they may be
        // recycled from a former last row.
        if (position == reports.size()-1){
            holder.lineView.setVisibility(View.GONE);
        }else holder.lineView.setVisibility(View.VISIBLE);

        holder.rightLayout.setTag(position);

        MyStartTestReportBean report = reports.get(position);
        String codeStr = TextUtils.isEmpty(report.getInvite_code())?"":report.getInvite_code();
        String titleStr = TextUtils.isEmpty(report.getTeam_name())?"":report.getTeam_name();
        String timeStr = TextUtils.isEmpty(report.getCreated_at())?"":report.getCreated_at();
        String reportLookStr = TextUtils.isEmpty(report.getIs_code_valid())?"":report.getIs_code_valid();

        // "1" shows the right layout and "0" hides it. Any other value, including an empty one,
        // hides it as well.
        if ("1".equals(reportLookStr)){
            holder.rightLayout.setVisibility(View.VISIBLE);
        }else {
            holder.rightLayout.setVisibility(View.GONE);
        }

        holder.code.setText(codeStr);
        holder.title.setText(titleStr);
        holder.time.setText(timeStr);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the action area's id is handled; any other view routed here is ignored.
        switch (v.getId()) {
            case R.id.show_right_linear:
                // The tag holds the Integer set in getView and is unboxed here, so a tag of 3
                // fetches reports.get(3).
                int pos = (int) v.getTag();
                MyStartTestReportBean report = reports.get(pos);
                if (listener != null){
                    listener.onItemClick(report);
                }
                break;
        }
    }

    /**
     * The callback receives the whole bean for the tapped row rather than its position.
     */
    public interface OnItemClickListener{
        void onItemClick(MyStartTestReportBean report);
    }

}
