package com.sap.sports.scoutone.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.DisplayReportActivity;

import org.junit.Test;

import java.util.List;

/** P2: a scouting report, opened from the reports tab, and its web page. */
public class DisplayReportTest extends ReportsBase {
    @Test
    public void reportShowsRatedCategoriesAndOpensItsWebPage() throws Exception {
        openReportList();
        androidx.compose.ui.test.ActionsKt.performScrollTo(text("Sam Scout").node);
        text("Sam Scout").click();
        DisplayReportActivity report = next(DisplayReportActivity.class).get();
        settle();
        assertEquals("Max Mustermann", report.titleText.getText().toString());
        // Name and picture stand in the bar, light on its dark colour.
        assertTrue(report.titleText.isShown() && ((View) report.headerImage.getParent()).isShown());
        assertTrue(android.graphics.Color.luminance(report.titleText.getCurrentTextColor()) > 0.5f);
        // The whole list at once, as on a tall screen.
        RecyclerView list = report.findViewById(R.id.reportsList);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        List<String> shown = shownTexts(list);
        // Only categories with a rating or a comment are shown.
        assertTrue(shown.toString(), shown.contains("Technique"));
        assertTrue(shown.contains("Clean first touch"));
        assertFalse(shown.contains("Tactics"));
        assertTrue(shown.contains("Seen twice"));
        // The report's extraordinary mark says so (not the filter's "only").
        assertTrue(shown.toString(), shown.contains("Extraordinary"));
        // A category's comment is shown in a readable, not a disabled grey.
        assertEquals(0xFF, android.graphics.Color.alpha(((android.widget.TextView) ((View) list.findViewById(R.id.item_matchreport_category_name).getParent()).findViewById(R.id.item_matchreport_comment)).getCurrentTextColor()));
        // Its own potential rating (2), under the overall one (3).
        assertTrue(shown.toString(), shown.contains("Average"));
        // Its tags, though it has no age group (nor an age group heading).
        assertTrue(shown.toString(), shown.contains("Speed"));
        assertFalse(shown.toString(), shown.contains("Age group"));
        screenshot(report, "reports-display");

        assertTrue(shadowOf(report).clickMenuItem(R.id.showWebLoginPage));
        settle();
        assertTrue(browsed(report).getDataString().contains("/attachments/REP-1"));
    }
}
