/*
 * Lists NewHistoryItemBean entries by their created_at text and passes taps on each row's
 * clickable area to an OnHistoryItemClickListener. getView tags that area with the row position on
 * every bind and registers the adapter as its click listener once per inflated row. onClick reads
 * the position back, checks it against the list size, and hands the item and position to the
 * listener. It also logs each item's openStatus and attached report bean.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.NewHistoryItemBean;
import com.melsator.furturemap_2.model.bean.NewMyReportHistoryBean;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.LogUtils;

import java.util.List;

public class NewHistoryAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Unlike the other fields this one is public, so outside code can read or replace it.
     */
    public Context context;

    private int layoutId;

    private List<NewHistoryItemBean> histories;

    /**
     * The listener can be set or changed at any time; taps arriving while it is null are dropped.
     */
    public void setListener(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    private OnHistoryItemClickListener listener;

    public NewHistoryAdapter(Context context, int layoutId, List<NewHistoryItemBean> histories) {
        this.context = context;
        this.layoutId = layoutId;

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
        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(layoutId,null);
            holder = new ViewHolder();
            holder.clickLayout = (RelativeLayout)convertView.findViewById(R.id.list_item_relclick);
            holder.nameView = (TextView)convertView.findViewById(R.id.report_list_name);
            holder.rootLayout = (LinearLayout)convertView.findViewById(R.id.root_linear);

            // Registered only on new rows; the position tag set below on every bind is what tells
            // taps apart.
            holder.clickLayout.setOnClickListener(this);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Refreshed on each bind so a recycled row reports the position it now shows.
        holder.clickLayout.setTag(position);

        NewHistoryItemBean item = histories.get(position);
        // The row's label is the created_at value, or "" when it is missing.
        String nameString = (TextUtils.isEmpty(item.getCreated_at()))? "":item.getCreated_at();
        holder.nameView.setText(nameString);

        NewMyReportHistoryBean bean = item.newMyReportHistoryBean;

        // Debug output only; the report bean is read but not bound to any view.
        LogUtils.debug("NewHistoryAdapter","newHistoryItemBean.openStatus="+item.openStatus+",newMyReportHistoryBean="+bean+",position"+position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Acts only when AppUtils.isFastClick() returns true; the position tag is read before the
        // id is checked.
        if(AppUtils.isFastClick()){
            int position = (int)v.getTag();

            switch(v.getId()){
                case R.id.list_item_relclick:

                    // The size check covers a tag left over from a bind made before the list
                    // shrank.
                    if(listener != null && position < histories.size()){

                        NewHistoryItemBean item = histories.get(position);
                        listener.onItemClick(item,position);
                    }

                    break;
            }
        }
    }

    static final class ViewHolder{

        RelativeLayout clickLayout;

        TextView nameView;

        LinearLayout rootLayout;
    }

    /**
     * Gets the tapped bean together with its position in the adapter's list.
     */
    public interface OnHistoryItemClickListener{

        void onItemClick(NewHistoryItemBean historyItem,int position);
    }
}
