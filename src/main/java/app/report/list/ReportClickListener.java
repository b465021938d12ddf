/*
 * Handles taps on a report row using the holder's adapter and the report it was built with. Action
 * 0 opens the adapter's player, as a note for an editable report when the header is enabled and as
 * a dialog otherwise. Any other action starts a backend login that goes to the report attachment's
 * navigation path.
 */
package app.report.list;

import android.view.View;

import app.adapter.ItemViewHolder;
import app.account.BackendClient;

import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.report.ScoutingReport;

public final class ReportClickListener implements View.OnClickListener {
    public final ItemViewHolder holder;
    public final ScoutingReport report;
    public final int action;

    public ReportClickListener(ItemViewHolder holder, ScoutingReport report, int param) {
        this.action = param;
        this.holder = holder;
        this.report = report;
    }

    @Override
    public final void onClick(View v) {
        ScoutingReport sr = this.report;
        ItemViewHolder ivh = this.holder;
        switch (this.action) {
            case 0:
                ReportListAdapter adapter = (ReportListAdapter) ivh.adapter;
                ListenerForwardingFragment fragment = adapter.fragment;
                // Without a fragment there is nothing to show, so the tap is ignored.
                if (fragment == null) return;
                Player player = adapter.player;
                // A tap also does nothing when the adapter has no player.
                if (player != null) {
                    if (sr.editable && adapter.headerEnabled) {
                        fragment.showPlayerNote(player, sr.reportId);
                    } else {
                        fragment.showPlayerDialog(player, sr.reportId);
                    }
                }
                return;
            default:
                // This branch expects the report to carry attachment info, since its navigation
                // path is read without a null check.
                BackendClient.startLogin(((ReportListAdapter) ivh.adapter).dataSource, ((ReportListAdapter) ivh.adapter).activity, sr.attachmentInfo.getWebShellNavigationPath());
                return;
        }
    }
}
