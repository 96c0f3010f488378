/*
 * Binds a list of strings to RecyclerView rows from report_list_item, each row showing its string
 * as the name. onCreateViewHolder and onBindViewHolder delegate to the public createHolder and
 * bindHolder. A tap on a row's clickable area reports the bound position to the
 * OnItemClickListener set through setOnItemClickListener.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;

import java.util.List;

public class ReportListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> items;
    /**
     * Holds the most recently inflated row; each createHolder call overwrites it.
     */
    private View itemView;

    private OnItemClickListener listener;

    public ReportListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReportListHolder holder = createHolder(parent,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns only ReportListHolder instances from
        // createHolder.
        ReportListHolder myHolder = (ReportListHolder) holder;
        bindHolder(myHolder,position);
    }

    public ReportListHolder createHolder(ViewGroup parent, int viewType){
        itemView = View.inflate(context, R.layout.report_list_item,null);
        return new ReportListHolder(itemView);
    }

    public void bindHolder(ReportListHolder holder, final int position){
        String name = items.get(position);
        holder.nameText.setText(name);
        // Each bind sets a new listener that replaces the one from the row's previous position and
        // captures the position passed to this call. When no listener is registered, taps are
        // ignored.
        holder.relClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick2(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ReportListHolder extends RecyclerView.ViewHolder{

        TextView nameText;
        RelativeLayout relClick;

        public ReportListHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.report_list_name);
            relClick = (RelativeLayout) itemView.findViewById(R.id.list_item_relclick);
        }
    }

    public interface OnItemClickListener {
        /**
         * The callback receives only the position, so the caller looks up the item itself.
         */
        void onItemClick2(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
