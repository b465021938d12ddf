/*
 * Dialog click handler that opens screens on a PlayerReportsFragment, which is reached by casting
 * its ActionClickListener's owner. Action 0 looks up the current account's report for the viewed
 * event and opens a note for it, or falls back to the event report screen when none is found. Any
 * other action opens that report screen directly. The pressed button index is ignored.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.DialogInterface;

import app.util.LogUtil;

import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.report.ScoutingReport;

import java.util.ArrayList;

public final class ReportActionListener implements DialogInterface.OnClickListener{
    /**
     * 0 selects the note-for-own-report path; every other value opens the event report.
     */
    public final int action;
    public final ActionClickListener clickListener;

    public ReportActionListener(ActionClickListener clickListener, int action) {
        this.action = action;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                PlayerReportsFragment fragment = (PlayerReportsFragment) this.clickListener.owner;
                ArrayList reports = fragment.adapter.reports;
                String reportId = null;
                for (Object item : reports) {
                    ScoutingReport report = (ScoutingReport) item;
                    // The first report whose entityId equals the viewed event id and which belongs
                    // to the fragment's account wins.
                    if (fragment.viewModel.eventId.equals(report.entityId) && report.isMine(fragment.account)) {
                        reportId = report.reportId;
                        break;
                    }
                }
                if (reportId == null) {
                    // No own report was found, so the code logs a warning and opens the report
                    // screen for the event, as the default branch does.
                    LogUtil.logWarning("unexpected: reportId not found although expected to find one for eventId " + fragment.viewModel.eventId, ActionClickListener.class);
                    Player player = fragment.player;
                    fragment.showPlayerReport(player, fragment.viewModel.eventId, fragment.viewModel.eventType);
                } else {
                    fragment.showPlayerNote(fragment.player, reportId);
                }
                break;
            }
            default: {
                PlayerReportsFragment fragment = (PlayerReportsFragment) this.clickListener.owner;
                fragment.showPlayerReport(
                        fragment.player, fragment.viewModel.eventId, fragment.viewModel.eventType);
            }
            break;
        }
    }
}
