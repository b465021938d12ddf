/*
 * Checks the rules for editing a shortlist's groups. The secondary fab starts edit mode. Moves and
 * swipes are driven through ShortlistSwipeCallback, and the filter fab saves with a PUT of the
 * whole shortlist. Back asks about unsaved changes or, with none, only ends editing. The player's
 * note dialog is a Compose view whose nodes are found by tag or text through the compose rule.
 */
package com.sap.sports.scoutone.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.ShortlistDetailFragment;
import com.sap.sports.scoutone.application.fragment.ShortlistGroupsFragment;
import com.sap.sports.scoutone.application.fragment.ShortlistSwipeCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Editing a shortlist's groups: moves between groups, unsaved changes on back, the note dialog. */
public class ShortlistRulesTest extends PlayersBase {
    /** Finds the nodes of the player's note dialog (Compose). */
    @Rule
    public final ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule(kotlin.coroutines.EmptyCoroutineContext.INSTANCE);

    /**
     * Presses back through the activity's dispatcher, as the system's back would.
     */
    void back() {
        home.getOnBackPressedDispatcher().onBackPressed();
        settle();
    }

    @Test
    public void aPlayerMovesOnlyIntoAGroupWithoutHim() throws Exception {
        // Erik is in both groups, Max only in the first: Top (Max, Erik), Later (Erik).
        Map<String, JSONObject> shortlists = (Map<String, JSONObject>) server.data.get("players.shortlists");
        // p3 is added to the first group in the server's data before the shortlist is opened, so
        // the list loads with the setup the comment above describes.
        shortlists.get("sl1").getJSONArray("groups").getJSONObject(0).getJSONArray("players").put(new JSONObject().put("playerId", "p3"));
        ShortlistGroupsFragment groups = openShortlist("Strikers");
        // The secondary fab puts the groups into edit mode, where rows can be dragged.
        home.secondaryFab.performClick();
        settle();
        RecyclerView list = groups.getRecyclerView();
        // The callback is built on the same fragment, so its checks and moves act on the list
        // shown.
        ShortlistSwipeCallback moves = new ShortlistSwipeCallback(groups);
        // 0 Top, 1 Max, 2 Erik, 3 Later, 4 Erik
        assertFalse(moves.canDropOver(list, list.findViewHolderForAdapterPosition(4), list.findViewHolderForAdapterPosition(2)));
        // Max may be dropped into Later, which does not hold him yet, while Erik cannot be dropped
        // into Top, which already holds him.
        assertTrue(moves.canDropOver(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(4)));
        moves.onMoved(list, list.findViewHolderForAdapterPosition(1), 1, list.findViewHolderForAdapterPosition(4), 4, 0, 0);
        // clearView ends the drag, as the item touch helper does after a drop.
        moves.clearView(list, list.findViewHolderForAdapterPosition(3));
        settle();
        // In edit mode the filter fab saves the groups.
        home.filterFab.performClick();
        settle();
        JSONArray sent = new JSONObject(server.calls("PUT", ".*/shortlists/sl1").get(0).body).getJSONArray("groups");
        // ids() keeps only each player's id, so the comparison ignores other fields but keeps the
        // order: Top is left with Erik, and Later has Erik followed by the moved Max.
        assertEquals("[{\"playerId\":\"p3\"}]", ids(sent.getJSONObject(0)));
        assertEquals("[{\"playerId\":\"p3\"},{\"playerId\":\"p1\"}]", ids(sent.getJSONObject(1)));
    }

    @Test
    public void backWithUnsavedChangesAsksDiscardRestoresTheGroupsSaveLeaves() throws Exception {
        ShortlistGroupsFragment groups = openShortlist("Strikers");
        home.secondaryFab.performClick();
        settle();
        swipe(groups, "Max Mustermann");
        // Back with an unsaved swipe opens a question dialog instead of leaving.
        back();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        // The negative button discards: Max is shown again, the fab is visible and no PUT is sent.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(shownTexts(groups.getView()).contains("Max Mustermann"));
        assertEquals(View.VISIBLE, home.secondaryFab.getVisibility());
        assertTrue(server.calls("PUT", ".*/shortlists/.*").isEmpty());
        home.secondaryFab.performClick();
        settle();
        swipe(groups, "Max Mustermann");
        back();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, server.calls("PUT", ".*/shortlists/sl1").size());
        assertFalse(top() instanceof ShortlistDetailFragment);
    }

    @Test
    public void backWithoutChangesEndsEditingThenLeavesTheShortlist() throws Exception {
        ShortlistGroupsFragment groups = openShortlist("Strikers");
        home.secondaryFab.performClick();
        settle();
        assertTrue(groups.getEditing());
        // With no changes, the first back only ends editing and keeps the detail open, and the
        // second back leaves it.
        back();
        assertFalse(groups.getEditing());
        assertTrue(top() instanceof ShortlistDetailFragment);
        back();
        assertFalse(top() instanceof ShortlistDetailFragment);
    }

    @Test
    public void noteDialogsFavouriteAndTileColourAreSavedWithOk() throws Exception {
        ShortlistGroupsFragment groups = openShortlist("Strikers");
        // 0 Top, 1 Max: his comment button opens the note dialog.
        groups.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.commentButton).performClick();
        compose.waitForIdle();
        // The favourite toggle is clicked once, and the saved value expected afterwards is false.
        ActionsKt.performClick(FindersKt.onNodeWithTag(compose, "isFavorite", false));
        // The third colour circle (index 2) is the one saved as "orange".
        ActionsKt.performClick(FindersKt.onAllNodesWithTag(compose, "colorCircle", false).get(2));
        ActionsKt.performClick(FindersKt.onNodeWithText(compose, "OK", false, true, false));
        compose.waitForIdle();
        settle();
        // Max is the first player of group 0 in the server's data, which OK has updated.
        JSONObject max = players("sl1", 0).getJSONObject(0);
        assertFalse(max.getBoolean("isFavorite"));
        assertEquals("orange", max.getString("tileColor"));
    }

    /**
     * Builds a JSON array holding only each player's playerId, in the group's order, so the string
     * comparison ignores other fields.
     */
    static String ids(JSONObject group) throws Exception {
        JSONArray players = group.getJSONArray("players");
        JSONArray ids = new JSONArray();
        for (int i = 0; i < players.length(); i++) {
            ids.put(new JSONObject().put("playerId", players.getJSONObject(i).getString("playerId")));
        }
        return ids.toString();
    }
}
