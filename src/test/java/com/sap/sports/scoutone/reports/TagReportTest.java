package com.sap.sports.scoutone.reports;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.EditReportActivity;
import com.sap.sports.scoutone.application.fragment.TabbedDialogFragment;

import org.json.JSONObject;
import org.junit.Test;

/** P4: a new report's tag dialog: a tag picked on the tag board is saved with the report. */
public class TagReportTest extends ReportsBase {
    @Test
    public void pickedTagIsSavedWithTheReport() throws Exception {
        // A second tag board besides the seeded Skills.
        ((org.json.JSONArray) server.data.get("reports.tagBoards")).put(new JSONObject("{tagBoardId:'TB-2',name:'Character',categories:[{groups:["
                + "{groupId:'G-3',name:'Attitude',tags:['Calm']}]}]}"));
        openPlayer("Max Mustermann");
        home.secondaryFab.performClick();
        EditReportActivity edit = next(EditReportActivity.class).get();
        settle();
        android.app.Dialog name = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.text)).setText("Training");
        ((androidx.appcompat.app.AlertDialog) name).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // The tags row of the report's first page opens the tag dialog.
        row((RecyclerView) edit.firstFragment.getView(), "Tags").performClick();
        settle();
        TabbedDialogFragment tags = (TabbedDialogFragment) edit.firstFragment.getChildFragmentManager().findFragmentByTag("dialog");
        View board = tags.getDialog().getWindow().getDecorView();
        // Each tab carries its tag board's name.
        com.google.android.material.tabs.TabLayout tabs = board.findViewById(R.id.tabs);
        assertEquals("Skills", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Character", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select(); settle(); tabs.getTabAt(0).select(); settle(); // to the second board and back
        Chip speed = chip(board, "Speed");
        speed.performClick();
        settle();
        ((android.app.AlertDialog) tags.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        edit.fab.performClick();
        settle();
        JSONObject sent = sent("POST", ".*/scoutingReport").get(0);
        assertEquals("[\"Speed\"]", sent.getJSONArray("tagAssignments").toString());
    }

    /** The chip showing the text in a view's tree, or null. */
    static Chip chip(View view, String text) {
        if (view instanceof Chip && text.contentEquals(((Chip) view).getText())) {
            return (Chip) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Chip found = chip(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
