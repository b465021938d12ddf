package com.sap.sports.scoutone.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.report.list.MultiTypeAdapter;
import app.util.BitmapUtil;

import com.sap.sports.scoutone.R;

import com.sap.sports.scoutone.application.EditReportActivity;
import com.sap.sports.scoutone.application.fragment.PlayerReportsFragment;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.report.ScoutingReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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

        // The rating matrix: over its 236dp chart area a bubble for each of the two cells, a
        // filled circle that its image matrix sizes; a tap on the upper one opens its cell's report.
        find(reports.getView(), RecyclerView.class).scrollToPosition(0);
        settle();
        ViewGroup layer = reports.getView().findViewById(R.id.bubbleLayer);
        assertEquals(BitmapUtil.dpToPx(236), layer.getHeight());
        assertEquals(2, layer.getChildCount());
        Bitmap chart = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(chart));
        ImageView upper = null;
        for (int i = 0; i < layer.getChildCount(); i++) {
            ImageView bubble = (ImageView) layer.getChildAt(i);
            assertEquals(ImageView.ScaleType.MATRIX, bubble.getScaleType());
            assertEquals("bubble " + i + " shows", 0xFF, Color.alpha(chart.getPixel((bubble.getLeft() + bubble.getRight()) / 2,
                    (bubble.getTop() + bubble.getBottom()) / 2)));
            upper = upper == null || bubble.getTop() < upper.getTop() ? bubble : upper;
        }
        upper.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView cell = dialog.findViewById(R.id.rm_rvTextList);
        assertEquals(List.of("REP-1"), ids((List<ScoutingReport>) ((MultiTypeAdapter) cell.getAdapter()).source));
        dialog.dismiss();
        // A report row's grade icons are drawn whole, not shrunk into small squares.
        android.view.View reportRow = row(find(reports.getView(), RecyclerView.class), "Cup");
        assertTrue(drawnWhole(reportRow.findViewById(R.id.icon)));

        // The range starts at the newer report: the older one leaves the list.
        reports.seekBar.setSelectedMinValue(reports.adapter.reports.get(0).eventDate);
        reports.seekBar.notifyRangeChanged();
        assertEquals(List.of("REP-1"), ids(reports.adapter.reports));

        // The add button says what it does.
        assertEquals(home.getString(R.string.str_btn_create), String.valueOf(home.secondaryFab.getContentDescription()));
        home.secondaryFab.performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(EditReportActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("p1", ((Player) add.getSerializableExtra("player")).personId);
    }
}
