package com.sap.sports.scoutone.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.DisplayReportActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import server.StandInServer;

/** P1: the reports tab. */
public class ReportListTest extends ReportsBase {
    @Test
    public void reportsTabListsFiltersAndOpensAReport() throws Exception {
        openReportList();
        text("Max Mustermann").exists();
        text("Erik Example").exists();
        text("Speed").exists(); // a card shows its report's tags
        // The list asks for the reports of the last 14 days and the next 7.
        StandInServer.Call load = server.calls("GET", ".*/scoutingReports").get(0);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        assertEquals(day.format(new Date(System.currentTimeMillis() - 14 * 86400000L)), load.query.get("startDate"));
        assertEquals(day.format(new Date(System.currentTimeMillis() + 7 * 86400000L)), load.query.get("endDate"));
        screenshot(home, "reports-list");

        // The filter menu opens the filter screen: extraordinary reports tagged Speed only.
        shadowOf(home).clickMenuItem(R.id.menu_notes);
        compose.waitForIdle();
        tag("extraordinarySwitch").click();
        // The loaded reports' tags are filter chips too.
        androidx.compose.ui.test.ActionsKt.performScrollTo(text("Speed").node);
        text("Speed").click();
        text("View reports (1)").click();
        text("Erik Example").gone();

        text("Sam Scout").click();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DisplayReportActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("REP-1", open.getStringExtra("reportId"));
    }
}
