/*
 * Lists ReportABean entries in a RecyclerView, showing each one's title, content, amount with unit
 * and analysis text. Tapping a row's details view opens an MbaDialog with that report's introduce
 * text. The dialog is sized by DialogUtils.applyMediumSize after it is shown, and its confirm
 * callback dismisses it through the shared dialog field. Every holder is inflated from
 * reporta_item, whatever the view type.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.ReportABean;
import com.melsator.furturemap_2.util.DialogUtils;
import com.melsator.furturemap_2.widget.GotNo3DTextView;
import com.melsator.furturemap_2.widget.MbaDialog;

import java.util.List;

public class ReportAAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ReportABean> reports;
    private boolean bound = false;
    private View view;
    private MbaDialog dialog;
    private boolean flagA = false;
    /**
     * Position of the row whose details dialog was opened most recently.
     */
    private int clickedPosition;

    public ReportAAdapter(Context context, List<ReportABean> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReportHolder(parent, viewType);
    }

    public ReportAViewHolder createReportHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent. The view field is overwritten by each holder creation, so it
        // refers to the latest one.
        view = View.inflate(context, R.layout.reporta_item, null);
        ReportAViewHolder holder = new ReportAViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ReportAViewHolder) holder, position);
    }

    public void bindHolder(ReportAViewHolder holder, final int position) {
        ReportABean data = reports.get(position);
        holder.title.setText(data.getReportATitle());
        holder.content.setText(data.getReportAContent());
        // A null or empty analysis becomes an empty string before it is shown.
        String analysis = TextUtils.isEmpty(data.getAnalysis()) ? "" : data.getAnalysis();
        // Money is set only when the unit is present and not the literal text "null". Otherwise
        // the money is cleared so a recycled holder does not keep an earlier row's amount.
        if (data.getUnit() != null && !data.getUnit().equals("null")) {
            holder.money.setText(data.getReportmoney() + data.getUnit());
        } else {
            holder.money.setText("");
        }
        holder.analysis.setText(analysis);
        // Set to true after the first bind and never reset.
        bound = true;
        final String introduce = data.getReportintroduce();
        // The listener is replaced on every bind, so it captures this row's position and introduce
        // text rather than those of a row the holder showed earlier.
        holder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new MbaDialog(context, R.style.dialog, new MbaDialog.MbaCallback() {
                    @Override
                    public void onConfirm() {
                        // The dialog field was assigned to this dialog when it was created during
                        // the same click, so this call dismisses the dialog that is showing.
                        dialog.dismiss();
                    }
                }, introduce);
                dialog.show();
                // Sizing is applied after show() has been called on the dialog.
                DialogUtils.applyMediumSize(dialog, context);
                clickedPosition = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public class ReportAViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView details;
        TextView content;
        GotNo3DTextView money;
        TextView analysis;

        public ReportAViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.report_title);
            details = (TextView) itemView.findViewById(R.id.report_details);
            content = (TextView) itemView.findViewById(R.id.report_content);
            money = (GotNo3DTextView) itemView.findViewById(R.id.report_manny);
            analysis = (TextView) itemView.findViewById(R.id.show_analysis_tv);
        }
    }
}
