/*
 * Row click handler that MatchReportViewHolder.bind creates for a report that has an id. Action 0
 * calls showEntry and any other value calls showDetail on the holder's MatchReportFragment2 host,
 * each time with the host's event entity type, event id and the report id captured at bind.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import com.sap.sports.scoutone.matchreport.MatchReport;

public final class ReportClickListener implements View.OnClickListener {

    /**
     * Chosen in bind: 0 when the report is editable and a rating system exists, otherwise 1.
     */
    public final int action;
    public final MatchReportViewHolder holder;
    public final MatchReport report;

    public ReportClickListener(MatchReportViewHolder holder, MatchReport report, int action) {
        this.action = action;
        this.holder = holder;
        this.report = report;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                MatchReportFragment2 owner = (MatchReportFragment2) holder.adapter.host;
                owner.showEntry(owner.eventInfo.entityType, owner.eventInfo.eventId, report.matchReportId);
                break;
            }
            default: {
                MatchReportFragment2 owner = (MatchReportFragment2) holder.adapter.host;
                owner.showDetail(owner.eventInfo.entityType, owner.eventInfo.eventId, report.matchReportId);
            }
            break;
        }
    }
}
