package com.sap.sports.scoutone.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.DisplayReportActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import server.StandInServer;

/** P1: the reports tab. */
public class ReportListTest extends ReportsBase {
    /** A report's player without a gender: the list loads and its filters are filled. */
    @Test
    public void reportOfAPlayerWithoutAGenderIsListed() throws Exception {
        ((Map<String, JSONObject>) server.data.get("players.persons")).get("p3").remove("gender");
        openReportList();
        text("Erik Example").exists();
    }

    @Test
    @Config(qualifiers = "h1000dp") // a tall screen that shows the cards whole
    public void reportsTabListsFiltersAndOpensAReport() throws Exception {
        // Erik has a picture at the server; his report is of match m1, whose home team has a logo and the away team none.
        ((Map<String, JSONObject>) server.data.get("players.persons")).get("p3").put("pictureId", "picp3");
        serverReports().get(1).put("entityType", "MATCH").put("entityId", "m1").put("match", new JSONObject("{homeTeamId:'t1',"
                + "homeTeamName:'FC Example',homeTeamPictureId:'pt1',awayTeamId:'t2',awayTeamName:'Example Rovers'}"));
        openReportList();
        text("Max Mustermann").exists();
        text("Erik Example").exists();
        text("Speed").exists(); // a card shows its report's tags
        // The list asks for the reports of the last 14 days and the next 7.
        StandInServer.Call load = server.calls("GET", ".*/scoutingReports").get(0);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        assertEquals(day.format(new Date(System.currentTimeMillis() - 14 * 86400000L)), load.query.get("startDate"));
        assertEquals(day.format(new Date(System.currentTimeMillis() + 7 * 86400000L)), load.query.get("endDate"));
        // Erik's card shows his picture and the home team's logo once they have come.
        settle();
        compose.waitForIdle();
        File screen = screenshot(home, "reports-list");
        assertTrue(shows(screen, "picp3"));
        assertTrue(shows(screen, "pt1"));

        // Sorted by player: by name, Erik before Max.
        shadowOf(home).clickMenuItem(R.id.menu_today);
        compose.waitForIdle();
        text("Player").click();
        assertTrue(top("Erik Example") < top("Max Mustermann"));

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

    /** Whether the saved screen shows the colour of the server's (one-coloured) picture. */
    boolean shows(File screen, String pictureId) throws Exception {
        byte[] png = ((Map<String, byte[]>) server.data.get("home.pictures")).get(pictureId);
        int colour = BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
        png = java.nio.file.Files.readAllBytes(screen.toPath());
        Bitmap shown = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        return java.util.Arrays.stream(pixels).anyMatch(pixel -> pixel == colour);
    }

    /** The top of the Compose node showing the text. */
    float top(String text) {
        return text(text).node.fetchSemanticsNode("").getBoundsInRoot().getTop();
    }
}
