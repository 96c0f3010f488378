/*
 * Lists ReportBBean entries in a RecyclerView. Each row shows a title, a unicorn text, a company
 * and two percentage texts, and these strings are set straight from the bean. Tapping the details
 * view opens an MbaDialog with the report's introduce text, sized by DialogUtils.applyMediumSize
 * after show(). The shared dialog field lets the confirm callback dismiss the dialog. Every holder
 * comes from reportb_item.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.ReportBBean;
import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.widget.GotNo3DTextView;
import com.melsator.furturemap_2.widget.MbaDialog;

import java.util.List;

public class ReportBAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ReportBBean> reports;
    private boolean bound = false;
    private View view;
    private MbaDialog dialog;
    private boolean flagA = false;
    /**
     * Position of the row whose details dialog was opened most recently.
     */
    private int clickedPosition;

    public ReportBAdapter(Context context, List<ReportBBean> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReportHolder(parent, viewType);
    }

    public ReportBViewHolder createReportHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent. The view field keeps only the most recently created row.
        view = View.inflate(context, R.layout.reportb_item, null);
        ReportBViewHolder holder = new ReportBViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ReportBViewHolder) holder, position);
    }

    public void bindHolder(ReportBViewHolder holder, final int position) {
        ReportBBean data = reports.get(position);
        holder.title.setText(data.getReportBTitle());
        holder.unicorn.setText(data.getReportBunicorn());
        holder.company.setText(data.getReportBCompany());
        // Both percentages are shown exactly as the bean stores them, with no formatting added
        // here.
        holder.percentage.setText(data.getReportpercentage());
        holder.percentageTwo.setText(data.getReportpercentagetwo());
        // Set to true after the first bind and never reset.
        bound = true;
        final String introduce = data.getReportintroduce();
        // Rebound on each bind, so a reused holder opens the dialog for the row it now shows.
        holder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new MbaDialog(context, R.style.dialog, new MbaDialog.MbaCallback() {
                    @Override
                    public void onConfirm() {
                        // The dialog field holds the instance created in this click, so this call
                        // closes that one.
                        dialog.dismiss();
                    }
                }, introduce);
                dialog.show();
                DialogUtils.applyMediumSize(dialog, context);
                // Recorded after the dialog has been opened and sized.
                clickedPosition = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public class ReportBViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView details;
        TextView company;
        GotNo3DTextView percentage;
        TextView unicorn;
        GotNo3DTextView percentageTwo;

        public ReportBViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.reportb_title);
            details = (TextView) itemView.findViewById(R.id.report_details);
            company = (TextView) itemView.findViewById(R.id.reportb_company);
            percentage = (GotNo3DTextView) itemView.findViewById(R.id.reportb_percentage);
            unicorn = (TextView) itemView.findViewById(R.id.reportb_unicorn);
            percentageTwo = (GotNo3DTextView) itemView.findViewById(R.id.reportb_percentages);
        }
    }
}
