package com.sap.sports.scoutone.reports;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.EditReportActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** P3: a new report from the player's reports tab: its name, then saved and sent. */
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

        edit.fab.performClick();
        settle();
        JSONObject sent = sent("POST", ".*/scoutingReport").get(0);
        assertEquals("Training", sent.getString("eventName"));
        assertEquals("p1", sent.getString("playerId"));
        assertEquals(1, serverReports().stream().filter(r -> "Training".equals(r.optString("eventName"))).count());
    }
}
