/*
 * Lists past test entries, with each row showing a team name and a creation time from
 * MyTestHistoryListBean in a caller-supplied layout. getView inflates a row and caches its views
 * in a ViewHolder only when no recycled view is given. On every call it then hides the divider
 * under the last row and fills both texts.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.MyTestHistoryListBean;
import com.melsator.furturemap_2.widget.PingFangTextView;

import java.util.List;

public class TestHistoryAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private int layoutRes;
    private List<MyTestHistoryListBean> histories;


    static final class ViewHolder {
        PingFangTextView title;
        PingFangTextView time;
        View lineView;
    }

    public TestHistoryAdapter(Context context, int layoutRes, List<MyTestHistoryListBean> histories) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.histories = histories;
    }

    @Override
    public int getCount() {
        return histories.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder();
            holder.title = (PingFangTextView) convertView.findViewById(R.id.title_tv);
            holder.time = (PingFangTextView) convertView.findViewById(R.id.show_time_tv);
            holder.lineView = convertView.findViewById(R.id.line_view);
            // The divider's 0.2 alpha is applied once per inflated row and stays with the row
            // through reuse.
            holder.lineView.setAlpha(0.2f);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        // With 3 entries, only position 2 hides its divider. The else branch restores the divider
        // on a recycled view that was last before.
        if (position == histories.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else holder.lineView.setVisibility(View.VISIBLE);

        MyTestHistoryListBean bean = histories.get(position);
        // Null and empty fields both become empty strings, since TextUtils.isEmpty covers both
        // cases.
        String titleText = TextUtils.isEmpty(bean.getTeam_name())?"":bean.getTeam_name();
        String timeText = TextUtils.isEmpty(bean.getCreated_at())?"":bean.getCreated_at();
        holder.time.setText(timeText);
        holder.title.setText(titleText);

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }
}
