/*
 * Receives the position of a clicked report item.
 */
package com.melsator.furturemap_2.contract;

public interface ReportClickListener {
    void onReportItemClick(int position);
}
