/*
 * Shows a list of industry names, one per row of the industry_item layout, and reports which
 * position was tapped to an OnItemClickListener. Rows are recycled through a ViewHolder stored in
 * the row tag. The click listener is attached to the row's text on every bind.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsator.furturemap_2.R;

import java.util.List;

public class IndustryAdapter extends BaseAdapter {
    /**
     * getItem and getItemId expose this list directly, with the position used as the item id.
     */
    private List<String> industries;
    private OnItemClickListener listener;
    private Context context;

    public IndustryAdapter(Context context,List<String> industries) {
        this.context = context;
        this.industries = industries;
    }

    @Override
    public int getCount() {
        return industries.size();
    }

    @Override
    public Object getItem(int position) {
        return industries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.industry_item,null);
            holder.textView = (TextView) convertView.findViewById(R.id.txt_industry);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(industries.get(position));
        // A new listener is attached on every bind so that it captures the row's current final
        // position; reusing the one from inflation would report the recycled row's old position.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are reported only after setListener has been called with a listener; until
                // then they are ignored.
                if (listener != null){
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
    class ViewHolder{
        TextView textView;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
