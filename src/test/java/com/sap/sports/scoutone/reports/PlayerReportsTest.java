package com.sap.sports.scoutone.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sap.sports.scoutone.application.EditReportActivity;
import com.sap.sports.scoutone.application.fragment.PlayerReportsFragment;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.report.ScoutingReport;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import server.ReportsRoutes;

/** P5: a player's reports tab with its date range. */
public class PlayerReportsTest extends ReportsBase {
    static List<String> ids(List<ScoutingReport> reports) {
        List<String> ids = new ArrayList<>();
        for (ScoutingReport report : reports) {
            ids.add(report.reportId);
        }
        return ids;
    }

    @Test
    public void reportsNewestFirstNarrowedByTheDateRangeAndAddOne() throws Exception {
        serverReports().add(ReportsRoutes.report("REP-3", "p1", "P1", 2, 2, false, "[]", ReportsRoutes.daysAgo(30)));
        PlayerReportsFragment reports = (PlayerReportsFragment) openPlayer("Max Mustermann").childFragments[0];
        assertEquals(List.of("REP-1", "REP-3"), ids(reports.adapter.reports));
        screenshot(home, "reports-player");

        // The range starts at the newer report: the older one leaves the list.
        reports.seekBar.setSelectedMinValue(reports.adapter.reports.get(0).eventDate);
        reports.seekBar.notifyRangeChanged();
        assertEquals(List.of("REP-1"), ids(reports.adapter.reports));

        home.secondaryFab.performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(EditReportActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("p1", ((Player) add.getSerializableExtra("player")).personId);
    }
}
