/*
 * Drives a player's notes tab through the shared reports base, and each test starts with
 * openNotes. openNotes opens the player's page, selects the tab at index 3 and settles, then keeps
 * that page's fragment in a field. The field gives later steps the fragment's view, its parent
 * fragment manager and its adapter. One test reads the shown note texts; one checks the edit
 * dialog's save rule, picks a category and checks the posted JSON; one confirms a deletion and
 * checks the DELETE call.
 */
package com.sap.sports.scoutone.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.NoteEditDialogFragment;
import com.sap.sports.scoutone.application.fragment.PlayerNotesFragment;
import com.sap.sports.scoutone.application.fragment.PlayerTabsFragment;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** T1-T3: a player's notes; a new note is checked, then sent; a note is deleted after a confirmation. */
public class PlayerNotesTest extends ReportsBase {
    /**
     * Set only by openNotes, so every test calls openNotes before reading it; until then it is
     * null.
     */
    PlayerNotesFragment notes;

    /**
     * Tab index 3 and child fragment index 3 must name the same page; the settle between the tab
     * selection and the cast lets the child fragment get its view before findViewById.
     */
    RecyclerView openNotes(String player) throws Exception {
        PlayerTabsFragment tabs = openPlayer(player);
        tabs.tabLayout.getTabAt(3).select();
        settle();
        notes = (PlayerNotesFragment) tabs.childFragments[3];
        return notes.getView().findViewById(R.id.notes_list);
    }

    @Test
    public void notesShowTitleCommentCategoryAndOwner() throws Exception {
        List<String> shown = shownTexts(openNotes("Max Mustermann"));
        assertTrue(shown.toString(), shown.contains("Strong left foot"));
        assertTrue(shown.contains("Crosses well"));
        // The category is searched in the joined texts, so it passes even when it is only part of
        // a longer shown text.
        assertTrue(shown.toString().contains("Technique"));
        // The owner, who has no picture, is marked by the placeholder, not an empty space.
        assertNotNull(((android.widget.ImageView) notes.getView().findViewById(R.id.note_owner_picture)).getDrawable());
        screenshot(home, "reports-notes");
    }

    @Test
    public void newNoteNeedsTitleAndCommentThenIsSent() throws Exception {
        RecyclerView list = openNotes("Erik Example");
        // The first row opens the note dialog, which the notes fragment's parent manager holds
        // under the tag looked up next.
        list.getChildAt(0).performClick();
        settle();
        NoteEditDialogFragment dialog = (NoteEditDialogFragment) notes.getParentFragmentManager().findFragmentByTag("EDIT_NOTE_FRAGMENT");
        Button save = dialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(save.isEnabled());
        dialog.binding.getTitleEdit().setText("Quick");
        // With only the title filled, saving stays disabled; it turns on once the comment has text
        // too.
        assertFalse(save.isEnabled());
        dialog.binding.getCommentEdit().setText("Fast over ten metres");
        assertTrue(save.isEnabled());
        // Each field is labelled; the category is picked from its drop-down.
        assertEquals("Title", String.valueOf(dialog.binding.getTitleLayout().getHint()));
        assertEquals("Category", String.valueOf(dialog.binding.getCategoryLayout().getHint()));
        dialog.binding.getCategoryLayout().findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // The drop-down's popup is the private field mPopup, read by reflection; its list is
        // measured and laid out at an exact 300 by 300 so that its rows exist as children before
        // the click.
        java.lang.reflect.Field popup = android.widget.AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        android.widget.ListView categories = ((android.widget.ListPopupWindow) popup.get(dialog.binding.getCategoryView())).getListView();
        categories.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 300, 300);
        // Position 1 is the second category; the posted categoryId checked below ties that
        // position to its entry.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        // The chosen category reads as the other fields' texts, not greyed as a disabled field's.
        assertEquals(255, android.graphics.Color.alpha(dialog.binding.getCategoryView().getCurrentTextColor()));
        save.performClick();
        settle();
        // The first POST whose path ends in /playerNotes carries the new note; playerId is the
        // opened player's id in the server data.
        JSONObject sent = sent("POST", ".*/playerNotes").get(0);
        assertEquals("Quick", sent.getString("title"));
        assertEquals("p3", sent.getString("playerId"));
        assertEquals("NC-2", sent.getString("categoryId"));
        assertTrue(shownTexts(list).contains("Quick"));
    }

    @Test
    public void noteIsDeletedAfterTheConfirmation() throws Exception {
        RecyclerView list = openNotes("Max Mustermann");
        // A long press asks for confirmation, and its positive button deletes the note.
        list.getChildAt(0).performLongClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Exactly one DELETE goes to the first row's note, and the adapter is empty afterwards.
        assertEquals(1, server.calls("DELETE", ".*/playerNotes/NOTE-1").size());
        assertTrue(notes.noteAdapter.items.isEmpty());
    }
}
