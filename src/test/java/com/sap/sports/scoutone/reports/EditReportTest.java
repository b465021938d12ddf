package com.sap.sports.scoutone.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.EditReportActivity;
import com.sap.sports.scoutone.report.ScoutingReport;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.report.list.ReportCache;

/**
 * P3: reports from the player's reports tab: a new one named, saved and sent; an edited one's
 * category rating and comment, its attachments, and its changes discarded on back.
 */
public class EditReportTest extends ReportsBase {
    @Test
    public void newReportIsNamedSavedAndSent() throws Exception {
        openPlayer("Max Mustermann");
        home.secondaryFab.performClick();
        EditReportActivity edit = next(EditReportActivity.class).get();
        settle();
        // A report without an event asks for its name first.
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.text)).setText("Training");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        screenshot(edit, "reports-edit");
        // The bar's title is light on the dark bar.
        assertTrue(edit.headerText.isShown() && android.graphics.Color.luminance(edit.headerText.getCurrentTextColor()) > 0.5f);
        // The player has no picture: the bar shows the default one.
        assertTrue(edit.headerImage.isShown() && edit.headerImage.getDrawable() != null);
        // The unrated overall grade's hint shows its "more" mark, a shape and not a filled square.
        android.graphics.drawable.Drawable more = ((android.text.Spanned) find(((RecyclerView) edit.firstFragment.getView()).findViewHolderForAdapterPosition(1).itemView, com.google.android.material.textfield.TextInputLayout.class).getHint()).getSpans(0, 1, android.text.style.ImageSpan.class)[0].getDrawable();
        android.graphics.Bitmap mark = androidx.core.graphics.drawable.DrawableKt.toBitmap(more, more.getBounds().width(), more.getBounds().height(), null);
        assertEquals(0, android.graphics.Color.alpha(mark.getPixel(0, 0)));
        // The overview's extraordinary switch says what it toggles.
        assertEquals("Extraordinary", String.valueOf(find(edit.firstFragment.getView(), androidx.appcompat.widget.SwitchCompat.class).getText()));

        // The save button is labelled and shows its icon.
        assertTrue("Save".equals(String.valueOf(edit.fab.getContentDescription())) && edit.fab.getDrawable() != null);
        edit.fab.performClick();
        settle();
        JSONObject sent = sent("POST", ".*/scoutingReport").get(0);
        assertEquals("Training", sent.getString("eventName"));
        assertEquals("p1", sent.getString("playerId"));
        assertEquals(1, serverReports().stream().filter(r -> "Training".equals(r.optString("eventName"))).count());
    }

    /** Opens the player's own report for editing from the player's reports tab. */
    EditReportActivity editReport() throws Exception {
        openPlayer("Max Mustermann");
        row(home.findViewById(R.id.playerReportsRecyclerView), "Cup").performClick();
        EditReportActivity edit = next(EditReportActivity.class).get();
        settle();
        return edit;
    }

    /** Opens a category from the report's overview and there rates it and comments on it. */
    static void rate(EditReportActivity edit, String category, String grade, String comment) {
        View categories = row((RecyclerView) edit.firstFragment.getView(), "Categories");
        row(find(categories, RecyclerView.class), category).performClick();
        RecyclerView page = (RecyclerView) edit.categoryFragment.getView();
        row(page, category); // the page shows the category now
        page.findViewById(R.id.value).performClick();
        // The picked grade's icon is drawn whole, not shrunk into a small square.
        android.widget.ImageView icon = row(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class), grade).findViewById(R.id.icon);
        assertTrue(drawnWhole(icon));
        row(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class), grade).performClick();
        // The category's comment box says what it takes.
        assertEquals("Comment", String.valueOf(((EditText) page.findViewById(R.id.notes)).getHint()));
        ((EditText) page.findViewById(R.id.notes)).setText(comment);
    }

    /** Opens the overview's grade field at the position (1 overall rating, 2 potential) and picks the grade. */
    static void pickGrade(EditReportActivity edit, int position, String grade) {
        ((RecyclerView) edit.firstFragment.getView()).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.value).performClick();
        RecyclerView grades = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // The picker shows each grade's icon and text.
        for (String text : new String[] {"Top", "Good", "Average", "Weak", "No rating"}) {
            View icon = row(grades, text).findViewById(R.id.icon);
            assertTrue(text, icon.isShown() && ((android.widget.ImageView) icon).getDrawable() != null);
        }
        row(grades, grade).performClick();
    }

    @Test
    public void categoryRatingAndCommentAreSentWithTheReport() throws Exception {
        EditReportActivity edit = editReport();
        pickGrade(edit, 1, "Top");
        pickGrade(edit, 2, "Weak");
        rate(edit, "Tactics", "Good", "Reads the game");
        edit.fab.performClick();
        settle();
        JSONObject tactics = sent("PUT", ".*/scoutingReport/REP-1").get(0).getJSONArray("categories").getJSONObject(1);
        assertEquals("Tactics", tactics.getString("name"));
        assertEquals(3, tactics.getInt("rating"));
        assertEquals("Reads the game", tactics.getString("comment"));
        // The overall rating and potential picked in the overview's pickers are sent.
        JSONObject sent = sent("PUT", ".*/scoutingReport/REP-1").get(0);
        assertEquals(4, sent.getInt("rating"));
        assertEquals(1, sent.getInt("potential"));
    }

    @Test
    public void attachmentsOpenAndBackWithChangesDiscardsThem() throws Exception {
        EditReportActivity edit = editReport();
        assertTrue(shadowOf(edit).clickMenuItem(R.id.menu_attachment));
        settle();
        assertTrue(browsed(edit).getDataString().contains("/attachments/REP-1"));

        rate(edit, "Tactics", "Good", "Reads the game");
        edit.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, edit.pager.getCurrentItem());
        edit.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(edit.isFinishing());
        assertTrue(server.calls("PUT", ".*/scoutingReport/.*").isEmpty());
        // The player's report kept on the device is as it was.
        ScoutingReport kept = (ScoutingReport) ((List<?>) ReportCache.fromCache(edit.account, "p1").getCachedResult()).get(0);
        assertNull(kept.categories.get(1).rating);
    }
}
