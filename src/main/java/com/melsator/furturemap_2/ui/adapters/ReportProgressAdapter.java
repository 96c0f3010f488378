/*
 * Shows ReportViewBean cards in a RecyclerView, each inflated from report_item with a background,
 * a title and a round progress bar. onCreateViewHolder and onBindViewHolder delegate to
 * createHolder and bindHolder. A tap on a card's background passes the bound position to the
 * OnItemClickListener set through setOnItemClickListener. It renders the same card layout and bean
 * fields as the children in ReportExpandableAdapter, but as a flat list.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.ReportViewBean;
import com.melsator.furturemap_2.widget.RoundProgressBar;

import java.util.List;

public class ReportProgressAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ReportViewBean> reports;
    /**
     * Every createHolder call overwrites this, so it refers to the last row inflated.
     */
    private View itemView;

    private OnItemClickListener listener;

    public ReportProgressAdapter(Context context, List<ReportViewBean> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReportProgressHolder holder = createHolder(parent,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ReportProgressHolder myHolder = (ReportProgressHolder) holder;
        bindHolder(myHolder,position);
    }

    public ReportProgressHolder createHolder(ViewGroup parent, int viewType){
        itemView = View.inflate(context, R.layout.report_item,null);
        return new ReportProgressHolder(itemView);
    }

    public void bindHolder(ReportProgressHolder holder, final int position){
        ReportViewBean report = reports.get(position);
        holder.background.setBackgroundResource(report.getBg_id());
        holder.myName.setText(report.getTitle_id());
        holder.progressBar.setProgress(report.getProgress_id());
        // Rebinding replaces the previous listener, so a recycled card reports its new position.
        // With no listener set, taps are ignored.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero cards.
        return reports.size();
    }

    /**
     * Looks up the three views once when the holder is made, so bindHolder only sets values.
     */
    public class ReportProgressHolder extends RecyclerView.ViewHolder{

        RoundProgressBar progressBar;
        RelativeLayout background;
        TextView myName;

        public ReportProgressHolder(View itemView) {
            super(itemView);

            background = (RelativeLayout) itemView.findViewById(R.id.report_bg);
            myName = (TextView) itemView.findViewById(R.id.report_my_name);
            progressBar = (RoundProgressBar) itemView.findViewById(R.id.report_pregross);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
